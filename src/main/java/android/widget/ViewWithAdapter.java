/*
 * An abstract ViewGroup whose content comes from an AdapterBase, not from addView. setAdapter lets
 * a subclass decorate the adapter, detaches the previous one by disposing its listener host, and
 * subscribes the new one's dataset-changed event through a fresh host. It then asks
 * onAdapterChanged whether to rebuild. Each dataset event calls rebuildContent, which may mark the
 * adapter invalidated, runs the onRebuildingContent hook and requests a layout. The class also
 * holds item click, long-click and selection listeners for subclasses to fire, and saves instance
 * state for itself only.
 */
package android.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;

import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.event.EventListenerBase;
import cyrarex.android.utilities.event.StateEventArgs;
import cyrarex.android.utilities.misc.Locker;
import cyrarex.android.widget.AdapterBase;

public abstract class ViewWithAdapter<T extends AdapterBase> extends ViewGroup {
	// region constants Members

	public static final int ITEM_VIEW_TYPE_IGNORE = -1;

	// endregion

	// region encapsulated fields

	private T adapter;
	/**
	 * This is set only from change info. While it is true, getAdapter returns null and
	 * getTotalItemCount returns 0.
	 */
	private boolean adapterInvalidated;
	/**
	 * This host owns the dataset listener added in appendAdapterObserver. It is disposed and
	 * cleared when the adapter is detached.
	 */
	private IAutoDisposeHost adapterChangedListenerHost;

	// endregion

	protected final Locker locker = new Locker();

	// region constructions

	public ViewWithAdapter(Context context) {
		super(context);
	}

	public ViewWithAdapter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewWithAdapter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// endregion

	// region AbsListView Members

	// region public methods

	@Override
	public final void addView(View child) {
		// Children come from the adapter, so every public addView overload throws. The overloads
		// are final, so subclasses cannot re-enable them.
		throw new UnsupportedOperationException("addView(View) is not supported in ViewWithAdapter");
	}

	@Override
	public final void addView(View child, int index) {
		throw new UnsupportedOperationException("addView(View, int) is not supported in ViewWithAdapter");
	}

	@Override
	public final void addView(View child, ViewGroup.LayoutParams params) {
		throw new UnsupportedOperationException("addView(View, LayoutParams) is not supported in ViewWithAdapter");
	}

	@Override
	public final void addView(View child, int index, ViewGroup.LayoutParams params) {
		throw new UnsupportedOperationException("addView(View, int, LayoutParams) is not supported in ViewWithAdapter");
	}

	@Override
	public final void setOnClickListener(View.OnClickListener l) {
		// Clicks on individual items go through performItemClick and OnItemClickListener instead.
		throw new RuntimeException("Don't call setOnClickListener for an ViewWithAdapter. " + "You probably want setOnItemClickListener instead");
	}

	// endregion

	// region save instance state (freezing/thawing) to Parcel

