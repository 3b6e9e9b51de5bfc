/*
 * Holds the image cache, made together with the center, and a table version store that is made on
 * first request. This center is passed to StoreOpenHelper, so the database name and version come
 * from it.
 */
package cyrarex.android.app.extend;

import cyrarex.android.app.ApplicationCenterBase;
import cyrarex.android.app.ApplicationCenterManager;
import cyrarex.android.databases.StoreOpenHelper;
import cyrarex.android.databases.tableversion.TableVersionStore;
import cyrarex.android.imagecaching.ImageCache;

/**
 * The application's stores: the image cache and the database whose tables StoreOpenHelper keeps
 * versioned.
 */
public class StorageCenter extends ApplicationCenterBase
{
	/**
	 * Made eagerly, so its constructor registers it with the auto-dispose hub as soon as this
	 * center exists.
	 */
	private final ImageCache imageCache = new ImageCache();
	private TableVersionStore tableVersionStore;

	public StorageCenter(ApplicationCenterManager manager)
	{
		super(manager);
	}

	public ImageCache getImageCache()
	{
		return this.imageCache;
	}

	public String getDatabaseName()
	{
		return "store.db";
	}

	public int getRequiredDatabaseVersion()
	{
		return 1;
	}

	/**
	 * Synchronized so only one store and one open helper are made, even when threads make the
	 * first call together.
	 */
	public synchronized TableVersionStore getTableVersionStore()
	{
		if (this.tableVersionStore == null)
		{
			this.tableVersionStore = new TableVersionStore(getApplication(), new StoreOpenHelper(getApplication(), this));
		}
		return this.tableVersionStore;
	}
}
