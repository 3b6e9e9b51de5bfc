/*
 * Wraps SQLiteDatabase query, insert, update and delete for one table named by a subclass. Every
 * operation obtains the database through getDatabase, which on its first call per instance has the
 * StoreOpenHelper initialize the table with the subclass's schema automation info. Where
 * structures are split into a clause and an argument array for the SQLiteDatabase calls. The
 * optional-id helpers merge a caller's selection with an id condition, which is how URI-based
 * callers address single rows. Format templates and getSetValueUpdateString build raw UPDATE and
 * ALTER TABLE statements.
 */
package cyrarex.android.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.StringUtil;
import cyrarex.android.utilities.sqlsupports.SqliteLimitStructure;
import cyrarex.android.utilities.sqlsupports.SqliteOrderByStructure;
import cyrarex.android.utilities.sqlsupports.SqliteWhereStructure;

public abstract class SingleTableWrapperBase
{
	/**
	 * The placeholders are filled by string formatting. The new value is inserted without quotes,
	 * so these templates suit only numeric or otherwise literal values.
	 */
	public static final String UPDATE_TABLE_NO_QUOT_IS_NOT_NULL = "UPDATE %s SET %s = %s WHERE %s IS NOT NULL";
	public static final String UPDATE_TABLE_NO_QUOT_IS_NULL = "UPDATE %s SET %s = %s WHERE %s IS NULL";
	public static final String UPDATE_TABLE_NO_QUOT = "UPDATE %s SET %s = %s";
	
	/**
	 * Arguments are the table name and then the new column name, and each added column allows
	 * null.
	 */
	public static final String ALERT_TABLE_ADD_TEXT_NULL = "ALTER TABLE %s ADD COLUMN %s text null";
	public static final String ALERT_TABLE_ADD_INTEGER_NULL = "ALTER TABLE %s ADD COLUMN %s integer null";
	public static final String ALERT_TABLE_ADD_SMALLINT_NULL = "ALTER TABLE %s ADD COLUMN %s smallint null";
	public static final String ALERT_TABLE_ADD_TINYINT_NULL = "ALTER TABLE %s ADD COLUMN %s tinyint null";
	
	public abstract String getTableName();	
	
	
	// overwrite
	public String getIdColumnName()
	{
		// default
		return "_id";
	}
	
	/**
	 * Passed to StoreOpenHelper.initializeDatabase on the first database access.
	 */
	protected boolean requiresTableSchemaAutomation()
	{
		return true;
	}
	
	public final void closeDatabase()
	{
		// WARNING: don't close any database derived from SQLiteOpenHelper
	}
	
	protected final Context getContext()
	{
		return context;
	}		
	
	protected final synchronized SQLiteDatabase getDatabase()
	{
		// The database from getReadableDatabase is also used for inserts, updates and deletes.
		SQLiteDatabase ret = helper.getReadableDatabase();
		
		// The flag is per instance and the method is synchronized, so each wrapper initializes its
		// table exactly once, even across threads.
		if (!initialized)
		{
			helper.initializeDatabase(ret, getTableName(), 
					getTableSchemaAutomationInfo(), requiresTableSchemaAutomation());
			initialized = true;
		}
		
		return ret;
	}
	
	protected final Cursor query(boolean distinct,
			String[] columns, SqliteWhereStructure whereStructure,
			SqliteOrderByStructure orderBy, SqliteLimitStructure limit)
	{
		// Null ordering or limit structures stay null, and others are rendered with toString
		// before reaching SQLiteDatabase.
		return query(distinct, columns, whereStructure, 
				orderBy == null ? null : orderBy.toString(), limit != null ? limit.toString() : null);
	}
	
	private final Cursor query(boolean distinct,
			String[] columns, SqliteWhereStructure whereStructure,			
			String orderBy, String limit)
	{
		SQLiteDatabase db = getDatabase();
		// GROUP BY and HAVING are always null on this path. Grouped counting is done separately by
		// DirectSingleTableStoreBase.count.
		return db.query(distinct, getTableName(), columns,				
				whereStructure == null? null : whereStructure.getClause(),
				whereStructure == null ? null : whereStructure.getArgs(),
				null, null, orderBy, limit);
	}
	
