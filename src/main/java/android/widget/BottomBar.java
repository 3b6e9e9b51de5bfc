/*
 * Lays tabs out in a horizontal row and keeps one of them selected, reporting changes to an
 * optional listener. addItem gives each tab a click handler that calls select with the index the
 * tab had when it was added. select compares that index with mCurrentPosition and then either
 * reports a reselect or moves the selection between the two tabs.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of BottomBarTabs sharing the width. The first tab starts selected; a tap selects the tab
 * and tells the listener.
 */
public class BottomBar extends LinearLayout {

	private List<BottomBarTab> mTabs = new ArrayList<BottomBarTab>();
	private int mCurrentPosition = 0;
	private OnTabSelectedListener mListener;

	public BottomBar(Context context) {
		this(context, null);
	}

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public BottomBar addItem(final BottomBarTab tab) {
		// The index is captured once, at add time, so each tab's click always selects the slot it
		// was added into.
		final int position = mTabs.size();
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				select(position);
			}
		});
		// Only the tab added at position 0 matches the initial mCurrentPosition of 0, so the first
		// tab starts selected.
		tab.setSelected(position == mCurrentPosition);
		mTabs.add(tab);
		// A width of 0 with weight 1 shares the row equally; for example, with four tabs each gets
		// a quarter of the width.
		addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		return this;
	}

	private void select(int position) {
		if (position == mCurrentPosition) {
			if (mListener != null) {
				mListener.onTabReselected(position);
			}
			return;
		}
		// The previous index is saved before mCurrentPosition changes so that both callbacks can
		// report it.
		int prePosition = mCurrentPosition;
		mTabs.get(prePosition).setSelected(false);
		mTabs.get(position).setSelected(true);
		mCurrentPosition = position;
		if (mListener != null) {
			mListener.onTabSelected(position, prePosition);
			// onTabSelected runs before onTabUnselected, and both run only after the selection
			// state and mCurrentPosition are updated.
			mListener.onTabUnselected(prePosition);
		}
	}

	public void setOnTabSelectedListener(OnTabSelectedListener listener) {
		mListener = listener;
	}

	public interface OnTabSelectedListener {
		void onTabSelected(int position, int prePosition);

		void onTabUnselected(int position);

		void onTabReselected(int position);
	}
}
