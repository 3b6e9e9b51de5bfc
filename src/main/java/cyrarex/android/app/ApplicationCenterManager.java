package cyrarex.android.app;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import cyrarex.android.utilities.ExceptionUtil;

/**
 * Keeps the application's centers by class. Subclasses add theirs in registerCenters after
 * calling super; initializeCenters initializes them all in registration order.
 */
public class ApplicationCenterManager
{
	private final ApplicationWithCenters application;
	private final LinkedHashMap<Class<?>, ApplicationCenterBase> centers = new LinkedHashMap<Class<?>, ApplicationCenterBase>();

	public ApplicationCenterManager(ApplicationWithCenters application)
	{
		ExceptionUtil.assertArgumentNotNull(application, "application");
		this.application = application;
	}

	public ApplicationWithCenters getApplication()
	{
		return this.application;
	}

	protected void registerCenters()
	{
		registerCenter(SystemServiceCenter.class, new SystemServiceCenter(this));
		registerCenter(ExceptionCenter.class, new ExceptionCenter(this));
		registerCenter(GlobalOperationCenter.class, new GlobalOperationCenter(this));
	}

	public void initializeCenters()
	{
		ArrayList<ApplicationCenterBase> snapshot;
		synchronized (this.centers)
		{
			snapshot = new ArrayList<ApplicationCenterBase>(this.centers.values());
		}
		for (ApplicationCenterBase center : snapshot)
		{
			center.initialize();
		}
	}

	/**
	 * A center registered again under the same class replaces the earlier one.
	 */
	protected <T extends ApplicationCenterBase> void registerCenter(Class<T> centerClass, T center)
	{
		ExceptionUtil.assertArgumentNotNull(center, "center");
		synchronized (this.centers)
		{
			this.centers.put(centerClass, center);
		}
	}

	/**
	 * @return the center registered under exactly this class, or null.
	 */
	public <T extends ApplicationCenterBase> T retrieveCenter(Class<T> centerClass)
	{
		synchronized (this.centers)
		{
			return centerClass.cast(this.centers.get(centerClass));
		}
	}

	public SystemServiceCenter getSystemServiceCenter()
	{
		return retrieveCenter(SystemServiceCenter.class);
	}

	public ExceptionCenter getExceptionCenter()
	{
		return retrieveCenter(ExceptionCenter.class);
	}

	public GlobalOperationCenter getGlobalOperationCenter()
	{
		return retrieveCenter(GlobalOperationCenter.class);
	}
}
