package cyrarex.android.utilities.sqlsupports;

/**
 * Sort direction; the name is written into the ORDER BY clause as it is.
 */
public enum SqliteOrderByKind
{
	ASC,
	DESC
}
