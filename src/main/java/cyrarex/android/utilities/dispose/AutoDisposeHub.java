package cyrarex.android.utilities.dispose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One hub per key class collects the disposers of that class. Disposers are held weakly, so a
 * registration never keeps an event handler or a task alive.
 */
public final class AutoDisposeHub
{
	private static final Map<Class<?>, AutoDisposeHub> hubs = new HashMap<Class<?>, AutoDisposeHub>();

	private final Map<IAutoDisposer, Boolean> disposers = new WeakHashMap<IAutoDisposer, Boolean>();

	private AutoDisposeHub()
	{
	}

	public static AutoDisposeHub getInstance(Class<?> key)
	{
		synchronized (hubs)
		{
			AutoDisposeHub ret = hubs.get(key);
			if (ret == null)
			{
				ret = new AutoDisposeHub();
				hubs.put(key, ret);
			}
			return ret;
		}
	}

	public void registerDisposable(IAutoDisposer disposer)
	{
		synchronized (this.disposers)
		{
			this.disposers.put(disposer, Boolean.TRUE);
		}
	}

	/**
	 * Releases what every live disposer of this hub holds for host.
	 */
	private int dispose(IAutoDisposeHost host)
	{
		ArrayList<IAutoDisposer> snapshot;
		synchronized (this.disposers)
		{
			snapshot = new ArrayList<IAutoDisposer>(this.disposers.keySet());
		}
		int ret = 0;
		for (IAutoDisposer disposer : snapshot)
		{
			if (disposer != null)
			{
				ret += disposer.dispose(host);
			}
		}
		return ret;
	}

	/**
	 * Releases what is held for host in every hub; hosts call this from disposeHost.
	 */
	public static int disposeHostInAllHubs(IAutoDisposeHost host)
	{
		ArrayList<AutoDisposeHub> snapshot;
		synchronized (hubs)
		{
			snapshot = new ArrayList<AutoDisposeHub>(hubs.values());
		}
		int ret = 0;
		for (AutoDisposeHub hub : snapshot)
		{
			ret += hub.dispose(host);
		}
		return ret;
	}
}
