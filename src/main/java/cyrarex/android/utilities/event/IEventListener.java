package cyrarex.android.utilities.event;

public interface IEventListener<TSender, TArgs extends EventArgs>
{
	/**
	 * Listeners with a higher priority run first.
	 */
	int getPriority();

	/**
	 * Whether onEvent should run for these arguments.
	 */
	boolean hits(TArgs args);

	void onEvent(TSender sender, TArgs args);

	/**
	 * Asked after each run; true removes the listener from its handler.
	 */
	boolean requiresRemove();

	/**
	 * Asked after each run; true skips the listeners after this one.
	 */
	boolean requiresInterrupt();
}
