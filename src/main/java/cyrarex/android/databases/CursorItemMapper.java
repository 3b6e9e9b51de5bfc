/*
 * Wraps a set of caller-supplied database actions (IMapperActions) with item-level operations, so
 * that one typed item maps to one table row. Writes go through a fixed sequence: for insert, the
 * pre-insert hook runs, then values are built, then the row is inserted, then the new id is
 * written back to the item. Reads turn a Cursor into a result through an IFetchResultBuilder, or
 * into a single item. Every fetch path closes the cursor it consumes. The only state is the
 * actions object given at construction and one shared, stateless list builder.
 */
package cyrarex.android.databases;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.sqlsupports.SqliteLimitStructure;
import cyrarex.android.utilities.sqlsupports.SqliteOrderByStructure;
import cyrarex.android.utilities.sqlsupports.SqliteWhereStructure;

public class CursorItemMapper <TItem extends DataItemBase>
{	
	/**
	 * Accumulates fetched rows in place. initialResult is called once before iteration, and
	 * addResultItem is called once per row with that same object, so TResult must be a mutable
	 * container.
	 */
	public static interface IFetchResultBuilder <TResult, TItem>
	{
		TResult initialResult();
		void addResultItem(TResult result, TItem item);
	}
	
	public static interface IMapperActions<TItem>
	{		
		String[] getAllColumns();
		ContentValues makeContentValuesForItem(TItem item);
		SqliteWhereStructure buildWhereStructureForItem(TItem item);
		TItem parseCurrentItem(Cursor cursor);		
		void onPreInsertItem(TItem item);
		Long insert(TItem item, ContentValues values);
		int update(TItem item, ContentValues values, SqliteWhereStructure whereStructure);
		int delete(TItem item, SqliteWhereStructure whereStructure);
		Cursor query(boolean distinct, String[] columns,
				SqliteWhereStructure whereStructure, SqliteOrderByStructure orderby,
				SqliteLimitStructure limit);
		Cursor queryById(long id, String[] columns);
	}
	
	public final IFetchResultBuilder<List<TItem>, TItem> getDefaultItemListBuilder()
	{
		return itemListBuilder;
	}
	

	/**
	 * Inserts a record to database and returns the id of it.
	 * @param item
	 * @return null if item is null or no values built for it; otherwise, the 'id's in 'item's.
	 */
	public final Long insertItem(TItem item)
	{
		ExceptionUtil.assertArgumentNotNull(item, "item");
		
		Long ret = null;
		if (item != null)
		{
			// The hook runs before the values are built, so any field it sets on the item, such as
			// a timestamp, ends up in the inserted ContentValues.
			mapperActions.onPreInsertItem(item);
			ContentValues values = mapperActions.makeContentValuesForItem(item);
			// A null ContentValues means the item has nothing to write, so no SQL runs and null is
			// returned.
			if (values != null)
			{
				ret = mapperActions.insert(item, values);
				// The id is written back only when the insert succeeded. A null from the actions
				// leaves the item's existing id untouched.
				if (ret != null)
					item.setId(ret);
			}
		}
		return ret;
	}
	/**
	 * Updates a record to database and returns the count updated.
	 * @param item
	 * @return
	 */
	public final int updateItem(TItem item)
	{	
		ExceptionUtil.assertArgumentNotNull(item, "item");
		
		int ret = 0;
		// Returns 0 without touching the database when no values are built. Otherwise the row is
		// located by the where structure the actions derive from the item.
		ContentValues values = mapperActions.makeContentValuesForItem(item);
		if (values != null)
			ret = mapperActions.update(item, values, 
				mapperActions.buildWhereStructureForItem(item));
		
		return ret;
	}
	public final int deleteItem(TItem item)
	{
		ExceptionUtil.assertArgumentNotNull(item, "item");
		
		return mapperActions.delete(item, 
				mapperActions.buildWhereStructureForItem(item));
	}
	public final int deleteItems(TItem[] items)
	{
		ExceptionUtil.assertArgumentNotNull(items, "items");
		
		int ret = 0;
		// Each item goes through deleteItem and the row counts are summed. For example, three
		// items that each match one row give 3.
		for (TItem item : items)
			ret += deleteItem(item);
		return ret;
	}
	public final int deleteItemsByWhere(SqliteWhereStructure whereStructure)
	{
		// A null item is passed, so the delete action must work from the where structure alone.
		return mapperActions.delete(null, whereStructure);
	}
	public final <TResult> TResult fetchItemsFromCursor(Cursor cursor,
			IFetchResultBuilder<TResult, TItem> resultBuilder)
	{
		ExceptionUtil.assertArgumentNotNull(resultBuilder, "resultBuilder");
		
		// The initial result is returned as is when the cursor is null or empty. With the default
		// builder, that is an empty list.
		TResult ret = resultBuilder.initialResult();
		if (cursor != null)
		{
			try
			{
				// moveToFirst returns false on an empty cursor. Without this check, the do-while
				// loop would parse a row that does not exist.
				if (cursor.moveToFirst())
				{
					do
					{
						TItem item = mapperActions.parseCurrentItem(cursor);
						resultBuilder.addResultItem(ret, item);
					}while (cursor.moveToNext());
				}				
			}
			finally
			{
				// The cursor is closed even if parsing throws, so callers must not reuse a cursor
				// after passing it in.
				cursor.close();
			}
		}
		return ret;
	}
	
