/*
 * Stores one item type in one SQLite table on top of the SQL methods of SingleTableWrapperBase.
 * Subclasses declare the columns and override optional hooks that convert items to ContentValues
 * and cursor rows back to items. Item-level calls are forwarded to a CursorItemMapper whose
 * actions object, the inner MapperActions, calls back into this instance, so subclass overrides
 * take effect inside the mapper. Independently of items, count runs COUNT(*) queries, optionally
 * grouped, and hands each result row to a callback.
 */
package cyrarex.android.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import cyrarex.android.utilities.EmptyUtil;
import cyrarex.android.utilities.sqlsupports.SqliteLimitStructure;
import cyrarex.android.utilities.sqlsupports.SqliteOrderByStructure;
import cyrarex.android.utilities.sqlsupports.SqliteWhereStructure;

@SuppressWarnings("deprecation")
public abstract class DirectSingleTableStoreBase <TItem extends DataItemBase> extends SingleTableWrapperBase
{
	// public constants
	public static final String COLUMN_COUNT = "_COUNT";
 
	// interfaces
	protected static interface QueryCallback
	{
		/**
		 * Called once per result row with the cursor positioned on that row. The caller then
		 * advances the cursor, so the callback must not move or close it.
		 */
		void dealRecord(Cursor cursor);
	}
	
	// overwrite these methods to implement
	protected abstract String[] getAllColumns();
	
	public ContentValues makeContentValuesForItem(TItem item)
	{
		// Leaving this as null makes insertItem return null and updateItem return 0 without any
		// SQL being run.
		return null; // optional if not to use insertItem & updateItem
	}
	
	protected final ContentValues buildDefaultContentValues(TItem item)
	{
		ContentValues ret = new ContentValues();
		if (item != null)
		{
			Long id = item.getId();
			// The id is put only when it is positive, so a new item with a null or 0 id lets the
			// database assign one. For example, id 5 yields a values set holding the id column
			// with 5, while id 0 yields an empty set.
			if (id != null && id > 0)
				ret.put(getIdColumnName(), item.getId());
		}
		return ret; 
	}
	
	protected SqliteWhereStructure buildWhereStructureForItem(TItem item)
	{
		// A null item gives a null where structure, which MapperActions.update and delete turn
		// into a no-op returning 0.
		return item == null ? null: makeWhereStructureForId(item.getId());
	}
	
	public TItem parseCurrentItem(Cursor cursor)
	{
		// With this default, fetchItems adds one null entry per row and the single-item fetches
		// return null.
		return null; // optional if not to use fetchItems & fetchSingleItem
	}		
	
	protected void onPreInsertItem(TItem item)
	{
		// optional to do nothing.
	}
	
	public final void count(String[] groupColumns, 
			SqliteWhereStructure selectWhere,
			String having, 
			SqliteOrderByStructure orderby, 
			SqliteLimitStructure limit,
			QueryCallback queryCallback)
	{
		String[] columns;
		String groupBy = null;
		// Without grouping, the query has a single COUNT(*) column and having is dropped, because
		// HAVING applies only to grouped results.
		if (EmptyUtil.isEmpty(groupColumns))
		{
			columns = new String[]{COUNT_SQL};
			having = null;
		}
		else
		{
			// The count column comes first, followed by the group columns. For example, {"a","b"}
			// gives columns {COUNT_SQL,"a","b"} and groupBy "a,b", so column 0 of every row is
			// always the count.
			columns = new String[groupColumns.length + 1];
			columns[0] = COUNT_SQL;
			StringBuilder groupBuilder = new StringBuilder();
			for (int i=0; i<groupColumns.length; i++)
			{
				columns[i+1] = groupColumns[i];
				if (i != 0)
					groupBuilder.append(",");
				groupBuilder.append(groupColumns[i]);
			}
			groupBy = groupBuilder.toString();
		}
		
		SQLiteDatabase db = getDatabase();
		Cursor cursor = db.query(getTableName(), columns,				
				selectWhere == null? null : selectWhere.getClause(),
				selectWhere == null ? null : selectWhere.getArgs(),
				groupBy, having, 
				orderby == null ? null : orderby.toString(), 
				limit == null ? null : limit.toString());
		if (cursor != null)
		{
			try
			{
				// An empty result skips the callback entirely.
				if (cursor.moveToFirst())
				{
					do {
						queryCallback.dealRecord(cursor);

					} while (cursor.moveToNext());
				}			
			}
			finally
			{
				cursor.close();
			}
		}				
	}
	
	// consts
	private static final String COUNT_SQL = "COUNT(*) AS " + COLUMN_COUNT;

	protected DirectSingleTableStoreBase(Context context,
			StoreOpenHelper helper)
	{
		super(context, helper);
	}

	protected final CursorItemMapper.IFetchResultBuilder<List<TItem>,TItem> getDefaultItemListBuilder()
	{
		return mapper.getDefaultItemListBuilder();
	}
	

