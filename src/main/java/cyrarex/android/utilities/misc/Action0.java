package cyrarex.android.utilities.misc;

/**
 * An action without arguments or result.
 */
public interface Action0
{
	void run();
}
