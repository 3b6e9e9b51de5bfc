package cyrarex.android.utilities.event;

/**
 * State of one pass of a handler over its listeners.
 */
public class EventExecutionContext
{
	private volatile boolean requiredTerminate;

	/**
	 * @param handler the handler making the pass.
	 */
	public EventExecutionContext(EventHandler<?, ?, ?> handler)
	{
	}

	void requireTerminate()
	{
		this.requiredTerminate = true;
	}

	public boolean isRequiredTerminateCurrentExecution()
	{
		return this.requiredTerminate;
	}
}
