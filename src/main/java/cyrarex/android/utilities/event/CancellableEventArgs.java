package cyrarex.android.utilities.event;

/**
 * Arguments through which any listener can veto what the event announces.
 */
public class CancellableEventArgs extends EventArgs
{
	private boolean cancelled;

	public boolean isCancelled()
	{
		return this.cancelled;
	}

	public void setCancelled(boolean cancelled)
	{
		this.cancelled = cancelled;
	}
}
