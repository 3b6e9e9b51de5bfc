package cyrarex.android.app;

import android.app.Application;

import cyrarex.android.utilities.ExceptionUtil;

/**
 * A part of the application's services, registered with and found through the center manager.
 */
public abstract class ApplicationCenterBase
{
	private final ApplicationCenterManager manager;

	protected ApplicationCenterBase(ApplicationCenterManager manager)
	{
		ExceptionUtil.assertArgumentNotNull(manager, "manager");
		this.manager = manager;
	}

	public ApplicationCenterManager getManager()
	{
		return this.manager;
	}

	protected Application getApplication()
	{
		return this.manager.getApplication();
	}

	/**
	 * Called once, after all centers are registered; overrides call super first.
	 */
	public void initialize()
	{
	}
}
