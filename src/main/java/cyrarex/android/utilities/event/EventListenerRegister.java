package cyrarex.android.utilities.event;

import cyrarex.android.utilities.dispose.IAutoDisposeHost;

/**
 * The face of an event handler towards listeners: they can be added, the event cannot be fired.
 */
public class EventListenerRegister<TSender, TArgs extends EventArgs, TListener extends IEventListener<TSender, TArgs>>
{
	private final EventHandler<TSender, TArgs, TListener> handler;

	public EventListenerRegister(EventHandler<TSender, TArgs, TListener> handler)
	{
		this.handler = handler;
	}

	/**
	 * The listener stays until host is disposed.
	 */
	public void add(IAutoDisposeHost host, TListener listener)
	{
		this.handler.addListener(host, listener);
	}
}
