package cyrarex.android.databases;

/**
 * A stored record; the id is null until the record is inserted.
 */
public abstract class DataItemBase
{
	private Long id;

	protected DataItemBase(Long id)
	{
		this.id = id;
	}

	public Long getId()
	{
		return this.id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}
}
