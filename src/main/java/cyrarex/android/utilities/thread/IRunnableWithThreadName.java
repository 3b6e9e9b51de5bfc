package cyrarex.android.utilities.thread;

/**
 * A runnable that names the thread it is run on.
 */
public interface IRunnableWithThreadName extends Runnable
{
	String getNewThreadName();
}
