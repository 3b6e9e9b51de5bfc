package cyrarex.android.utilities.event;

/**
 * A change listener that can skip changes which did not actually change anything.
 */
public abstract class ChangingEventListenerBase<TSender, TObject, TArgs extends ChangingEventArgs<TObject>> extends EventListenerBase<TSender, TArgs>
{
	private final boolean careActuallyChangedOnly;

	protected ChangingEventListenerBase(boolean careActuallyChangedOnly)
	{
		this.careActuallyChangedOnly = careActuallyChangedOnly;
	}

	@Override
	public boolean hits(TArgs args)
	{
		return !this.careActuallyChangedOnly || args != null && args.actuallyChanged();
	}
}
