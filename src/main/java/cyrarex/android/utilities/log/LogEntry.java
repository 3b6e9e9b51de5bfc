package cyrarex.android.utilities.log;

/**
 * One log record. Levels: 100 verbose, 300 info, 500 warning, 700 error. The message is
 * formatted only when LogStub writes it.
 */
public class LogEntry
{
	final int level;
	final Object source;
	final String format;
	final Object[] args;

	public LogEntry(int level, Object source, String format, Object... args)
	{
		this.level = level;
		this.source = source;
		this.format = format;
		this.args = args;
	}
}
