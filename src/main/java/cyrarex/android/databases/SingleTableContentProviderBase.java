/*
 * Exposes one SQLite table through the Android ContentProvider interface. query, update and delete
 * read an optional numeric id from the URI's last segment and add it as an extra condition to the
 * caller's selection, while query also reads distinct and limit settings from the URI through
 * SqlUtil. All table access goes through a lazily created inner TableWrapper, which takes its
 * table name, schema info and id column from this provider's overridable methods. openFile goes to
 * a subclass-supplied opener when present, and otherwise to ContentProvider.openFileHelper.
 */
package cyrarex.android.databases;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;

import cyrarex.android.utilities.SqlUtil;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;

@SuppressWarnings("deprecation")
public abstract class SingleTableContentProviderBase extends ContentProvider
{
	private class TableWrapper extends SingleTableWrapperBase{
		protected TableWrapper(Context context, StoreOpenHelper helper)
		{
			super(context, helper);
		}
		
		@Override
		public String getTableName(){
			return SingleTableContentProviderBase.this.getTableName();
		}
		
		@Override
		protected TableSchemaAutomationInfo getTableSchemaAutomationInfo(){
			return SingleTableContentProviderBase.this.getTableSchemaAutomationInfo();
		}
		@Override
		public String getIdColumnName(){
			// A null override falls back to the base wrapper's id column name, "_id".
			String ret = getIdColumnNameOverwrite();
			if (ret == null)
				ret = super.getIdColumnName();
			return ret;
		}
	}
	
	// abstracts
	public interface ICustomFileOpener {
		ParcelFileDescriptor openFile(SingleTableContentProviderBase base, Uri uri, String mode) throws FileNotFoundException;
	}
	
	protected abstract StoreOpenHelper getStoreOpenHelper();	

	protected abstract Uri getBaseContentUri();
	
	protected abstract String getTableName();
	
	protected abstract TableSchemaAutomationInfo getTableSchemaAutomationInfo();
	
	protected String getIdColumnNameOverwrite(){
		return null;
	}
	
	protected ICustomFileOpener getCustomFileOpener(){
		return null;
	}
	// protected
	protected final TableWrapper getTableWrapper(){
		// The wrapper is created on first use rather than in onCreate, with double-checked locking
		// so concurrent first calls build only one.
		if (tableWrapper == null){
			synchronized(this){
				if(tableWrapper == null){
					tableWrapper = new TableWrapper(getContext(), getStoreOpenHelper());
				}
			}
		}
		return tableWrapper;
	}
	// ContentProvider
	@Override
	public boolean onCreate()
	{
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder)
	{
		Cursor ret = null;
		if (uri != null)
		{
			LogStub.log(new LogEntry(300, this, "Querying content for \"%s\"...", uri));

			Long id = parseOptionalId(uri);
			// Ids of 0 or below are treated as absent, so a URI ending in /0 queries with the
			// caller's selection alone.
			if (id != null && id.intValue() <= 0)
				id = null;
			
			boolean distinct = SqlUtil.parseDistinct(uri);
			String limit = SqlUtil.parseLimit(uri);
			
			ret = getTableWrapper().queryByOptionalId(id, distinct, projection, selection, selectionArgs, sortOrder, limit);
		}
		return ret;
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		// The URI is not consulted, and values always go into this provider's table. A failed
		// insert returns -1, which getContentUriWithId turns into a null URI.
		long id = getTableWrapper().insert(values);
		Uri ret = getContentUriWithId(id);
		
		if (id >= 0)
			LogStub.log(new LogEntry(300, this, "Inserted content at \"%s\"...", ret));
		else
			LogStub.log(new LogEntry(700, this, "Failed to insert content \"%s\" at \"%s\"...", values, uri));
		return ret;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		int ret = 0;
		if (uri != null)
		{
			Long id = parseOptionalId(uri);
			if(id != null && id.intValue() <= 0)
				id = null;
			ret = getTableWrapper().deleteByOptionalId(id, selection, selectionArgs);
			
			LogStub.log(new LogEntry(300, this, "Deleted content at \"%s\"...", uri));
		}		
		return ret;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs)
	{
		int ret = 0;
		if (uri != null)
		{ 
			Long id = parseOptionalId(uri);
			if(id != null && id.intValue() <= 0)
				id = null;
			
			ret = getTableWrapper().updateByOptionalId(values, id, selection, selectionArgs);
			LogStub.log(new LogEntry(300, this, "Updated content at \"%s\"...", uri));
		}
		return ret;
	}

	@Override
	public String getType(Uri uri)
	{
		// No MIME type is reported for any URI.
		return null;
	}
	
	public final ParcelFileDescriptor openFileDefault(Uri uri, String mode) throws FileNotFoundException{
		return openFileHelper(uri, mode);
	}
	
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
			throws FileNotFoundException
	{
		LogStub.log(new LogEntry(300, this, "Opening file descriptor for \"%s\"...", uri));
		ParcelFileDescriptor ret;
		ICustomFileOpener fileOpener = getCustomFileOpener();
		if (fileOpener == null){
			ret = openFileDefault(uri, mode);
		}else{
			// The opener receives this provider, so it can fall back to openFileDefault for URIs
			// it does not handle itself.
			ret = fileOpener.openFile(this, uri, mode);
		}
		return ret;
	}
	
	protected Uri getContentUriWithId(long id){
		Uri ret = null;
		// Only non-negative ids produce a URI. For example, id 7 gives the base URI with "/7"
		// appended, while -1 gives null.
		if(id >= 0)
			ret = ContentUris.withAppendedId(getBaseContentUri(), (long)id);
		return ret;
	}
	
	// private
	private static Long parseOptionalId(Uri uri){
		try{
			// ContentUris.parseId throws NumberFormatException when the last path segment is not a
			// number. Such URIs are treated as having no id.
			return ContentUris.parseId(uri);
		}catch(NumberFormatException e){
			return null;
		}
	}
	
	private TableWrapper tableWrapper;
}