	public final TItem fetchSingleItemFromCursor(Cursor cursor)
	{
		TItem ret = null;
		if (cursor != null)
		{
			try
			{
				// Only the first row is parsed. Any further rows are ignored, so callers narrow
				// the query (by id, where or limit) themselves.
				if (cursor.moveToFirst())
				{
					ret = mapperActions.parseCurrentItem(cursor);
				}				
			}
			finally
			{
				cursor.close();
			}
		}
		return ret;
	}
	
	public final <TResult> TResult fetchItems(boolean distinct, SqliteWhereStructure whereStructure, 
			SqliteOrderByStructure orderBy, SqliteLimitStructure limit,
			IFetchResultBuilder<TResult, TItem> resultBuilder)
	{
		ExceptionUtil.assertArgumentNotNull(resultBuilder, "resultBuilder");
		
		Cursor cursor = fetchCursor(distinct, mapperActions.getAllColumns(), whereStructure,
				orderBy, limit);
		
		return fetchItemsFromCursor(cursor, resultBuilder);
	}

	public final Cursor fetchCursor(boolean distinct, String[] columns,
			SqliteWhereStructure whereStructure, SqliteOrderByStructure orderBy, SqliteLimitStructure limit)
	{
		return mapperActions.query(distinct, columns, whereStructure, orderBy, limit);
	}

	
	public final TItem fetchItemById(
			long id)
	{
		// Queries with every column the actions declare, so parseCurrentItem can read any of them.
		Cursor cursor = mapperActions.queryById(id, mapperActions.getAllColumns());
		return fetchSingleItemFromCursor(cursor);
	}
	
	public final TItem fetchSingleItem(
			SqliteWhereStructure whereStructure,
			SqliteOrderByStructure orderBy, 
			SqliteLimitStructure limit)
	{
		// The query is issued with distinct set to true. The limit, if any, is applied by the
		// query, while only the first returned row is used.
		Cursor cursor = fetchCursor(true, mapperActions.getAllColumns(), whereStructure, 
				orderBy, limit);

		return fetchSingleItemFromCursor(cursor);
	}
	
	protected CursorItemMapper(IMapperActions<TItem> mapperActions)
	{
		ExceptionUtil.assertArgumentNotNull(mapperActions, "mapperActions");
		
		this.mapperActions = mapperActions;
	}

	private IMapperActions<TItem> mapperActions;
	
	/**
	 * This builder is shared by all callers but holds no state. Each initialResult call creates a
	 * fresh ArrayList, so concurrent fetches do not share lists.
	 */
	private IFetchResultBuilder<List<TItem>, TItem> itemListBuilder = 
			new IFetchResultBuilder<List<TItem>, TItem>() {
		
		@Override
		public List<TItem> initialResult()
		{
			return new ArrayList<TItem>();
		}
		
		@Override
		public void addResultItem(List<TItem> result, TItem item)
		{
			result.add(item);
		}
	};

}
