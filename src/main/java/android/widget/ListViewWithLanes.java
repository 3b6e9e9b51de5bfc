/*
 * Lays adapter item views out in several equal lanes along one scroll axis, which is vertical by
 * default or horizontal, with an optional header ahead of the items and an empty view shown when
 * there are no items. Each layout pass and each scroll step goes through
 * ItemViewCache.checkLayoutWithLanes. It appends items in index order to the shortest lane until
 * the lanes cover the visible area, then clamps the offset at the content edges or holds a frozen
 * margin, then has each Lane lay out visible views and scrap the rest for reuse by view type. A
 * ScrollHelper created on ACTION_DOWN turns finger motion, and later a Scroller fling, into
 * offsets fed back through that same path. Scroll, fling, layout and selection changes are
 * published as named events on an EventHandlerHub, and listeners can cancel the starting events.
 */
package android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

import cyrarex.android.R;
import cyrarex.android.app.ApplicationWithCenters;
import cyrarex.android.utilities.ThreadUtil;
import cyrarex.android.utilities.event.CancellableEventArgs;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventHandlerHub;
import cyrarex.android.utilities.event.EventListenerBase;
import cyrarex.android.utilities.event.EventListenerRegister;
import cyrarex.android.utilities.event.StateEventArgs;
import cyrarex.android.widget.AdapterBase;
import cyrarex.android.widget.ILayoutListener;
import cyrarex.android.widget.IScrollListener;
import cyrarex.android.widget.ScrollingEventArgs;

public class ListViewWithLanes extends ViewWithAdapter<AdapterBase> implements IScrollListener, ILayoutListener {

	/**
	 * Each key is shared by one forX registration method and its matching fireX method, so both
	 * ends address the same event.
	 */
	private static final String EVENT_KEY_SELECTION_CHANGED = "SelectionChanged";
	
	private static final String EVENT_KEY_STARTING_SCROLL = "StartingScroll";
	private static final String EVENT_KEY_SCROLLING = "Scrolling";
	private static final String EVENT_KEY_STARTING_FLING = "StartingFling";
	private static final String EVENT_KEY_SCROLL_FINISHED = "ScrollFinished";
	
	private static final String EVENT_KEY_LAYOUT_REQUESTED = "LayoutRequested";
	
	private EventHandlerHub<View> events = new EventHandlerHub<View>(this, this, null);
	
	/**
	 * Every switch in this class treats any value other than FLOW_DIRECTION_LEFT_TO_RIGHT like the
	 * default. In the default direction items stack downward and lanes are columns. Left to right
	 * makes lanes rows and items stack sideways.
	 */
	public static final int FLOW_DIRECTION_TOP_TO_BOTTTOM = 0;
	public static final int FLOW_DIRECTION_DEFAULT = FLOW_DIRECTION_TOP_TO_BOTTTOM;
	public static final int FLOW_DIRECTION_LEFT_TO_RIGHT = 1;
	
	/**
	 * setLanesCount clamps to this value, so a lane count of 0 or a negative one becomes 1.
	 */
	public static final int LANES_COUNT_MINIMUN = 1;
	
	private int flowDirection = FLOW_DIRECTION_DEFAULT;
	
	private int lanesCount = LANES_COUNT_MINIMUN;
	/**
	 * Holds the lanes, the scrapped views and the selection; onRebuildingContent resets it so
	 * lanes are rebuilt with the current lanesCount.
	 */
	private ItemViewCache cache = new ItemViewCache();
	
	private View headerView;
	private int headerViewLayoutResId;
	
	private View emptyView;
	private int emptyViewLayoutResId;
	
	/**
	 * While true, measureWholeSizeView skips re-measuring the header or empty view unless that
	 * view has itself requested layout.
	 */
	private boolean wholeSizeViewFrozen;
	
	private ScrollHelper scroll;
	
	public ListViewWithLanes(Context context) {
		super(context);
		this.wholeSizeViewFrozen = false;
		
		init();
	}

	public ListViewWithLanes(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.wholeSizeViewFrozen = false;
		
		extractAttrs(context, attrs, defStyle);
		init();
	}

	public ListViewWithLanes(Context context, AttributeSet attrs) {
		this(context, attrs, R.style.Widget_Defaults_ListViewWithLanes);
	}
	
	/**
	 * A resource id of 0 means no header or empty layout, and the getters then inflate nothing.
	 * The lane count attribute falls back to 1.
	 */
	protected void extractAttrs(Context context, AttributeSet attrs, int defStyle) {
		TypedArray a =  context.obtainStyledAttributes(attrs, R.styleable.Widget_ListViewWithLanes, defStyle, defStyle);
		try {
			this.lanesCount = a.getInteger(R.styleable.Widget_ListViewWithLanes_lanesCount, 1);
			this.flowDirection = a.getInteger(R.styleable.Widget_ListViewWithLanes_flowDirection, FLOW_DIRECTION_DEFAULT);
			this.headerViewLayoutResId = a.getResourceId(R.styleable.Widget_ListViewWithLanes_headerViewLayout, 0);
			this.emptyViewLayoutResId = a.getResourceId(R.styleable.Widget_ListViewWithLanes_emptyViewLayout, 0);
		} finally {
			a.recycle();
		}
	}
	
	protected void init() {
		//hook for subclasses
	}
	
	public int getFlowDirection() {
		return this.flowDirection;
	}
	
	/**
	 * Only an actual change calls rebuildContent, so setting the same direction again keeps the
	 * current views.
	 */
	public void setFlowDirection(int flowDirection) {
		if (this.flowDirection != flowDirection) {
			this.flowDirection = flowDirection;
			rebuildContent(null);
		}
	}
	
	public int getLanesCount() {
		return this.lanesCount;
	}
	
	public void setLanesCount(int lanesCount) {
		// For example, setLanesCount(0) stores 1, and if 1 was already set nothing is rebuilt.
		int max = Math.max(LANES_COUNT_MINIMUN, lanesCount);
		if (this.lanesCount != max) {
			this.lanesCount = max;
			rebuildContent(null);
		}
	}
	
