package cyrarex.android.app;

import android.app.Application;

/**
 * An application that owns a set of centers. On creation it makes its center manager, lets it
 * register its centers and then initializes them, in registration order.
 */
public abstract class ApplicationWithCenters extends Application
{
	/**
	 * Volatile because tasks read it on their worker threads.
	 */
	private static volatile ApplicationWithCenters instance;

	private ApplicationCenterManager centers;

	public static ApplicationWithCenters getInstance()
	{
		return instance;
	}

	public ApplicationCenterManager getCenters()
	{
		return this.centers;
	}

	protected abstract ApplicationCenterManager createCenterManager();

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		this.centers = createCenterManager();
		this.centers.registerCenters();
		this.centers.initializeCenters();
	}
}
