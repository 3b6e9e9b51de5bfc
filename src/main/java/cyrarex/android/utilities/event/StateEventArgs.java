package cyrarex.android.utilities.event;

/**
 * Arguments carrying one state object.
 */
public class StateEventArgs<T> extends EventArgs
{
	private final T state;

	public StateEventArgs(T state)
	{
		this.state = state;
	}

	public T getState()
	{
		return this.state;
	}
}
