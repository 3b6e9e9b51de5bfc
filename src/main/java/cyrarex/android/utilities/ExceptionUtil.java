package cyrarex.android.utilities;

import java.io.PrintWriter;
import java.io.StringWriter;

import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;

/**
 * Argument checks and throwable helpers shared by the framework.
 */
public final class ExceptionUtil
{
	/**
	 * Throws IllegalArgumentException naming the argument when it is null.
	 */
	public static void assertArgumentNotNull(Object argument, String name)
	{
		assertArgumentNotNull(argument, name, false);
	}

	/**
	 * With notEmpty, an empty CharSequence is rejected as well.
	 */
	public static void assertArgumentNotNull(Object argument, String name, boolean notEmpty)
	{
		if (argument == null || notEmpty && argument instanceof CharSequence && ((CharSequence)argument).length() == 0)
		{
			throw new IllegalArgumentException(StringUtil.formatInvariant("Argument \"%s\" must not be null%s.", name, notEmpty ? " or empty" : ""));
		}
	}

	/**
	 * The full stack trace, causes included, as text.
	 */
	public static String dumpThrowable(Throwable throwable)
	{
		StringWriter ret = new StringWriter();
		if (throwable != null)
		{
			throwable.printStackTrace(new PrintWriter(ret));
		}
		return ret.toString();
	}

	/**
	 * For failures that are expected and need no handling: the throwable is only logged.
	 */
	public static void swallowThrowable(Throwable throwable)
	{
		LogStub.log(new LogEntry(300, ExceptionUtil.class, "Swallowed throwable:\n%s", dumpThrowable(throwable)));
	}

	private ExceptionUtil()
	{
	}
}