	@Override
	public MarginLayoutParams generateLayoutParams(AttributeSet attrs) {
		return new MarginLayoutParams(getContext(), attrs);
	}
	
	/**
	 * The cast holds for item views because Lane.activateView re-adds each one with this class's
	 * LayoutParams.
	 */
	final protected LayoutParams getItemViewLayoutParams(View view) {
		return (LayoutParams) view.getLayoutParams();
	}
	
	public EventListenerRegister<View, StateEventArgs<Integer>, EventListenerBase<View, StateEventArgs<Integer>>> forSelectionChanged() {
		return events.obtainListenerRegisterForEvent(EVENT_KEY_SELECTION_CHANGED);
	}
	
	private void fireSelectionChanged(StateEventArgs<Integer> e) {
		events.fireEvent(EVENT_KEY_SELECTION_CHANGED, e);
	}

	/**
	 * Inflates the header once, and on every call puts it back at child index 0 if it is not
	 * there. onMeasure, onLayout and getAheadSize all call this, so the header is re-attached
	 * after cache.clear removes all children. addViewInLayout attaches it without requesting
	 * another layout.
	 */
	public View getHeaderView() {
		if (headerView == null && headerViewLayoutResId != 0) {
        	headerView = ApplicationWithCenters.getInstance().getCenters().getSystemServiceCenter()
        			.getLayoutInflater(getContext()).inflate(headerViewLayoutResId, this, false);
        }
		
		if (headerView != null && (getChildCount() <= 0 || getChildAt(0) != headerView)) {
			addViewInLayout(headerView, 0, headerView.getLayoutParams());
		}
		
		return this.headerView;
	}
	
	/**
	 * Only detaches the old header and swaps the reference; the new view is attached at index 0 by
	 * the next getHeaderView call.
	 */
	public void setHeaderView(View v) {
		if (headerView != v) {
			if (headerView != null && (getChildCount() > 0 || getChildAt(0) == headerView)) {
				removeView(headerView);
			}
			headerView = v;
		}
	}
	
	/**
	 * Only inflates; checkLayoutWithLanes attaches this view while the adapter has no items and
	 * detaches it when items exist.
	 */
	public View getEmptyView() {
		if (emptyView == null && emptyViewLayoutResId != 0) {
        	emptyView = ApplicationWithCenters.getInstance().getCenters().getSystemServiceCenter()
        			.getLayoutInflater(getContext()).inflate(emptyViewLayoutResId, this, false);
        }
		return emptyView;
	}
	
	public void setEmptyView(View v) {
		if (emptyView != v) {
			if (emptyView != null) {
				removeView(emptyView);
			}
			emptyView = v;
		}
	}
	
	@Override
	protected void onRebuildingContent(AdapterBase.DataSetChangedInfo info) {
		cache.reset();
		
		resetScroll(null);
		
		if (info != null && info.reset) {
			rollbackScrollPosition();
		}
	}
	
	@Override
	public void requestLayout() {
		super.requestLayout();
		
		fireLayoutRequested(null);
	}
	
	@Override
	public void freezeSize(FrozenMarinDirection marginDirection) {
		this.wholeSizeViewFrozen = true;
		cache.freezeSize(marginDirection);
	}

	@Override
	public void unfreezeSize() {
		this.wholeSizeViewFrozen = false;
		cache.freezeSize(null);
	}
	
	@Override
	public boolean isSizeFrozen() {
		return this.wholeSizeViewFrozen;
	}
	
	@Override
	public FrozenMarinDirection getFrozenMarinDirection() {
		return cache.getFrozenMarinDirection();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int w = MeasureSpec.getSize(widthMeasureSpec);
		final int h = MeasureSpec.getSize(heightMeasureSpec);
		
		//no need to make decision about empty view here
		View view = getHeaderView();
		if (view != null) {
			measureWholeSizeView(w, h, view, 0, false);
		}
		
		setMeasuredDimension(w, h);
	}
	
