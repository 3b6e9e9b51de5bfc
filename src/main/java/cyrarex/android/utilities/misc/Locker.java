package cyrarex.android.utilities.misc;

/**
 * A plain monitor object for synchronized blocks.
 */
public class Locker
{
}
