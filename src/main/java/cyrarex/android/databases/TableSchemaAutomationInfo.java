/*
 * Holds the SQL for one table: a required creation script for a fresh table and an optional
 * ordered array of upgrades, where index i moves a table past stored version i + 1.
 * UpgradeInfoBase runs each upgrade as a fixed sequence of preUpgrade hook, upgrade scripts, then
 * postUpgrade hook.
 */
package cyrarex.android.databases;

import android.database.sqlite.SQLiteDatabase;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.SqlUtil;

public class TableSchemaAutomationInfo
{
	public TableSchemaAutomationInfo(String[] creationScript, IUpgradeInfo[] upgrades)
	{
		ExceptionUtil.assertArgumentNotNull(creationScript, "creationScript");
		this.creationScript = creationScript;
		// Upgrades may be null, which StoreOpenHelper reads as no upgrades.
		this.upgrades = upgrades;
	}
	private String[] creationScript;
	
	public final String[] getCreationScript()
	{
		return creationScript;
	}
	
	private IUpgradeInfo[] upgrades;
	
	public final IUpgradeInfo[] getUpgrades()
	{
		return upgrades;
	}

	public interface IUpgradeInfo
	{
		void upgrade(SQLiteDatabase db);
	}
	public static abstract class UpgradeInfoBase implements IUpgradeInfo
	{
		@Override
		public final void upgrade(SQLiteDatabase db)
		{
			preUpgrade(db);
			SqlUtil.executeScripts(db, getUpgradeScripts());
			postUpgrade(db);
		}
		protected void preUpgrade(SQLiteDatabase db)
		{
			
		}
		protected void postUpgrade(SQLiteDatabase db)
		{
			
		}
		protected abstract String[] getUpgradeScripts();
	}
	
}