	protected final int update(
			ContentValues args, 
			SqliteWhereStructure whereStructure)
	{
		SQLiteDatabase db = getDatabase();
		return db.update(getTableName(), args,
				whereStructure==null ? null : whereStructure.getClause(),
				whereStructure != null ? whereStructure.getArgs() : null);		
	}
	
	protected final int delete(SqliteWhereStructure whereStructure)
	{
		SQLiteDatabase db = getDatabase();
		
		return db.delete(getTableName(), whereStructure == null? null: whereStructure.getClause(),
				whereStructure != null ? whereStructure.getArgs() : null);
	}
	
	public final long insert(
			ContentValues values)
	{
		SQLiteDatabase db = getDatabase();
		// SQLiteDatabase.insert returns the new row id, or -1 on error. Callers check the sign.
		return db.insert(getTableName(), null, values);
	}
	
	// helpers
	public final Cursor queryByOptionalId(Long id, boolean distinct,
			String[] columns, String selection, String[] selectionArgs,
			String sortOrder, String limit)
	{		
		return query(distinct, columns, 
				makeWhereStructureForOptionalId(id, selection, selectionArgs), 
				sortOrder, limit);
	}
	
	public final int updateByOptionalId(ContentValues values, Long id, String selection, String[] selectionArgs)
	{		
		return update(values, makeWhereStructureForOptionalId(id, selection, selectionArgs));
	}
	
	public final int deleteByOptionalId(Long id, String selection, String[] selectionArgs)
	{
		return delete(makeWhereStructureForOptionalId(id, selection, selectionArgs));
	}
	
	protected final SqliteWhereStructure makeWhereStructureForId(Long id){
		SqliteWhereStructure ret = null;
		if (id != null){
			// Despite its name, the local holds the id column name. With "_id" and id 4, the
			// result is clause "_id=?" with argument 4. A null id or a null column name gives
			// null.
			String tableName = getIdColumnName();
			if(tableName != null)
				ret = new SqliteWhereStructure(StringUtil.formatInvariant("%s=?",tableName), id);
		}
		return ret;
	}
	
	protected final SqliteWhereStructure makeWhereStructureForOptionalId(Long id, String selection, String[] selectionArgs){
		// The cast passes selectionArgs as the varargs array itself rather than as one element.
		// When an id is given, its condition is combined with the caller's selection through
		// SqliteWhereStructure.concat.
		SqliteWhereStructure ret = new SqliteWhereStructure(selection, (Object[]) selectionArgs);
		if (id != null)
			ret = SqliteWhereStructure.concat(ret, makeWhereStructureForId(id));		
		return ret;
	}
	
	protected abstract TableSchemaAutomationInfo getTableSchemaAutomationInfo();
	
	protected SingleTableWrapperBase(Context context,
			StoreOpenHelper helper)
	{
		ExceptionUtil.assertArgumentNotNull(context, "context");
		ExceptionUtil.assertArgumentNotNull(helper, "helper");
		
		this.context = context;		
		this.helper = helper;
	}

	private Context context;
	private StoreOpenHelper helper;
	
	private boolean initialized;
	
	public static final String getSetValueUpdateString(String tableName, String colName, int val, boolean skipNullWhere)
	{
		String ret;
		// With skipNullWhere set, only rows where the column is already non-null change. For
		// example, ("t","c",1,true) gives "UPDATE t SET c = 1 WHERE c IS NOT NULL", while false
		// gives "UPDATE t SET c = 1".
		if (skipNullWhere)
			ret = StringUtil.formatInvariant(SingleTableWrapperBase.UPDATE_TABLE_NO_QUOT_IS_NOT_NULL, 
					tableName, colName, val, colName);
		else
			ret = StringUtil.formatInvariant(SingleTableWrapperBase.UPDATE_TABLE_NO_QUOT, 
					tableName, colName, val);
		return ret;
	}
	
	static final int TABLE_VERSION_START_NUMBER = 1;
	
}