	/**
	 * Across the flow axis the view gets the parent size minus padding and margins, through
	 * getChildMeasureSpec; along it the view is unspecified and picks its own length. With
	 * forceFullfill, a view shorter than the remaining space is measured again exactly at that
	 * space. For example, h=800, aheadSize=200 and margins 10+10 give leftSize 580, so an empty
	 * view whose natural height is 300 is stretched to 580.
	 */
	private void measureWholeSizeView(int w, int h, View view, int aheadSize, boolean forceFullfill) {
		if (!wholeSizeViewFrozen || view.isLayoutRequested()) {
			MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
			
			int leftSize;
			int measuredSize;
			switch (flowDirection) {
			case FLOW_DIRECTION_LEFT_TO_RIGHT:
				leftSize = w - aheadSize - lp.leftMargin - lp.rightMargin;
				
				view.measure(
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 
						getChildMeasureSpec(
								MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY), 
								getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, 
								lp.height
								));
				measuredSize = view.getMeasuredWidth();
				break;
			case FLOW_DIRECTION_DEFAULT:
			default:
				leftSize = h - aheadSize - lp.topMargin - lp.bottomMargin;
				
				view.measure(
						getChildMeasureSpec(
								MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), 
								getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, 
								lp.width
								), 
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				measuredSize = view.getMeasuredHeight();
			}
			
			if (forceFullfill && leftSize > measuredSize) {
				switch (flowDirection) {
				case FLOW_DIRECTION_LEFT_TO_RIGHT:
					view.measure(
							MeasureSpec.makeMeasureSpec(leftSize, MeasureSpec.EXACTLY), 
							getChildMeasureSpec(
									MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY), 
									getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, 
									lp.height
									));
					break;
				case FLOW_DIRECTION_DEFAULT:
				default:
					view.measure(
							getChildMeasureSpec(
									MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), 
									getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, 
									lp.width
									), 
							MeasureSpec.makeMeasureSpec(leftSize, MeasureSpec.EXACTLY));
				}
			}
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		//no need to make decision about empty view here
		
		//now headerView
		View view = getHeaderView();
		if (view != null) {
			layoutWholeSizeView(0, view);
		}
		
		//now check the layout based on items and lanes
		scrollByOffset(layoutItems(0, true));
	}
	
	/**
	 * Places the view at padding plus margin and shifts it along the flow axis by aheadSize: 0 for
	 * the header, the header's size for the empty view.
	 */
	private void layoutWholeSizeView(int aheadSize, View view) {
		MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
		
		int l = getPaddingLeft() + lp.leftMargin;
		int t = getPaddingTop() + lp.topMargin;
		switch (flowDirection) {
		case FLOW_DIRECTION_LEFT_TO_RIGHT:
			l += aheadSize;
			break;
		case FLOW_DIRECTION_DEFAULT:
		default:
			t += aheadSize;
		}
		
		int r = l + view.getMeasuredWidth();
		int b = t + view.getMeasuredHeight();
		view.layout(l, t, r, b);
	}
	
	private int layoutItems(int offsetToScroll, boolean mayAppend) {
		int aheadSize = getAheadSize();
		return cache.checkLayoutWithLanes(aheadSize, offsetToScroll, true);
	}
	
	/**
	 * Maps the one-dimensional flow offset onto scrollBy for the right axis; zero is skipped.
	 */
	private void scrollByOffset(int offset) {
		if (offset != 0) {
			switch (flowDirection) {
			case FLOW_DIRECTION_LEFT_TO_RIGHT:
				scrollBy(offset, 0);
				break;
			case FLOW_DIRECTION_DEFAULT:
			default:
				scrollBy(0, offset);
			}
		}
	}
	
	/**
	 * Returns the header's length along the flow axis including its margins, or 0 with no header.
	 * Because it calls getHeaderView, it may also re-attach the header.
	 */
	private int getAheadSize() {
		int ret = 0;
		
		View view = getHeaderView();
		if (view != null) {
			MarginLayoutParams lp = (MarginLayoutParams) view.getLayoutParams();
			
			switch (flowDirection) {
			case FLOW_DIRECTION_LEFT_TO_RIGHT:
				ret = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
				break;
			case FLOW_DIRECTION_DEFAULT:
			default:
				ret = view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			}
		}
		
		return ret;
	}
	
	/**
	 * Passes no view, so the cache looks up the item's current view in the lanes. Passing null
	 * deselects without firing SelectionChanged.
	 */
	public void setSelectedItemIndex(Integer itemIndex) {
		cache.setSelectedItemIndex(itemIndex, null);
	}
	
	public Integer getSelectedItemIndex() {
		return cache.getSelectedItemIndex();
	}
	
	@Override
	public EventListenerRegister<View, CancellableEventArgs, EventListenerBase<View, CancellableEventArgs>> forStartingScroll() {
		return events.obtainListenerRegisterForEvent(EVENT_KEY_STARTING_SCROLL);
	}
	
	private void fireStartingScroll(CancellableEventArgs e) {
		events.fireEvent(EVENT_KEY_STARTING_SCROLL, e);
	}

	@Override
	public EventListenerRegister<View, ScrollingEventArgs, EventListenerBase<View, ScrollingEventArgs>> forScrolling() {
		return events.obtainListenerRegisterForEvent(EVENT_KEY_SCROLLING);
	}
	
	private void fireScrolling(ScrollingEventArgs e) {
		events.fireEvent(EVENT_KEY_SCROLLING, e);
	}

	@Override
	public EventListenerRegister<View, CancellableEventArgs, EventListenerBase<View, CancellableEventArgs>> forStartingFling() {
		return events.obtainListenerRegisterForEvent(EVENT_KEY_STARTING_FLING);
	}
	
	private void fireStartingFling(CancellableEventArgs e) {
		events.fireEvent(EVENT_KEY_STARTING_FLING, e);
	}

	@Override
	public EventListenerRegister<View, EventArgs, EventListenerBase<View, EventArgs>> forScrollFinished() {
		return events.obtainListenerRegisterForEvent(EVENT_KEY_SCROLL_FINISHED);
	}
	
	private void fireScrollFinished() {
		events.fireEvent(EVENT_KEY_SCROLL_FINISHED, null);
	}
	
	@Override
	public EventListenerRegister<View, EventArgs, EventListenerBase<View, EventArgs>> forLayoutRequested() {
		return events.obtainListenerRegisterForEvent(EVENT_KEY_LAYOUT_REQUESTED);
	}
	
	private void fireLayoutRequested(EventArgs e) {
		// requestLayout can be reached while the superclass constructor runs, before the field
		// initializer has assigned events.
		if (events != null) {
			events.fireEvent(EVENT_KEY_LAYOUT_REQUESTED, e);
		}
	}

	/**
	 * Recycling the old helper fires ScrollFinished if a scroll had started and stops its
	 * scroller. A null event leaves no helper, which marks that no gesture is in progress.
	 */
	private void resetScroll(MotionEvent ev) {
		if (scroll != null) {
			scroll.recycle();
		}
		
		//use null to indicate the finish
		this.scroll = ev == null ? null : new ScrollHelper(ev);
	}
	
	/**
	 * Sets the flow-axis scroll to 0 and keeps the other axis where it is.
	 */
	private void rollbackScrollPosition() {
		switch (flowDirection) {
		case FLOW_DIRECTION_LEFT_TO_RIGHT:
			scrollTo(0, getScrollY());
			break;
		case FLOW_DIRECTION_DEFAULT:
		default:
			scrollTo(getScrollX(), 0);
		}
	}
	
	/**
	 * Stays true from ACTION_DOWN through a fling, because the helper is kept while its fling
	 * runnable runs, until recycle is called. checkLayoutWithLanes relies on this to skip the idle
	 * pull-back during gestures.
	 */
	public boolean isScrolling() {
		return scroll != null && ! scroll.recycled;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean ret = false;
		
        // ACTION_MASK strips the pointer index bits, so secondary pointer actions are not matched
        // as these cases.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
        	resetScroll(ev);
        	break;
        case MotionEvent.ACTION_UP:
        	resetScroll(null);
        	break;
        case MotionEvent.ACTION_MOVE:
        	if (scroll != null) {
            	ret = scroll.checkReceiveMotion(ev);
        	}
        	break;
        case MotionEvent.ACTION_CANCEL:
        	resetScroll(null);
        	break;
        }
		
		return ret;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		//not to dispatch to other views if we are used as touch event listener
		boolean ret = true;
		
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_UP:
        	if (scroll == null || ! scroll.checkStartFling(ev)) {
        		resetScroll(null);
        	}
        	break;
        case MotionEvent.ACTION_MOVE:
        	if (scroll != null) {
            	scroll.checkReceiveMotion(ev);
        	}
        	break;
        case MotionEvent.ACTION_CANCEL:
        	resetScroll(null);
        	break;
        }
		
		return ret;
	}
	
	/**
	 * One slot per item in a lane. size is the item's length along the flow axis including
	 * margins, and it is kept after the view is scrapped so later items keep their offsets. view
	 * is null while scrapped.
	 */
	private static class ItemViewWrapper {
		private int itemIndex;
		private int size;
		private View view;
		private boolean laidOut;
	}

	/**
	 * Wrappers are kept in the order items were first activated, which gives their stacking order.
	 * totalSize is the sum of their sizes, and index picks this lane's cross-axis slice.
	 */
	private class Lane {
		private int totalSize;

		private final int index;
		private ArrayList<ItemViewWrapper> wrappers = new ArrayList<ItemViewWrapper>();
		
		private Lane(int index) {
			this.index = index;
		}
		
		private ItemViewWrapper findWrapperByView(View view, boolean appendIfNotExists) {
			return findWrapperByItemIndex(getItemViewLayoutParams(view).itemIndex, appendIfNotExists);
		}
		
		/**
		 * Linear search by item index. When asked to append, a missing wrapper is added at the end
		 * with size 0.
		 */
		public ItemViewWrapper findWrapperByItemIndex(int itemIndex, boolean appendIfNotExists) {
			ItemViewWrapper ret = null;
			for (ItemViewWrapper wrapper : wrappers) {
				if (wrapper.itemIndex == itemIndex) {
					ret = wrapper;
					break;
				}
			}
			
			if (ret == null & appendIfNotExists) {
				ret = new ItemViewWrapper();
				wrappers.add(ret);
				
				ret.itemIndex = itemIndex;
			}
			
			return ret;
		}
		
		/**
		 * Scrapping gives the view back to the cache but keeps the wrapper and its size, so the
		 * lane length does not change.
		 */
		private void scrapView(ItemViewWrapper wrapper) {
			if (wrapper != null && wrapper.view != null) {
				cache.scrapView(wrapper.view);
				
				wrapper.view = null;
				wrapper.laidOut = false;
			}
		}
		
		/**
		 * The view is first removed from the scrap lists, since an adapter may return a scrapped
		 * view. Re-activating a known item finds its existing wrapper and replaces the old size in
		 * totalSize. For example, an item measured at 100 and now at 120 grows the lane by 20.
		 */
		private void activateView(View view, int itemIndex, int itemViewType) {
			cache.checkRecoverView(view);
			
			//still can do the best for the margins
			addViewInLayout(view, getChildCount(), new LayoutParams((MarginLayoutParams) view.getLayoutParams(), index, itemIndex, itemViewType));
			measureItemView(view);

			ItemViewWrapper wrapper = findWrapperByView(view, true);
			wrapper.view = view;
			
			LayoutParams lp = getItemViewLayoutParams(view);
			totalSize -= wrapper.size;
			
			switch (flowDirection) {
			case FLOW_DIRECTION_LEFT_TO_RIGHT:
				wrapper.size = view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
				break;
			case FLOW_DIRECTION_DEFAULT:
			default:
				wrapper.size = view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
			}
			
			totalSize += wrapper.size;
		}
		
		/**
		 * A scrapped view of the same type is offered to the adapter for reuse. Disabled items get
		 * no click listener; enabled ones select their item when clicked.
		 */
		public void appendViewByItemIndex(final int itemIndex) {
			AdapterBase adapter = getAdapter();
			
			if (adapter != null) {
				int itemViewType = adapter.getItemViewType(itemIndex);
				
				View v = adapter.getView(itemIndex, cache.retrieveScrappedView(itemViewType), ListViewWithLanes.this);
				
				//add click listener
				if (! adapter.areAllItemsEnabled() && ! adapter.isEnabled(itemIndex)) {
					v.setOnClickListener(null);
				} else {
					v.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							cache.setSelectedItemIndex(itemIndex, v);
						}
					});
				}
				
				// Comparing the Integer with an int unboxes it, so matching index values mark the
				// view selected, including for recycled views.
				v.setSelected(cache.getSelectedItemIndex() != null && cache.getSelectedItemIndex() == itemIndex);
				
				activateView(v, itemIndex, itemViewType);
			}
		}
		
		/**
		 * forceLayout makes a reused view measure again. The cross axis gets the lane's width or
		 * height minus margins, exact because LayoutParams forces FILL_PARENT there; along the
		 * flow axis the view is unspecified.
		 */
		private void measureItemView(View view) {
			LayoutParams lp = getItemViewLayoutParams(view);
			
			view.forceLayout();
			b : switch (flowDirection) {
			case FLOW_DIRECTION_LEFT_TO_RIGHT:
				view.measure(
						ViewGroup.getChildMeasureSpec(
								MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 
								0, 
								lp.width
								), 
						ViewGroup.getChildMeasureSpec(
								MeasureSpec.makeMeasureSpec(getPositionRange(), MeasureSpec.EXACTLY), 
								lp.topMargin + lp.bottomMargin, 
								lp.height
								)
						);
				break b;
			case FLOW_DIRECTION_DEFAULT:
			default:
				view.measure(
						ViewGroup.getChildMeasureSpec(
								MeasureSpec.makeMeasureSpec(getPositionRange(), MeasureSpec.EXACTLY), 
								lp.leftMargin + lp.rightMargin, 
								lp.width
								), 
						ViewGroup.getChildMeasureSpec(
								MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 
								0, 
								lp.height
								)
						);
			}
		}
		
		/**
		 * Splits the cross-axis space inside padding into equal slices, leaving any division
		 * remainder unused at the far end. For example, width 1000, padding 20+20 and 3 lanes give
		 * l=320, so lane 1 spans 340 to 660.
		 */
		private Pair<Integer, Integer> getPositionBounds() {
			int whole;
			int lowerPadding;
			int upperPadding;
			
			switch (flowDirection) {
			case FLOW_DIRECTION_LEFT_TO_RIGHT:
				whole = getMeasuredHeight();
				lowerPadding = getPaddingTop();
				upperPadding = getPaddingBottom();
				break;
			case FLOW_DIRECTION_DEFAULT:
			default:
				whole = getMeasuredWidth();
				lowerPadding = getPaddingLeft();
				upperPadding = getPaddingRight();
			}
			
			int l = (whole - lowerPadding - upperPadding) / lanesCount;
			
			int p = lowerPadding + index * l;
			
			return new Pair<Integer, Integer>(p, p + l);
		}
		
		private int getPositionRange() {
			Pair<Integer, Integer> pos = getPositionBounds();
			return pos.second - pos.first;
		}
		
		/**
		 * Walks the wrappers with a running offset from 0, in item space, which excludes padding
		 * and header. Items overlapping the area get a view and are laid out if new or if they
		 * requested layout; the rest are scrapped. For example, sizes 100 and 150 with area 120 to
		 * 400: the first (0 to 100) is scrapped and the second (100 to 250) is shown.
		 */
		public void layoutViews(int aheadSize, int areaLowerBound, int areaUpperBound) {
			Pair<Integer, Integer> pos = getPositionBounds();
			
			int upper = 0;
			int lower;
			for (ItemViewWrapper wrapper : wrappers) {
				lower = upper;
				upper = lower + wrapper.size;
				
				if (lower < areaUpperBound && upper > areaLowerBound) {
					if (wrapper.view == null) {
						// activateView finds this same wrapper by item index, so a view re-created
						// here fills the existing slot instead of adding a new one.
						appendViewByItemIndex(wrapper.itemIndex);
					}
					
					if (wrapper.view != null && (! wrapper.laidOut || wrapper.view.isLayoutRequested())) {
						//now we can set the layout
						LayoutParams lp = getItemViewLayoutParams(wrapper.view);
						
						switch (flowDirection) {
						case FLOW_DIRECTION_LEFT_TO_RIGHT:
							wrapper.view.layout(
									lp.leftMargin + getPaddingLeft() + aheadSize + lower, 
									lp.topMargin + pos.first, 
									getPaddingLeft() + aheadSize + upper - lp.rightMargin, 
									pos.second - lp.bottomMargin
									);
							break;
						case FLOW_DIRECTION_DEFAULT:
						default:
							wrapper.view.layout(
									lp.leftMargin + pos.first, 
									lp.topMargin + getPaddingTop() + aheadSize + lower,
									pos.second - lp.rightMargin, 
									getPaddingTop() + aheadSize + upper - lp.bottomMargin
									);
						}
						
						wrapper.laidOut = true;
					}
				} else {
					//not in the area, now we need to scrap the view
					scrapView(wrapper);
				}
			}
		}
	}
	
	/**
	 * Tracks one gesture along the flow axis: the start position for the slop check, the current
	 * position and the latest velocity. Later it also drives the fling.
	 */
	private class ScrollHelper {
		private int startMotionPositon;
		private int currentMotionPositon;
		private long latestMotionTimestamp;
		private float latestVelocity;
		
		private boolean started;
		private boolean recycled;
		
		private Scroller scroller;
		
		private final int SCROLLING_THRESHOLD;
		private final int FLING_THRESHOLD;
		private final int FLING_FASTEST;
		
		public ScrollHelper(MotionEvent ev) {
			this.SCROLLING_THRESHOLD = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			this.FLING_THRESHOLD = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
			this.FLING_FASTEST = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
			
			updateMotionPosition(getCaredPosition(ev), true);
		}
		
		/**
		 * 
		 * @param newMotionPosition
		 * @param isInitial
		 * @return the motion delta, not the scrolling delta
		 */
		private int updateMotionPosition(int newMotionPosition, boolean isInitial) {
			// The delta is previous minus new, so a finger moving toward smaller coordinates gives
			// a positive offset, which scrolls content forward. For example, 500 to 480 after 20
			// ms gives a delta of 20 and a velocity of 1000 px/s. Velocity changes only when the
			// position changes.
			if (isInitial) {
				startMotionPositon = newMotionPosition;
			}
			
			int ret = currentMotionPositon - newMotionPosition;
			if (ret != 0) {
				long timestamp = System.currentTimeMillis();
				float cost = (timestamp -latestMotionTimestamp) / 1000.0f;
				if (cost > 0) {
					latestVelocity = (float) ret / cost;
				}
				
				currentMotionPositon = newMotionPosition;
				latestMotionTimestamp = timestamp;
			}
			
			return ret;
		}
		
		private Scroller getScroller() {
			if (scroller == null) {
				scroller = new Scroller(getContext());
			}
			
			return scroller;
		}
		
		/**
		 * Raw screen coordinates are used so that scrolling this view does not shift the readings
		 * taken from it.
		 */
		private int getCaredPosition(MotionEvent ev) {
			int ret;
			
			switch (flowDirection) {
			case ListViewWithLanes.FLOW_DIRECTION_LEFT_TO_RIGHT:
				ret = (int) ev.getRawX();
				break;
			case ListViewWithLanes.FLOW_DIRECTION_DEFAULT:
			default:
				ret = (int) ev.getRawY();
			}
			
			return ret;
		}
		
		/**
		 * ScrollFinished fires only if a scroll had started. Setting recycled makes isScrolling
		 * false even while a fling runnable still holds this helper.
		 */
		public void recycle() {
			if (started) {
				started = false;
				fireScrollFinished();
			}
			
			if (scroller != null) {
				scroller.forceFinished(true);
				scroller = null;
			}
			
			recycled = true;
		}
		
		@Override
		protected void finalize() throws Throwable {
			recycle();
			super.finalize();
		}

		/**
		 * Before the start, positions are compared only with the start position, and
		 * currentMotionPositon stays there. The first doScroll therefore covers the whole
		 * distance: slop 16, start 500 and a move to 520 gives a delta of -20. A cancelled
		 * StartingScroll is asked again on the next move.
		 */
		public boolean checkReceiveMotion(MotionEvent ev) {
			if (! started) {
				int pos = getCaredPosition(ev);
				if (Math.abs(pos - startMotionPositon) > SCROLLING_THRESHOLD) {
					CancellableEventArgs e = new CancellableEventArgs();
					fireStartingScroll(e);
					if (! e.isCancelled()) {
						started = true;
					}
				}
				
			}
			
			if (started) {
				doScroll(getCaredPosition(ev), false);
			}
			
			return started;
		}
		
		/**
		 * 
		 * @param newMotionPosition
		 * @return true when the offset had to be adjusted, e.g. a bound was touched, otherwise false
		 */
		private boolean doScroll(int newMotionPosition, boolean inFling) {
			boolean ret = false;
			
			int offset = updateMotionPosition(newMotionPosition, false);
			if (offset != 0) {
				int adjustedOffset = layoutItems(offset, offset > 0);
				
				//firing event with original offset, and expect a final result
				ScrollingEventArgs e = new ScrollingEventArgs(offset, adjustedOffset, inFling);
				fireScrolling(e);
				if (e.getAdvicedNewOffset() != null) {
					adjustedOffset = e.getAdvicedNewOffset();
				}
				
				scrollByOffset(adjustedOffset);
				
				if (adjustedOffset != offset) {
					ret = true;
				} else {
					ret = false;
				}
			}
			
			return ret;
		}
		
		/**
		 * The final move is applied first. The velocity is negated because it was measured as
		 * previous minus new, so the Scroller's X moves the way the finger was moving and can be
		 * fed to doScroll like a finger position. It is clamped to the system's maximum fling
		 * velocity.
		 */
		public boolean checkStartFling(MotionEvent ev) {
			boolean ret = false;
			
			checkReceiveMotion(ev);
			final int v = Math.round(-latestVelocity);
			
			if (v != 0 && Math.abs(v) >= FLING_THRESHOLD) {
				CancellableEventArgs e = new CancellableEventArgs();
				fireStartingFling(e);
				if (! e.isCancelled()) {
					ret = true;
				}
			}
			
			if (ret) {
				getScroller().fling(
						currentMotionPositon, 
						0, 
						v > 0 ? Math.min(v, FLING_FASTEST) : Math.max(v, -FLING_FASTEST), 
						0, 
						Integer.MIN_VALUE, 
						Integer.MAX_VALUE, 
						0, 
						0
						);
				
				// Each frame advances the scroller and scrolls. The fling ends and the helper is
				// recycled when the scroller finishes or doScroll reports an adjusted offset;
				// otherwise the runnable posts itself for the next loop.
				ThreadUtil.runOnUiThread(null, new Runnable() {
					
					@Override
					public void run() {
						if (! getScroller().computeScrollOffset() || doScroll(getScroller().getCurrX(), true)) {
							recycle();
						} else {
							ThreadUtil.runOnUiThread(null, this, ThreadUtil.RunInLooperModeKind.FORCE_NEXT_LOOP);
						}
					}
				}, ThreadUtil.RunInLooperModeKind.FORCE_NEXT_LOOP);
			}
			
			return ret;
		}
	}
	
	private class ItemViewCache {
		private Lane[] lanes;
		
		/**
		 * Keyed by adapter view type, holding views that are detached but still owned by this
		 * group, ready for reuse.
		 */
		private SparseArray<ArrayList<View>> scrappedViews;
		
		/**
		 * The highest item index appended so far, or -1 when none. Items are appended strictly in
		 * index order.
		 */
		private int lastTouchedItemIndex;
		/**
		 * The displayed bounds of the previous layout pass; freezing captures them as the margins
		 * to hold.
		 */
		private Pair<Integer, Integer> lastDisplayBounds;

		private Integer selectedItemIndex;
		
		private Integer frozenMargin;
		private Pair<Integer, Integer> frozenMargins;
		private FrozenMarinDirection marginDirection;
		
		private ItemViewCache() {
			init();
		}
		
		public void reset() {
			clear();
			init();
		}
		
		/**
		 * removeAllViewsInLayout removes attached children, including the header and empty view.
		 * Scrapped views are only detached, so they need removeDetachedView separately.
		 */
		private void clear() {
			removeAllViewsInLayout();
			
			//do not forget to clean the scrapped views
			View v;
			ArrayList<View> views;
			
			for (int i = 0; i < scrappedViews.size(); i++) {
				views = scrappedViews.valueAt(i);
				if (views != null) {
					for (Iterator<View> it = views.iterator(); it.hasNext();) {
						v = it.next();
						if (v != null) {
							removeDetachedView(v, false);
						}
					}
				}
			}
			
			invalidate();
		}
		
		/**
		 * The lane array is sized from the current lanesCount, so a lane count change only takes
		 * effect through reset. Resetting also clears the cache's frozen margin direction.
		 */
		private void init() {
			lanes = new Lane[lanesCount];
			for (int i = 0; i < lanes.length; i++) {
				lanes[i] = new Lane(i);
			}

			scrappedViews = new SparseArray<ArrayList<View>>();
			
			lastTouchedItemIndex = -1;
			lastDisplayBounds = null;
			
			freezeSize(null);
		}
		
		/**
		 * Changing the direction drops the captured margins so the next layout captures them again
		 * from lastDisplayBounds; passing the same direction keeps them.
		 */
		public void freezeSize(FrozenMarinDirection marginDirection) {
			if (this.marginDirection != marginDirection) {
				this.marginDirection = marginDirection;
				this.frozenMargin = null;
				this.frozenMargins = null;
			}
		}
		
		public FrozenMarinDirection getFrozenMarinDirection() {
			return marginDirection;
		}
		
		/**
		 * Non-negative view types are detached and kept for reuse without a layout request;
		 * negative types are removed outright.
		 */
		public void scrapView(View view) {
			int viewType = getItemViewLayoutParams(view).itemViewType;
			if (shouldRecycleViewType(viewType)) {
				detachViewFromParent(view);
				
				ArrayList<View> views = scrappedViews.get(viewType);
				if (views == null) {
					views = new ArrayList<View>();
					scrappedViews.put(viewType, views);
				}
				
				views.add(view);
			} else {
				removeViewInLayout(view);
			}
		}
		
		private boolean shouldRecycleViewType(int viewType) {
			return viewType >= 0;
		}
		
		/**
		 * Returns a candidate without removing it. checkRecoverView removes it only when the
		 * adapter actually hands the view back and it is activated.
		 */
		public View retrieveScrappedView(int viewType) {
			View ret = null;
			
			ArrayList<View> views = scrappedViews.get(viewType);
			if (views != null && views.size() > 0) {
				ret = views.get(0);
			}
			
			return ret;
		}
		
		public void checkRecoverView(View view) {
			//an adapter may hand back a scrapped view, so drop it from the scrap lists
			for (int i = 0; i < scrappedViews.size(); i++) {
				ArrayList<View> views = scrappedViews.valueAt(i);
				if (views != null) {
					views.remove(view);
				}
			}
		}
		
		/**
		 * 
		 * @param areaUpperBound
		 * @return the shortest lane below the bound, or null if no lane found
		 */
		private Lane getLaneForNext(Integer areaUpperBound) {
			Lane ret = null;
			
			for (Lane l : lanes) {
				if ((areaUpperBound == null || l.totalSize < areaUpperBound)) {
					if (ret == null || ret.totalSize > l.totalSize) {
						ret = l;
					}
				}
			}
			
			return ret;
		}
		
		private int getLanesMaxTotalSize() {
			int ret = 0;
			
			for (Lane l : lanes) {
				ret = Math.max(ret, l.totalSize);
			}
			
			return ret;
		}
		
		/**
		 * Converts displayed bounds in scroll coordinates into item space by subtracting the
		 * header size and leading padding, floored at 0. For example, scrollY 0, height 800,
		 * header 200 and padding 10 give 0 to 590.
		 */
		private Pair<Integer, Integer> cauculateItemsAreaBounds(int usedSize, int offsetToScroll, Pair<Integer, Integer> displayedBounds) {
			if (displayedBounds == null) {
				displayedBounds = cauculateViewDisplayedBounds(offsetToScroll);
			}
			
			//we should remove the padding based on the flow direction
			int toMinus = usedSize;
			switch (flowDirection) {
			case FLOW_DIRECTION_LEFT_TO_RIGHT:
				toMinus += getPaddingLeft();
				break;
			case FLOW_DIRECTION_DEFAULT:
			default:
				toMinus += getPaddingTop();
			}
			
			return new Pair<Integer, Integer>(
					Math.max(0, displayedBounds.first - toMinus), 
					Math.max(0, displayedBounds.second - toMinus)
					);
		}
		
		/**
		 * 
		 * @param offsetToScroll positive for scrolling down
		 * @return first as the lower bound, second as the upper bound
		 */
		private Pair<Integer, Integer> cauculateViewDisplayedBounds(int offsetToScroll) {
			int areaLowerBound;
			int areaUpperBound;
			
			switch (flowDirection) {
			case FLOW_DIRECTION_LEFT_TO_RIGHT:
				areaLowerBound = getScrollX() + offsetToScroll;
				areaUpperBound = areaLowerBound + getWidth();
				break;
			case FLOW_DIRECTION_DEFAULT:
			default:
				areaLowerBound = getScrollY() + offsetToScroll;
				areaUpperBound = areaLowerBound + getHeight();
			}
			
			return new Pair<Integer, Integer>(areaLowerBound, areaUpperBound);
		}
		
		/**
		 * 
		 * @param aheadSize
		 * @param offsetToScroll
		 * @param mayAppend
		 * @return the new offset after adjust based on the touching edge
		 */
		public int checkLayoutWithLanes(int aheadSize, int offsetToScroll, boolean mayAppend) {
			int ret = offsetToScroll;
			
			Pair<Integer, Integer> displayedBounds = cauculateViewDisplayedBounds(offsetToScroll);
			
			Pair<Integer, Integer> itemsBounds = cauculateItemsAreaBounds(aheadSize, offsetToScroll, displayedBounds);
			
			final int itemCount = getTotalItemCount();
			View empty = getEmptyView();
			
			if (empty != null) {
				if (itemCount > 0) {
					if (empty.getParent() != null) {
						removeViewInLayout(empty);
					}
				} else {
					if (empty.getParent() == null) {
						addViewInLayout(empty, getChildCount(), empty.getLayoutParams());
					}
					
					measureWholeSizeView(getMeasuredWidth(), getMeasuredHeight(), empty, getAheadSize(), true);
				}
			}
			
			// The total content length along the flow axis: header, plus the longest lane or the
			// empty view, plus both paddings. It is the farthest edge the view may scroll to.
			int maxUpperBound = aheadSize;
			if (itemCount > 0) {
				maxUpperBound += getLanesMaxTotalSize();
			} else if (empty != null) {
				MarginLayoutParams lp = (MarginLayoutParams) empty.getLayoutParams();
				switch (flowDirection) {
				case FLOW_DIRECTION_LEFT_TO_RIGHT:
					maxUpperBound += empty.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
					break;
				case FLOW_DIRECTION_DEFAULT:
				default:
					maxUpperBound += empty.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
				}
			}

			switch (flowDirection) {
			case FLOW_DIRECTION_LEFT_TO_RIGHT:
				maxUpperBound += getPaddingLeft() + getPaddingRight();
				break;
			case FLOW_DIRECTION_DEFAULT:
			default:
				maxUpperBound += getPaddingTop() + getPaddingBottom();
			}
			
			//freeze logic apply to the scrolling offset
			if (marginDirection != null) {
				if (frozenMargins == null && lastDisplayBounds != null) {
					frozenMargins = lastDisplayBounds;
				}
				
				switch (marginDirection) {
				case LOWER:
					if (frozenMargins != null) {
						ret += frozenMargins.first - displayedBounds.first;
					}
					break;
				case UPPER:
					if (frozenMargins != null) {
						int adj = frozenMargins.second - displayedBounds.second;
						ret += adj;
						
						int newLower = displayedBounds.first + adj; 
						//will touch the top, then disable frozen
						if (newLower < frozenMargins.first) {
							ret += frozenMargins.first - newLower;
							frozenMargins = null;
						}
					}
				}
				
				if (ret != offsetToScroll) {
					displayedBounds = cauculateViewDisplayedBounds(ret);
					itemsBounds = cauculateItemsAreaBounds(aheadSize, ret, displayedBounds);
				}
			}

			if (itemCount > 0 && mayAppend) {
				// The lane maximum is subtracted before appending and added back afterwards, so
				// maxUpperBound reflects lanes that grew during this pass.
				maxUpperBound -= getLanesMaxTotalSize();
				
				//keep adding item views to the lanes, until all lanes reach the upper bound or no more items
				while (lastTouchedItemIndex + 1 < itemCount) {
					Lane l = getLaneForNext(itemsBounds.second);
					if (l == null) {
						break;
					}
					
					l.appendViewByItemIndex(++lastTouchedItemIndex);
				}
				
				maxUpperBound += getLanesMaxTotalSize();
			}
			
			//check the touching edge only when the size is not frozen
			if (marginDirection == null) {
				if (ret > 0) {
					if (displayedBounds.second > maxUpperBound) {
						ret += maxUpperBound - displayedBounds.second;
						ret = Math.max(0, ret);
					}
				} else if (ret < 0) {
					if (displayedBounds.first < 0) {
						ret -= displayedBounds.first;
						ret = Math.min(0, ret);
					}
				} else if (! isScrolling() && displayedBounds.first > 0) {
					if (displayedBounds.second > maxUpperBound) {
						ret = Math.max(-displayedBounds.first, maxUpperBound - displayedBounds.second);
					}
				}
				
				if (ret != offsetToScroll) {
					displayedBounds = cauculateViewDisplayedBounds(ret);
					itemsBounds = cauculateItemsAreaBounds(aheadSize, ret, displayedBounds);
				}
			}
			
			//layout all the lanes to the actual bounds
			if (itemCount > 0) {
				for (Lane l : lanes) {
					l.layoutViews(aheadSize, itemsBounds.first, itemsBounds.second);
				}
			} else if (empty != null) {
				layoutWholeSizeView(aheadSize, empty);
			}
			
			// Saved so that a later freeze can capture where the view was showing.
			lastDisplayBounds = displayedBounds;

			return ret;
		}
		
		/**
		 * Returns null when the item was never appended or its view is currently scrapped.
		 */
		private View retrieveViewByIndex(int itemIndex) {
			ItemViewWrapper w = null;
			for (int i = 0; i < lanes.length && w == null; i++) {
				w = lanes[i].findWrapperByItemIndex(itemIndex, false);
			}
			
			return w == null ? null : w.view;
		}
		
		public Integer getSelectedItemIndex() {
			return selectedItemIndex;
		}
		
		/**
		 * The change test treats null safely on both sides. The previous view is deselected only
		 * if it is currently shown. SelectionChanged fires only for a non-null index, and scrapped
		 * items get their state back from appendViewByItemIndex.
		 */
		public void setSelectedItemIndex(Integer itemIndex, View v) {
			if (selectedItemIndex == null ? itemIndex != null : ! selectedItemIndex.equals(itemIndex)) {
				if (selectedItemIndex != null) {
					View origin = retrieveViewByIndex(selectedItemIndex);
					if (origin != null) {
						origin.setSelected(false);
					}
				}
				
				selectedItemIndex = itemIndex;
				
				if (v == null && itemIndex != null) {
					v = retrieveViewByIndex(itemIndex);
				}
				if (v != null) {
					v.setSelected(true);
				}
				
				if (itemIndex != null) {
					fireSelectionChanged(new StateEventArgs<Integer>(itemIndex));
				}
			}
		}
	}
	
	/**
	 * Carries the lane, item index and view type that wrapper lookup and scrap bucketing read back
	 * from each item view.
	 */
	protected class LayoutParams extends MarginLayoutParams {
		protected Integer laneIndex;
		protected Integer itemIndex;
		protected Integer itemViewType;
		
	    public LayoutParams(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }

	    public LayoutParams(MarginLayoutParams params) {
	        super(params);
	    }

	    /**
	     * Keeps the adapter's margins, or wrap_content when there are none, and forces FILL_PARENT
	     * across the flow axis so measureItemView gets an exact lane size.
	     */
	    public LayoutParams(MarginLayoutParams params, int laneIndex, int itemIndex, int itemViewType) {
	        this(params == null ? new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) : params);
	        switch (flowDirection) {
			case FLOW_DIRECTION_LEFT_TO_RIGHT:
				this.height = LayoutParams.FILL_PARENT;
				break;
			case FLOW_DIRECTION_DEFAULT:
			default:
				this.width = LayoutParams.FILL_PARENT;
			}
	        
	        this.laneIndex = laneIndex;
	        this.itemIndex = itemIndex;
	        this.itemViewType = itemViewType;
	    }
	}
}
