package cyrarex.android.utilities.event;

/**
 * Base of all event arguments. While a handler runs its listeners, the arguments know that pass,
 * so a listener can end it early.
 */
public class EventArgs
{
	private EventExecutionContext executionContext;

	public void pushExecutionContext(EventExecutionContext executionContext)
	{
		this.executionContext = executionContext;
	}

	/**
	 * Listeners after the current one are skipped in the running pass.
	 */
	public final void terminateCurrentExecution()
	{
		if (this.executionContext != null)
		{
			this.executionContext.requireTerminate();
		}
	}
}
