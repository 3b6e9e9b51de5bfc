package cyrarex.android.utilities.dispose;

/**
 * Holds things registered for hosts, and releases those of one host on demand.
 */
public interface IAutoDisposer
{
	/**
	 * @return the number of things released for host.
	 */
	int dispose(IAutoDisposeHost host);
}
