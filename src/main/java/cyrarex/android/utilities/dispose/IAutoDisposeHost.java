package cyrarex.android.utilities.dispose;

/**
 * Something that listeners, tasks and requests can be registered for, and that releases them all
 * when it is disposed.
 */
public interface IAutoDisposeHost
{
	/**
	 * @return the number of things released.
	 */
	int disposeHost(boolean preferInSync);

	/**
	 * A plain host for owners that are no host themselves.
	 */
	public static class SimpleImplementation implements IAutoDisposeHost
	{
		@Override
		public int disposeHost(boolean preferInSync)
		{
			return AutoDisposeHub.disposeHostInAllHubs(this);
		}
	}
}