	@Override
	protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
		// Only this view's own state is saved; child views are not frozen.
		dispatchFreezeSelfOnly(container);
	}

	@Override
	protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
		dispatchThawSelfOnly(container);
	}

	// endregion

	// region view-adapter wrapping

	protected IAutoDisposeHost getAdapterChangedListenerHost() {
		return adapterChangedListenerHost;
	}

	public final T getAdapter() {
		// Even when an adapter is set, it reads as null while invalidated.
		return adapterInvalidated ? null : adapter;
	}

	public final void setAdapter(T adapter) {
		synchronized (locker) {
			// The comparison is made against the decorated adapter, so passing the same instance
			// again changes nothing unless decorateAdapter returns a new object.
			T _adapter = decorateAdapter(adapter);
			if (this.adapter != _adapter) {
				// Detaching first disposes the old listener host before attachAdapter creates a
				// new one and overwrites the fields.
				T origin = detachAdapter();
				// The flag is reset so the new adapter is visible through getAdapter.
				adapterInvalidated = false;
				attachAdapter(_adapter);
				// The previous adapter, possibly null, is passed so the subclass can compare it.
				// Returning false skips the rebuild.
				if (onAdapterChanged(origin))
					rebuildContent(null);
			}
		}
	}

	protected T decorateAdapter(T adapter) {
		return adapter;
	}

	protected boolean onAdapterChanged(T origin) {
		return true;
	}

	@SuppressWarnings("unchecked")
	protected void appendAdapterObserver(T adapter) {
		// The listener is registered under the current host, so disposing that host on detach ties
		// it to this adapter's lifetime. Null event args reach rebuildContent as null info.
		adapter.<StateEventArgs<AdapterBase.DataSetChangedInfo>> forDatasetChanged()
				.add(adapterChangedListenerHost, new EventListenerBase<AdapterBase, StateEventArgs<AdapterBase.DataSetChangedInfo>>() {
					@Override
					public void onEvent(AdapterBase sender, StateEventArgs<AdapterBase.DataSetChangedInfo> args) {
						rebuildContent(args == null ? null : args.getState());
					}
				});
	}

	@SuppressWarnings("unchecked")
	private void attachAdapter(T adapter) {
		if (adapter != null) {
			// Each attach gets a fresh host, so disposing the old one never affects the new
			// subscription.
			adapterChangedListenerHost = new IAutoDisposeHost.SimpleImplementation();
			appendAdapterObserver(adapter);
		}

		this.adapter = adapter;
	}

	private T detachAdapter() {
		T ret = adapter;

		adapter = null;
		if (adapterChangedListenerHost != null) {
			adapterChangedListenerHost.disposeHost(false);
			adapterChangedListenerHost = null;
		}

		return ret;
	}

	protected final void rebuildContent(AdapterBase.DataSetChangedInfo info) {
		// Only a non-null invalidated value changes the flag. For example, info with TRUE hides
		// the adapter until info with FALSE arrives or setAdapter runs again.
		if (info != null && info.invalidated != null)
			adapterInvalidated = info.invalidated;

		onRebuildingContent(info);
		// The layout request comes after the hook, so the subclass's rebuilt state is in place for
		// the next measure.
		requestLayout();
	}

	protected void onRebuildingContent(AdapterBase.DataSetChangedInfo info) {
	}

	public int getTotalItemCount() {
		T adapter = getAdapter();

		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	protected boolean canAnimate() {
		// No animation runs while there are no items.
		return super.canAnimate() && getTotalItemCount() > 0;
	}

	// endregion

	// region item click/selected event processing

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public final OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	protected boolean performItemClick(View view, int position, long id) {
		if (onItemClickListener != null) {
			// The click sound plays only when a listener exists. The true result tells the caller
			// the click was handled.
			this.playSoundEffect(SoundEffectConstants.CLICK);
			onItemClickListener.onItemClick(this, view, position, id);
			return true;
		}

		return false;
	}

	private OnItemClickListener onItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(ViewWithAdapter<?> parent, View view, int position, long id);
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		// Long-clickable is enabled so long presses reach this view and can be passed to the
		// listener.
		if (!isLongClickable())
			setLongClickable(true);
		onItemLongClickListener = listener;
	}

	public final OnItemLongClickListener getOnItemLongClickListener() {
		return onItemLongClickListener;
	}

	private OnItemLongClickListener onItemLongClickListener;

	public interface OnItemLongClickListener {
		boolean onItemLongClick(ViewWithAdapter<?> parent, View view, int position, long id);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	public final OnItemSelectedListener getOnItemSelectedListener() {
		return onItemSelectedListener;
	}

	private OnItemSelectedListener onItemSelectedListener;

	public interface OnItemSelectedListener {
		void onItemSelected(ViewWithAdapter<?> parent, View view, int position, long id);

		void onNothingSelected(ViewWithAdapter<?> parent);
	}

	// endregion

	// endregion
}
