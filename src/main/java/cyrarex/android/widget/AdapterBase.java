package cyrarex.android.widget;

import android.widget.BaseAdapter;

import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventHandler;
import cyrarex.android.utilities.event.EventListenerBase;
import cyrarex.android.utilities.event.EventListenerRegister;
import cyrarex.android.utilities.event.StateEventArgs;

/**
 * An adapter that also announces data changes as an event, with StateEventArgs carrying a
 * DataSetChangedInfo, to listeners registered through forDatasetChanged.
 */
public abstract class AdapterBase extends BaseAdapter
{
	public static class DataSetChangedInfo
	{
		/**
		 * True after notifyDataSetInvalidated, false after notifyDataSetChanged.
		 */
		public Boolean invalidated;
		/**
		 * True when views should start over from the first item.
		 */
		public boolean reset;
	}

	private final EventHandler<AdapterBase, EventArgs, EventListenerBase<AdapterBase, EventArgs>> datasetChanged =
			new EventHandler<AdapterBase, EventArgs, EventListenerBase<AdapterBase, EventArgs>>(this, "datasetChanged", null);

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <TArgs extends EventArgs> EventListenerRegister<AdapterBase, TArgs, EventListenerBase<AdapterBase, TArgs>> forDatasetChanged()
	{
		return (EventListenerRegister)this.datasetChanged.getListenerRegister();
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
		fireDatasetChanged(false, false);
	}

	@Override
	public void notifyDataSetInvalidated()
	{
		super.notifyDataSetInvalidated();
		fireDatasetChanged(true, true);
	}

	private void fireDatasetChanged(boolean invalidated, boolean reset)
	{
		DataSetChangedInfo info = new DataSetChangedInfo();
		info.invalidated = invalidated;
		info.reset = reset;
		this.datasetChanged.fireEvent(this, new StateEventArgs<DataSetChangedInfo>(info), null);
	}
}
