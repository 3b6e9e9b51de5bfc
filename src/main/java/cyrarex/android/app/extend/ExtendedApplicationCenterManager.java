package cyrarex.android.app.extend;

import cyrarex.android.app.ApplicationCenterManager;
import cyrarex.android.app.ApplicationWithCenters;

/**
 * Adds the preference center (made by createPreferenceCenter, so a subclass can supply its own)
 * and the storage center to the base centers.
 */
public class ExtendedApplicationCenterManager extends ApplicationCenterManager
{
	public ExtendedApplicationCenterManager(ApplicationWithCenters application)
	{
		super(application);
	}

	@Override
	protected void registerCenters()
	{
		super.registerCenters();
		registerCenter(PreferenceCenter.class, createPreferenceCenter());
		registerCenter(StorageCenter.class, new StorageCenter(this));
	}

	protected PreferenceCenter createPreferenceCenter()
	{
		return new PreferenceCenter(this);
	}

	public PreferenceCenter getPreferenceCenter()
	{
		return retrieveCenter(PreferenceCenter.class);
	}

	public StorageCenter getStorageCenter()
	{
		return retrieveCenter(StorageCenter.class);
	}
}
