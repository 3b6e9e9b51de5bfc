package cyrarex.android.utilities.event;

import java.util.HashMap;

/**
 * Named events of one sender. The handler of a name is made when the name is first used, either
 * for adding a listener or for firing.
 */
public class EventHandlerHub<TSender>
{
	private final Object owner;
	private final TSender sender;
	private final EventHandler.ILooperProvider looperProvider;
	private final HashMap<String, EventHandler<TSender, ?, ?>> handlers = new HashMap<String, EventHandler<TSender, ?, ?>>();

	/**
	 * @param looperProvider where listeners run; null runs them on the firing thread.
	 */
	public EventHandlerHub(Object owner, TSender sender, EventHandler.ILooperProvider looperProvider)
	{
		this.owner = owner;
		this.sender = sender;
		this.looperProvider = looperProvider;
	}

	@SuppressWarnings("unchecked")
	private <TArgs extends EventArgs, TListener extends IEventListener<TSender, TArgs>> EventHandler<TSender, TArgs, TListener> obtainHandler(String name)
	{
		synchronized (this.handlers)
		{
			EventHandler<TSender, ?, ?> ret = this.handlers.get(name);
			if (ret == null)
			{
				ret = new EventHandler<TSender, TArgs, TListener>(this.owner, name, this.looperProvider);
				this.handlers.put(name, ret);
			}
			return (EventHandler<TSender, TArgs, TListener>)ret;
		}
	}

	public <TArgs extends EventArgs, TListener extends IEventListener<TSender, TArgs>> EventListenerRegister<TSender, TArgs, TListener> obtainListenerRegisterForEvent(String name)
	{
		return this.<TArgs, TListener>obtainHandler(name).getListenerRegister();
	}

	/**
	 * args must be of the type the event's listeners take; null is allowed.
	 */
	public void fireEvent(String name, EventArgs args)
	{
		this.<EventArgs, IEventListener<TSender, EventArgs>>obtainHandler(name).fireEvent(this.sender, args, null);
	}
}
