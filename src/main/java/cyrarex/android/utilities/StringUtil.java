package cyrarex.android.utilities;

import java.util.Locale;

public final class StringUtil
{
	/**
	 * Formats independently of the device locale, so numbers in SQL, URLs and logs keep ASCII
	 * digits and '.' as decimal separator.
	 */
	public static String formatInvariant(String format, Object... args)
	{
		return String.format(Locale.US, format, args);
	}

	private StringUtil()
	{
	}
}
