package cyrarex.android.utilities.sqlsupports;

/**
 * The body of a LIMIT clause: a row count, optionally after an offset.
 */
public class SqliteLimitStructure
{
	private final Integer offset;
	private final int count;

	/**
	 * @param offset rows to skip; null skips none.
	 */
	public SqliteLimitStructure(Integer offset, int count)
	{
		this.offset = offset;
		this.count = count;
	}

	/**
	 * "count" or "offset,count", as SQLiteDatabase.query takes its limit.
	 */
	@Override
	public String toString()
	{
		return this.offset == null ? String.valueOf(this.count) : this.offset + "," + this.count;
	}
}
