package cyrarex.android.utilities.log;

import android.util.Log;

import java.util.Arrays;
import java.util.Locale;

/**
 * Writes log entries to the Android log, tagged with the simple class name of their source.
 */
public final class LogStub
{
	/**
	 * Never throws: a format that does not match its arguments is written as it is, followed by
	 * the arguments.
	 */
	public static void log(LogEntry entry)
	{
		int priority = entry.level >= 700 ? Log.ERROR : entry.level >= 500 ? Log.WARN : entry.level >= 300 ? Log.INFO : Log.VERBOSE;
		Class<?> c = entry.source instanceof Class ? (Class<?>)entry.source : entry.source == null ? LogStub.class : entry.source.getClass();
		String tag = c.getSimpleName().length() == 0 ? c.getName() : c.getSimpleName();
		String message;
		try
		{
			message = String.format(Locale.US, String.valueOf(entry.format), entry.args);
		}
		catch (RuntimeException ex)
		{
			message = entry.format + " " + Arrays.toString(entry.args);
		}
		Log.println(priority, tag, message);
	}

	private LogStub()
	{
	}
}
