/*
 * Tracks network connectivity and tells listeners when it changes. `initialize()` sets up a
 * `connectivityChanged` event handler, then registers a receiver for connectivity broadcasts on
 * the application. On each broadcast the receiver queries the `ConnectivityManager` again and
 * stores a new snapshot: whether a network is connected, plus its type name. It then fires the
 * event with the previous and new snapshots, and `ConnectivityChangedArgs.actuallyChanged`
 * compares the two. Callers can also query the current state directly, including matching the
 * active network's extra info against a list of APN names.
 */
package cyrarex.android.app.extend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import cyrarex.android.app.ApplicationCenterBase;
import cyrarex.android.app.ApplicationCenterManager;
import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.event.ChangingEventArgs;
import cyrarex.android.utilities.event.ChangingEventListenerBase;
import cyrarex.android.utilities.event.EventHandler;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;

public class NetworkCenter extends ApplicationCenterBase
{
	private ConnectivityChangeReceiver receiver;
	/**
	 * Null until the first broadcast arrives, so the first event carries a null previous snapshot.
	 */
	private ConnectivityInfo latestConnectivityInfo;
	private EventHandler<NetworkCenter, ConnectivityChangedArgs, ConnectivityChangedListenerBase> onConnectivityChanged;

	public NetworkCenter(ApplicationCenterManager manager)
	{
		super(manager);
	}

	@Override
	public void initialize()
	{
		// Must be created before the receiver is registered, because a broadcast delivered right
		// after registration calls `runConnectivityChanged`, which fires through this handler. The
		// add and remove listener methods also need `initialize()` to have run first.
		onConnectivityChanged = new EventHandler<NetworkCenter, ConnectivityChangedArgs, ConnectivityChangedListenerBase>(
			this,
			EVENT_NAME_CONNECTIVITY_CHANGED,
			EventHandler.defaultNonUiLooperProvider);

		receiver = new ConnectivityChangeReceiver();
		getApplication().registerReceiver(
			receiver,
			new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private static final String EVENT_NAME_CONNECTIVITY_CHANGED = "connectivityChanged";

	public void addOnConnectivityChangeListener(
		IAutoDisposeHost host,
		ConnectivityChangedListenerBase listener)
	{
		onConnectivityChanged.addListener(host, listener);
	}

	public void removeOnConnectivityChangeListener(ConnectivityChangedListenerBase listener)
	{
		onConnectivityChanged.removeListener(listener);
	}

	/**
	 * Replaces the stored snapshot before firing, so a listener that queries this center during
	 * the event already sees the new state. The previous snapshot is handed over only inside the
	 * event args.
	 */
	private void runConnectivityChanged(boolean newConn, String newConnIdentity)
	{
		ConnectivityInfo oldInfo = latestConnectivityInfo;
		latestConnectivityInfo = new ConnectivityInfo(newConn, newConnIdentity);
		onConnectivityChanged.fireEvent(
			this,
			new ConnectivityChangedArgs(oldInfo, latestConnectivityInfo),
			null);
	}

	private class ConnectivityChangeReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The intent's extras are not read; the state is re-queried here, so the snapshot
			// reflects the network as it stands when the broadcast is handled.
			boolean hasConnectivity = hasActiveNetwork();
			String identity = getActiveNetworkIdentity();

			LogStub.log(new LogEntry(300, this,
					"Received CONNECTIVITY_CHANGE event, network active = %s, identity = %s.",
					hasConnectivity,
					identity));

			runConnectivityChanged(
				hasConnectivity,
				identity);
		}
	}

	public static class ConnectivityChangedArgs
			extends ChangingEventArgs<ConnectivityInfo>
	{
		public ConnectivityChangedArgs(
			ConnectivityInfo oldObject,
			ConnectivityInfo newObject)
		{
			super(oldObject, newObject);
		}

		/**
		 * A missing previous snapshot counts as inactive; the same rule applies to the current
		 * one.
		 */
		public final boolean isPreviousActive()
		{
			return getOldObject() != null
				&& getOldObject().getActive();
		}

		public final boolean isCurrentActive()
		{
			return getNewObject() != null
				&& getNewObject().getActive();
		}

		public final String getPreviousIdentity()
		{
			return getOldObject() == null
				? null
				: getOldObject().getIdentity();
		}

		public final String getCurrentIdentity()
		{
			return getNewObject() == null
				? null
				: getNewObject().getIdentity();
		}

		@Override
		public boolean actuallyChanged()
		{
			// Example: previous (true, "WIFI") and current (true, "MOBILE") gives true because the
			// identities differ. Previous null and current (false, null) gives false, so a first
			// broadcast with no network reports no actual change.
			return isPreviousActive() != isCurrentActive()
				|| !TextUtils.equals(
					getPreviousIdentity(),
					getCurrentIdentity());
		}
	}

	public static abstract class ConnectivityChangedListenerBase
		extends ChangingEventListenerBase<
			NetworkCenter, ConnectivityInfo, ConnectivityChangedArgs>
	{
		/**
		 * The flag is forwarded to `ChangingEventListenerBase`, paired with `actuallyChanged`
		 * above.
		 */
		protected ConnectivityChangedListenerBase(boolean careActuallyChangedOnly)
		{
			super(careActuallyChangedOnly);
		}
	}

	public boolean hasActiveNetwork()
	{
		ConnectivityManager cm = (ConnectivityManager) getManager().getSystemServiceCenter().getConnectivityManager();
		// `getActiveNetworkInfo` returns null when there is no default network. Only the CONNECTED
		// state counts, so a network still CONNECTING yields false.
		NetworkInfo ni = cm.getActiveNetworkInfo();

		return ni != null
			&& ni.getState() == NetworkInfo.State.CONNECTED;
	}
	public String getActiveNetworkIdentity()
	{
		ConnectivityManager cm = (ConnectivityManager) getManager().getSystemServiceCenter().getConnectivityManager();
		NetworkInfo ni = cm.getActiveNetworkInfo();

		// The type name is a label such as "WIFI" or "MOBILE"; null when no network is active.
		return ni == null ? null : ni.getTypeName();
	}
	/**
	 * Returns true on the first entry that equals the active network's extra info, ignoring case;
	 * for mobile data that extra info is the APN name. Returns false for a null or empty array,
	 * when no network is active, or when the extra info is null.
	 */
	public boolean checkAPN(String[] APN){
		boolean ret = false;
		if(APN!=null)
		{
			ConnectivityManager cm = (ConnectivityManager) getManager().getSystemServiceCenter().getConnectivityManager();
			NetworkInfo ani = cm.getActiveNetworkInfo();
			if(ani!=null)
			{
				for(String item:APN)
				{
					ret = item.equalsIgnoreCase(ani.getExtraInfo());
					if(ret)
					{
						break;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Snapshot of one connectivity state; its values are set only by the constructor and exposed
	 * read-only.
	 */
	public static class ConnectivityInfo
	{
		public ConnectivityInfo(boolean active, String identity)
		{
			this.active = active;
			Identity = identity;
		}

		private boolean active;
		private String Identity;

		public final boolean getActive()
		{
			return active;
		}

		public final String getIdentity()
		{
			return Identity;
		}
	}
}