	/**
	 * Inserts a record to database and returns the id of it.
	 * @param item
	 * @return null if item is null or no values built for it; otherwise, the 'id's in 'item's.
	 */
	public final Long insertItem(TItem item)
	{
		return mapper.insertItem(item);
	}
	/**
	 * Updates a record to database and returns the count updated.
	 * @param item
	 * @return
	 */
	public final int updateItem(TItem item)
	{	
		return mapper.updateItem(item);
	}
	public final int deleteItem(TItem item)
	{
		return mapper.deleteItem(item);
	}
	public final int deleteItems(TItem[] items)
	{
		return mapper.deleteItems(items);
	}
	protected final int deleteItemsByWhere(SqliteWhereStructure whereStructure)
	{
		return mapper.deleteItemsByWhere(whereStructure);
	}
	
	protected final <TResult> TResult fetchItems(boolean distinct, SqliteWhereStructure whereStructure, 
			SqliteOrderByStructure orderBy, SqliteLimitStructure limit,
			CursorItemMapper.IFetchResultBuilder<TResult, TItem> resultBuilder)
	{
		return mapper.fetchItems(distinct, whereStructure, orderBy, limit, resultBuilder);
	}
	
	public final int count(SqliteWhereStructure whereStructure)
	{
		return count(whereStructure, null, null);
	}
	
	public final int count( 
			SqliteWhereStructure selectWhere,
			SqliteOrderByStructure orderby, 
			SqliteLimitStructure limit)
	{
		// A one-element array lets the anonymous callback store the value, since a captured local
		// cannot be reassigned. The ungrouped query yields one row, so ret[0] ends up as its
		// count, or stays 0 if no row comes back.
		final int[] ret = new int[] {0};
		
		count(null, selectWhere, null, orderby, limit, new QueryCallback() {

			@Override
			public void dealRecord(Cursor cursor)
			{				
				ret[0] = cursor.getInt(0);				
			}
		});
		return ret[0];
	}
	
	protected final Cursor fetchCursor(boolean distinct, String[] columns,
			SqliteWhereStructure whereStructure, SqliteOrderByStructure orderBy, SqliteLimitStructure limit)
	{
		return mapper.fetchCursor(distinct, columns, whereStructure, orderBy, limit);
	}
	
	public final TItem fetchItemById(
			long id)
	{
		return mapper.fetchItemById(id);
	}
	
	protected final TItem fetchSingleItem(
			SqliteWhereStructure whereStructure,
			SqliteOrderByStructure orderBy, 
			SqliteLimitStructure limit)
	{
		return mapper.fetchSingleItem(whereStructure, orderBy, limit);
	}

	/**
	 * Created at construction with an inner-class actions object, so the mapper reaches this
	 * instance's overridable hooks and table methods.
	 */
	private CursorItemMapper<TItem> mapper = new CursorItemMapper<TItem>(new MapperActions());
	
	private class MapperActions implements CursorItemMapper.IMapperActions<TItem>
	{
		public String[] getAllColumns()
		{
			return DirectSingleTableStoreBase.this.getAllColumns();
		}

		@Override
		public ContentValues makeContentValuesForItem(TItem item)
		{		
			return DirectSingleTableStoreBase.this.makeContentValuesForItem(item);
		}

		@Override
		public SqliteWhereStructure buildWhereStructureForItem(TItem item)
		{
			return DirectSingleTableStoreBase.this.buildWhereStructureForItem(item);
		}

		@Override
		public TItem parseCurrentItem(Cursor cursor)
		{
			return DirectSingleTableStoreBase.this.parseCurrentItem(cursor);
		}

		public void onPreInsertItem(TItem item)
		{
			DirectSingleTableStoreBase.this.onPreInsertItem(item);			
		}
		
		public Long insert(TItem item, ContentValues values)
		{
			long ret = DirectSingleTableStoreBase.this.insert(values);
			// SQLiteDatabase.insert reports failure as -1. Mapping any negative value to null
			// keeps insertItem from writing an invalid id into the item.
			return ret < 0 ? null : ret;
		}

		@Override
		public int update(TItem item, ContentValues values,
				SqliteWhereStructure whereStructure)
		{
			int ret = 0;
			
			// A null where structure yields 0 instead of reaching SQLiteDatabase.update, where a
			// null clause would update every row.
			if (whereStructure != null)
				ret = DirectSingleTableStoreBase.this.update(values, whereStructure);
			return ret;
		}
		
		public int delete(TItem item, SqliteWhereStructure whereStructure)
		{
			int ret = 0;
			
			// As with update, a null where structure deletes nothing and returns 0. So
			// deleteItemsByWhere(null) removes no rows rather than clearing the table.
			if(whereStructure != null)
				ret = DirectSingleTableStoreBase.this.delete(whereStructure);	
			return ret;
		}

		@Override
		public Cursor query(boolean distinct, String[] columns,
				SqliteWhereStructure whereStructure,
				SqliteOrderByStructure orderby, SqliteLimitStructure limit)
		{
			return DirectSingleTableStoreBase.this.query(distinct, columns, whereStructure, orderby, limit);
		}

		@Override
		public Cursor queryById(long id, String[] columns)
		{
			// Builds an "<id column>=?" condition and reuses the distinct query path with no
			// ordering or limit.
			SqliteWhereStructure whereStructure = makeWhereStructureForId(id);
			return query(true, columns, whereStructure, null, null);
		}

		
	}
}
