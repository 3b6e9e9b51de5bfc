/*
 * Opens the database named by the StorageCenter at its required version, but its onCreate and
 * onUpgrade only log; each table's schema is brought up to date on demand through
 * initializeDatabase instead. That method either runs a table's creation script or replays only
 * the upgrades the table has not yet had. When automation is requested, it records progress in the
 * center's table version store. deleteDatabase removes the database file at the path the context
 * gives for that name.
 */
package cyrarex.android.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

import cyrarex.android.app.extend.StorageCenter;
import cyrarex.android.databases.tableversion.TableVersionItem;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.SqlUtil;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;

public class StoreOpenHelper extends SQLiteOpenHelper
{
	private final Context context;
	private final StorageCenter center;
	public StoreOpenHelper(Context context, StorageCenter center)
	{
		super(context, center.getDatabaseName(), null, center.getRequiredDatabaseVersion());
		this.context = context;
		this.center = center;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		LogStub.log(new LogEntry(500, this, "Database \"%s\" got created.", db.getPath()));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		LogStub.log(new LogEntry(500, this, "Database \"%s\" requires vesion %d, but currently is %d.", db.getPath(), newVersion, oldVersion));
	}
	
	/**
	 * With requiresTableSchemaAutomation false, tvi stays null, so the creation script runs on
	 * every call and no version is stored. The whole lookup, script run and version write happens
	 * under this object's lock, so two calls on one helper cannot interleave.
	 */
	public void initializeDatabase(SQLiteDatabase db, String tblName, TableSchemaAutomationInfo info, boolean requiresTableSchemaAutomation)
	{
		ExceptionUtil.assertArgumentNotNull(db, "db");
		ExceptionUtil.assertArgumentNotNull(info, "info");
		ExceptionUtil.assertArgumentNotNull(tblName, "tblName");
		synchronized(this)
		{
			if(info != null)
			{
				TableVersionItem tvi = null;
				if(requiresTableSchemaAutomation)
					tvi = center.getTableVersionStore().getTableVersion(tblName);
				TableSchemaAutomationInfo.IUpgradeInfo[] upgradeInfos = info.getUpgrades();
				// A null upgrade array counts as zero upgrades, so only the creation script
				// matters.
				int upgradeInfoCount = upgradeInfos == null ? 0 : upgradeInfos.length;			
				if(tvi == null)
				{
					// The creation script is taken to build the newest schema, so the recorded
					// version already counts every upgrade: with 3 upgrades it stores 4.
					SqlUtil.executeScripts(db, info.getCreationScript());
					if(requiresTableSchemaAutomation)
						center.getTableVersionStore().insertItem(new TableVersionItem(tblName, upgradeInfoCount + 1));
				}
				else
				{
					// stored version is one more than the number of upgrades already applied
					int v = tvi.getVersion() - 1;
					if(v < upgradeInfoCount)
					{
						// Example: stored version 2 with 4 upgrades gives v = 1, so upgrades[1] to
						// upgrades[3] run and 5 is stored; null entries are skipped but still
						// counted.
						for(int i = v; i < upgradeInfoCount; i ++)
						{
							if(upgradeInfos[i] != null)
								upgradeInfos[i].upgrade(db);
						}
						tvi.setVersion(upgradeInfoCount + 1);
						center.getTableVersionStore().updateItem(tvi);
					}
				}
			}
		}
	}	

	/**
	 * Returns true only when the file existed and File.delete succeeded; otherwise it returns
	 * false.
	 */
	public boolean deleteDatabase()
	{
		boolean ret = false;
		File f = context.getDatabasePath(center.getDatabaseName());
		if(f != null && f.exists())
		{
			ret = f.delete();
		}
		return ret;
	}
}
