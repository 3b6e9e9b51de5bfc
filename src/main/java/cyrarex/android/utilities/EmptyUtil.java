package cyrarex.android.utilities;

import java.util.Collection;

/**
 * Null-safe emptiness checks: null always counts as empty.
 */
public final class EmptyUtil
{
	public static boolean isEmpty(CharSequence value)
	{
		return value == null || value.length() == 0;
	}

	/**
	 * With trim, a string of blanks only is empty too.
	 */
	public static boolean isEmpty(String value, boolean trim)
	{
		return value == null || (trim ? value.trim() : value).length() == 0;
	}

	public static boolean isEmpty(Collection<?> value)
	{
		return value == null || value.isEmpty();
	}

	public static <T> boolean isEmpty(T[] value)
	{
		return value == null || value.length == 0;
	}

	private EmptyUtil()
	{
	}
}
