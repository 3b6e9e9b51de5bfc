/*
 * Maps TableVersionItem records to rows of table_version and reads them back by column position.
 * getAllColumns gives the order id, name, version, and parseCurrentItem relies on that order at
 * indexes 0, 1 and 2. getTableVersion finds a table's row by its name.
 */
package cyrarex.android.databases.tableversion;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import cyrarex.android.databases.DirectSingleTableStoreBase;
import cyrarex.android.databases.StoreOpenHelper;
import cyrarex.android.databases.TableSchemaAutomationInfo;
import cyrarex.android.utilities.sqlsupports.SqliteWhereStructure;

/**
 * The table in which StoreOpenHelper records the schema version of every other table.
 */
public class TableVersionStore extends DirectSingleTableStoreBase<TableVersionItem>
{
	private static final String TABLE_NAME = "table_version";
	private static final String COLUMN_NAME = "name";
	private static final String COLUMN_VERSION = "version";

	public TableVersionStore(Context context, StoreOpenHelper helper)
	{
		super(context, helper);
	}

	@Override
	public String getTableName()
	{
		return TABLE_NAME;
	}

	@Override
	protected String[] getAllColumns()
	{
		// parseCurrentItem reads index 0 as the id, 1 as the name and 2 as the version, so
		// changing this order breaks the parsing.
		return new String[] { getIdColumnName(), COLUMN_NAME, COLUMN_VERSION };
	}

	@Override
	protected TableSchemaAutomationInfo getTableSchemaAutomationInfo()
	{
		// The UNIQUE name column allows at most one version row for each table.
		return new TableSchemaAutomationInfo(new String[] { "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COLUMN_NAME + " TEXT NOT NULL UNIQUE, " + COLUMN_VERSION + " INTEGER NOT NULL)" }, null);
	}

	/**
	 * This table cannot record its own version, so it is created unconditionally (if not exists).
	 */
	@Override
	protected boolean requiresTableSchemaAutomation()
	{
		return false;
	}

	@Override
	public ContentValues makeContentValuesForItem(TableVersionItem item)
	{
		ContentValues ret = buildDefaultContentValues(item);
		ret.put(COLUMN_NAME, item.getName());
		ret.put(COLUMN_VERSION, item.getVersion());
		return ret;
	}

	@Override
	public TableVersionItem parseCurrentItem(Cursor cursor)
	{
		// Column indexes follow getAllColumns, so for example a row (3, "items", 2) becomes id 3,
		// name "items", version 2.
		return new TableVersionItem(cursor.getLong(0), cursor.getString(1), cursor.getInt(2));
	}

	/**
	 * @return null when no version is recorded for the table.
	 */
	public TableVersionItem getTableVersion(String tableName)
	{
		// The name is bound as a parameter, not written into the SQL; because the name is unique,
		// at most one row can match.
		return fetchSingleItem(new SqliteWhereStructure(COLUMN_NAME + "=?", tableName), null, null);
	}
}
