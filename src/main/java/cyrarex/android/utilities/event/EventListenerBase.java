package cyrarex.android.utilities.event;

/**
 * A listener with priority 0 that takes every event, stays registered and lets the following
 * listeners run.
 */
public abstract class EventListenerBase<TSender, TArgs extends EventArgs> implements IEventListener<TSender, TArgs>
{
	@Override
	public int getPriority()
	{
		return 0;
	}

	@Override
	public boolean hits(TArgs args)
	{
		return true;
	}

	@Override
	public boolean requiresRemove()
	{
		return false;
	}

	@Override
	public boolean requiresInterrupt()
	{
		return false;
	}
}
