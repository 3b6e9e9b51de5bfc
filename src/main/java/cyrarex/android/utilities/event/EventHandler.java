/*
 * Delivers an event to a set of listeners, each paired with the IAutoDisposeHost that owns it,
 * kept in an OrderedLinkedHashMap sorted by listener priority. Listeners are added and removed
 * under a lock. fireEvent wraps the dispatch in a Runnable and hands it to ThreadUtil.runOnLooper
 * with the looper and running mode picked by a provider. The dispatch runs listeners in priority
 * order until one asks to stop. The constructor registers the handler with the shared
 * AutoDisposeHub, and dispose drops either every listener or only those of one host.
 */
package cyrarex.android.utilities.event;

import android.os.Looper;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.ThreadUtil;
import cyrarex.android.utilities.dispose.AutoDisposeHub;
import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.dispose.IAutoDisposer;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;
import cyrarex.android.utilities.misc.ImmutableLooperProvider;
import cyrarex.android.utilities.misc.OrderedLinkedHashMap;

/**
 * TListener must listen for the same sender and argument types, so onEvent and hits can be called
 * with this handler's sender and args without casts.
 */
public class EventHandler<TSender,TArgs extends EventArgs,TListener extends IEventListener<TSender,TArgs>>
	implements IAutoDisposer
{
	public static final String THREAD_NAME_EVENT_HANDLER_DEFAULT = "event_handler";
	public static final AutoDisposeHub getDisposerHub()
	{
		return AutoDisposeHub.getInstance(EventHandler.class);
	}
	/**
	 * The default non-UI provider always returns the looper of the thread named by
	 * THREAD_NAME_EVENT_HANDLER_DEFAULT, with a null running mode.
	 */
	public static final ILooperProvider defaultNonUiLooperProvider = new ImmutableLooperProviderForEvent(THREAD_NAME_EVENT_HANDLER_DEFAULT);
	/**
	 * Sends every event to the main looper, whatever the sender or args, with a null running mode.
	 */
	public static final ILooperProvider mainLooperProvider = new ILooperProvider()
	{
		@Override
		public Looper getLooperForEvent(EventHandler eventHandler, Object sender, EventArgs args)
		{
			return Looper.getMainLooper();
		}

		@Override
		public ThreadUtil.RunInLooperModeKind getRunningMode()
		{
			return null;
		}
	};
	private final Object owner;
	private final String name;
	private final OrderedLinkedHashMap<TListener, IAutoDisposeHost> listeners;
	/**
	 * Guards both the listener map and the lazy creation of listenerRegister.
	 */
	private Object locker = new Object();
	private final ILooperProvider looperProvider;
	/**
	 * Volatile so that the double-checked creation in getListenerRegister publishes a fully built
	 * register to other threads.
	 */
	private volatile EventListenerRegister<TSender, TArgs, TListener> listenerRegister;
	
	/**
	 * listenerIdentifier may be null, as the three-argument constructor passes. The map then
	 * removes a listener only by its own equality, not by identifier matches.
	 */
	public EventHandler(Object owner,String name,ILooperProvider looperProvider,Comparator<TListener> listenerIdentifier)
	{
		ExceptionUtil.assertArgumentNotNull(owner,"owner");
		this.owner = owner;
		this.name = name;
		this.looperProvider = looperProvider;
		// listeners are kept ordered by descending priority
		this.listeners = new OrderedLinkedHashMap<TListener,IAutoDisposeHost>(new Comparator<TListener>(){

			@Override
			public int compare(TListener o1, TListener o2)
			{
				// Arguments are reversed for descending order. For priorities 5 and 2, compare(p5,
				// p2) gives Integer(2).compareTo(5) = -1, so the priority-5 listener sorts and
				// runs first.
				return Integer.valueOf(o2.getPriority()).compareTo(o1.getPriority());
			}
			
		},listenerIdentifier);
		// Hands this handler to the hub shared by all EventHandler instances, as an IAutoDisposer
		// whose dispose can later be called per host.
		getDisposerHub().registerDisposable(this);
	}
	public EventHandler(Object owner,String name,ILooperProvider looperProvider)
	{
		this(owner,name,looperProvider,null);
	}
	public final Object getOwner()
	{
		return this.owner;
	}
	public final String getName()
	{
		return this.name;
	}
	//thread-safed. if owner is disposed through AutoDisposeHub,the handlers will be removed from owner automatically.
	public final void addListener(final IAutoDisposeHost host,final TListener handler)
	{
		if(handler==null)return;
		synchronized(locker)
		{
			// The map's put removes the handler first and then re-sorts, so adding a handler twice
			// replaces its host and moves it to its priority slot. A null host is matched only by
			// dispose(null), never by a non-null host.
			this.listeners.put(handler, host);
		}
	}
	//thread-safed. if owner is disposed through AutoDisposeHub,the handlers will be removed from owner automatically.
	public final void removeListener(final TListener handler)
	{
		if(handler==null)return;
		synchronized(locker)
		{
			this.listeners.remove(handler);
		}
	}
	/**
	 * The register is created at most once per handler. The unlocked first check skips the lock
	 * once it exists.
	 */
	public EventListenerRegister<TSender, TArgs, TListener> getListenerRegister()
	{
		if(listenerRegister==null)
		{
			synchronized (locker)
			{
				if(listenerRegister==null)
				{
					listenerRegister = this.createListenerRegister();
				}
			}
		}
		return listenerRegister;
	}
	
	/**
	 * Override hook for subclasses. It is called only inside the locked block of
	 * getListenerRegister.
	 */
	protected EventListenerRegister<TSender, TArgs, TListener> createListenerRegister()
	{
		return new EventListenerRegister<TSender, TArgs, TListener>(this);
	}
	
	public final void fireEvent(final TSender sender,final TArgs args,ILooperProvider looperProvider)
	{
		// A null provider argument falls back to the handler's own provider. If both are null,
		// runOnLooper gets a null looper and a null mode.
		if(looperProvider==null)looperProvider = this.looperProvider;
		Runnable r = new Runnable(){

			@Override
			public void run()
			{
				fireEventImpl(sender,args);
			}
		};
		ThreadUtil.runOnLooper
		(
				null,
				looperProvider==null?null:looperProvider.getLooperForEvent(this, sender, args), 
				r, 
				looperProvider==null?null:looperProvider.getRunningMode()
		);
	}
	
	@SuppressWarnings("unchecked")
	private void fireEventImpl(TSender sender,TArgs args)
	{
		LogStub.log(new LogEntry(100,this,"Executing listeners in event \"%s\" on owner \"%s\" with sender \"%s\" and args \"%s\".",name,owner,sender,args));
		Object[] entries = null;
		// snapshot the listeners so they can change while executing
		synchronized(locker)
		{
			entries = this.listeners.entrySet().toArray();
		}
		LogStub.log(new LogEntry(100,this,"%d listeners got prepared for executing...",entries.length));
		// The context travels on args so a listener can ask, through it, to end this dispatch.
		// With null args no context is pushed, so only requiresInterrupt can stop the loop.
		EventExecutionContext ctx = new EventExecutionContext(this);
		if(args!=null)
			args.pushExecutionContext(ctx);
		TListener listener=null;
		try
		{
			// The loop walks the snapshot, so a listener removed during dispatch, by itself or by
			// another, still runs in this pass if it comes later.
			for(Object entryObject : entries)
			{
				listener = ((Map.Entry<TListener, IAutoDisposeHost>)entryObject).getKey();
				if(listener!=null)
				{
					// hits only decides whether onEvent runs. requiresRemove and requiresInterrupt
					// are checked for skipped listeners too.
					if(listener.hits(args))
					{
						LogStub.log(new LogEntry(100,this,"Listener \"%s\" is being triggered.",listener));
						listener.onEvent(sender, args);
					}
					else
					{
						LogStub.log(new LogEntry(100,this,"Listener \"%s\" is given up.",listener));
					}
					if(listener.requiresRemove())
					{
						LogStub.log(new LogEntry(100,this,"Removing listener \"%s\" after execution...",listener));
						// Called outside the snapshot lock. removeListener takes locker itself.
						this.removeListener(listener);
					}
					// Breaking here skips every lower-priority listener left in the snapshot.
					if(listener.requiresInterrupt() || ctx.isRequiredTerminateCurrentExecution())
					{
						LogStub.log(new LogEntry(100,this,"Interrupting after listener \"%s\" executed...",listener));
						break;
					}
				}
			}
		}
		catch(Exception ex)
		{
			// listener holds the entry being processed when the exception was thrown. The
			// remaining listeners do not run, and the exception reaches the looper wrapped in a
			// RuntimeException.
			LogStub.log(new LogEntry(700,this,"Exception happened when executing listener \"%s\" (sender:%s, args:%s, priority: %s):\n%s",listener,sender,args,listener==null?null:listener.getPriority(),ExceptionUtil.dumpThrowable(ex)));
			throw new RuntimeException(ex);
		}
	}
	@SuppressWarnings("unchecked")
	@Override
	public int dispose(IAutoDisposeHost h)
	{
		// Returns how many listeners were removed. With a null host every listener goes; otherwise
		// only those registered with that exact host object.
		int ret = 0;
		synchronized(locker)
		{
			if(h==null)
			{
				ret = this.listeners.size();
				this.listeners.clear();
			}
			else
			{
				Iterator iterator = this.listeners.entrySet().iterator();
				while(iterator.hasNext())
				{
					Map.Entry<TListener,IAutoDisposeHost> entry = (Map.Entry<TListener,IAutoDisposeHost>)iterator.next();
					// Hosts are compared by identity, not by equals.
					if(entry.getValue()==h)
					{
						iterator.remove();
						ret++;
					}
				}
			}
		}
		if(ret>0)
		{
			LogStub.log(new LogEntry(100,this,"%s handlers got cleared for host \"%s\" in event \"%s\" of \"%s\".",ret,h,this.name,this.owner));
		}
		return ret;
	}
	/**
	 * Chooses the looper for each fired event and the mode passed with it to
	 * ThreadUtil.runOnLooper.
	 */
	public interface ILooperProvider
	{
		Looper getLooperForEvent(EventHandler handler, Object sender, EventArgs args);
		ThreadUtil.RunInLooperModeKind getRunningMode();
	}
	/**
	 * Returns the same looper, obtained by thread name through ImmutableLooperProvider, for every
	 * event. The running mode is fixed at construction and may be null.
	 */
	public static class ImmutableLooperProviderForEvent extends ImmutableLooperProvider implements ILooperProvider
	{
		private final ThreadUtil.RunInLooperModeKind runningMode;
		
		public ImmutableLooperProviderForEvent(String threadName)
		{
			this(threadName,null);
		}
		public ImmutableLooperProviderForEvent(String threadName,ThreadUtil.RunInLooperModeKind runningMode)
		{
			super(threadName);
			this.runningMode = runningMode;
		}
		@Override
		public Looper getLooperForEvent(EventHandler handler, Object sender, EventArgs args)
		{
			return this.getImmutableLooper();
		}
		@Override
		public ThreadUtil.RunInLooperModeKind getRunningMode()
		{
			return this.runningMode;
		}
	}
	// provides no looper, so events run on the calling thread
	public static class SimulateCurrentThreadLooperProviderForEvent implements ILooperProvider
	{
		/**
		 * The only instance, since the constructor is private.
		 */
		public static final SimulateCurrentThreadLooperProviderForEvent instance = new SimulateCurrentThreadLooperProviderForEvent();
		
		private SimulateCurrentThreadLooperProviderForEvent()
		{
			
		}

		@Override
		public Looper getLooperForEvent(EventHandler handler, Object sender, EventArgs args)
		{
			return null;
		}

		@Override
		public ThreadUtil.RunInLooperModeKind getRunningMode()
		{
			return null;
		}
		
	}
}
