/*
 * A LinearLayout that measures children in the order of their measureOrder and draws them in the
 * order of their drawOrder, both read from its own LayoutParams. An internal hierarchy listener,
 * installed at construction, updates two sorted lists on each add and removal before relaying the
 * event to the caller's listener. During onMeasure, getVirtualChildAt serves children from the
 * measure list, and getChildDrawingOrder reads child indexes from the draw list. Size changes are
 * also passed to an optional listener.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

// standard LinearLayout does not guarantee the measure order,
// so children are measured in the order of their measureOrder and drawn in the order of their drawOrder.
public class ExtendedLinearLayout extends LinearLayout
{
	public interface SizeChangedListener
	{
		public void onSizeChanged(int w, int h, int oldw, int oldh);
	}

	/**
	 * Guards both order lists while children are added or removed.
	 */
	private final Object lockChildrenWithOrder = new Object();
	private OnHierarchyChangeListener relayOnHierarchyChangeListener;
	/**
	 * Child indexes sorted by draw order; entry i is the index of the child drawn i-th.
	 */
	private ArrayList<Integer> childrenWithDrawOrder;
	/**
	 * Child views sorted by measure order, with ties kept in insertion order.
	 */
	private ArrayList<View> childrenWithMeasureOrder;
	private boolean measuring;
	private SizeChangedListener mSizeChangedListener;

	@SuppressWarnings("unused")
	public ExtendedLinearLayout(Context context)
	{
		super(context);
		initilize();
	}

	public ExtendedLinearLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initilize();
	}

	private void initilize()
	{
		// Without this, the framework would not ask getChildDrawingOrder.
		this.setChildrenDrawingOrderEnabled(true);
		childrenWithMeasureOrder = new ArrayList<View>();
		childrenWithDrawOrder = new ArrayList<Integer>();
		// The super call installs the internal listener, because the overridden setter only stores
		// the relay.
		super.setOnHierarchyChangeListener(directOnHierarchyChangeListener);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs)
	{
		return new LayoutParams(this.getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
	{
		// Params of this type are kept; other params are converted, keeping their margins where
		// present.
		return (p instanceof LayoutParams) ? (LayoutParams) p
				: (p instanceof MarginLayoutParams) ? new LayoutParams((MarginLayoutParams) p)
						: new LayoutParams(p);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams()
	{
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	public static class LayoutParams extends LinearLayout.LayoutParams
	{
		/**
		 * Both default to 0, so children that share a value keep insertion order.
		 */
		private int measureOrder;
		private int drawOrder;

		public LayoutParams(Context c, AttributeSet attrs)
		{
			super(c, attrs);
		}

		public LayoutParams(int width, int height, float weight)
		{
			super(width, height, weight);
		}

		public LayoutParams(int width, int height)
		{
			super(width, height);
		}

		public LayoutParams(ViewGroup.LayoutParams p)
		{
			super(p);
		}

		public LayoutParams(MarginLayoutParams source)
		{
			super(source);
		}

		public final int getMeasureOrder()
		{
			return measureOrder;
		}

		public final int getDrawOrder()
		{
			return drawOrder;
		}

	}

	@Override
	public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener)
	{
		// The caller's listener is relayed only after the order lists are updated.
		relayOnHierarchyChangeListener = listener;
	}

	// capture onHierachyChange event prior than other listener(if have),
	// this will gurantee list(childrenWithOrder) initilize before other listener call getChild*Order.
	private OnHierarchyChangeListener directOnHierarchyChangeListener = new OnHierarchyChangeListener()
	{
		@Override
		public void onChildViewRemoved(View parent, View child)
		{
			handleChildViewRemoved(parent, child);
		}

		@Override
		public void onChildViewAdded(View parent, View child)
		{
			handleChildViewAdded(parent, child);
		}
	};

	private void handleChildViewRemoved(View parent, View child)
	{
		synchronized (lockChildrenWithOrder)
		{
			if (parent == this)
			{
				this.childrenWithMeasureOrder.remove(child);
				int removedIndex = this.indexOfChild(child);
				// Integer.valueOf makes this remove by value, not by position; indexes above the
				// removed one then shift down, so [2,0,1] with 0 removed becomes [1,0].
				this.childrenWithDrawOrder.remove(Integer.valueOf(removedIndex));
				for (int i = 0; i < this.childrenWithDrawOrder.size(); i++)
				{
					int value = this.childrenWithDrawOrder.get(i).intValue();
					if (value > removedIndex)
						this.childrenWithDrawOrder.set(i, Integer.valueOf(value - 1));
				}
			}
		}
		if (relayOnHierarchyChangeListener != null)
			relayOnHierarchyChangeListener.onChildViewRemoved(parent, child);
	}

	private void handleChildViewAdded(View parent, View child)
	{
		synchronized (lockChildrenWithOrder)
		{
			if (parent == this)
			{
				// insert after the last child whose order is not greater
				int childOrder = getChildMeasureOrder(child);
				int length = childrenWithMeasureOrder.size();
				int index = length - 1;
				for (; index >= 0; index--)
				{
					if (childOrder >= getChildMeasureOrder(childrenWithMeasureOrder.get(index)))
						break;
				}
				childrenWithMeasureOrder.add(index + 1, child);

				int childIndex = this.indexOfChild(child);
				// Indexes at or above the new child's position move up by one before the new index
				// is inserted.
				for (int i = 0; i < this.childrenWithDrawOrder.size(); i++)
				{
					int value = this.childrenWithDrawOrder.get(i).intValue();
					if (value >= childIndex)
						this.childrenWithDrawOrder.set(i, Integer.valueOf(value + 1));
				}
				// getChildDrawOrder takes a child index, not a view.
				childOrder = getChildDrawOrder(childIndex);
				length = this.childrenWithDrawOrder.size();
				index = length - 1;
				for (; index >= 0; index--)
				{
					Integer tail = this.childrenWithDrawOrder.get(index);
					if (childOrder >= getChildDrawOrder(tail))
						break;
				}
				this.childrenWithDrawOrder.add(index + 1, Integer.valueOf(childIndex));
			}
		}
		if (relayOnHierarchyChangeListener != null)
			relayOnHierarchyChangeListener.onChildViewAdded(parent, child);
	}

	private int getChildMeasureOrder(View child)
	{
		ViewGroup.LayoutParams params = child.getLayoutParams();
		return (params instanceof LayoutParams ? ((LayoutParams) params).getMeasureOrder() : 0);
	}

	private int getChildDrawOrder(int index)
	{
		ViewGroup.LayoutParams params = this.getChildAt(index).getLayoutParams();
		return (params instanceof LayoutParams ? ((LayoutParams) params).getDrawOrder() : 0);
	}

	// while measuring, children are visited in measure order.
	@Override
	View getVirtualChildAt(int index)
	{
		// Outside measuring, children are returned in position order.
		return (measuring ? this.childrenWithMeasureOrder.get(index) : this.getChildAt(index));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The flag is true only during the super call, so only the measure pass sees the reordered
		// children.
		measuring = true;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuring = false;
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i)
	{
		// Returns the child index drawn at step i.
		return (childrenWithDrawOrder.get(i).intValue());
	}

	public SizeChangedListener getOnSizeChangedListener()
	{
		return mSizeChangedListener;
	}

	public void setOnSizeChangedListener(SizeChangedListener listener)
	{
		this.mSizeChangedListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if (this.mSizeChangedListener != null)
			this.mSizeChangedListener.onSizeChanged(w, h, oldw, oldh);
	}

}
