/*
 * Record of one table's schema version, keyed by table name, where version is the number of
 * applied upgrades plus one. The two-argument constructor passes a null id to DataItemBase, as
 * used when a new record is inserted.
 */
package cyrarex.android.databases.tableversion;

import cyrarex.android.databases.DataItemBase;

public class TableVersionItem extends DataItemBase
{
	private String name;
	public final String getName()
	{
		return name;
	}
	public final void setName(String name)
	{
		this.name = name;
	}
	
	private int version;
	public final int getVersion()
	{
		return version;
	}
	public final void setVersion(int version)
	{
		this.version = version;
	}
	
	public TableVersionItem(Long id, String name, int version)
	{
		super(id);
		this.name = name;
		this.version = version;
	}

	public TableVersionItem(String name, int version)
	{
		this((Long)null, name, version);
	}
}
