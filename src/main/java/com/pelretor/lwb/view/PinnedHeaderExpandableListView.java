/*
 * Keeps a header view pinned above an expandable list. The view draws this header itself and never
 * adds it as a child. setAdapter requires a HeaderAdapter. onMeasure sizes the header. onLayout
 * and every onScroll call configureHeaderView, which picks the group, its position, its alpha and
 * whether it shows. dispatchDraw paints the header over the rows, and dispatchTouchEvent sends
 * gestures that begin on it to onHeaderClick. mHeaderVisible and mHeaderGroup link the layout step
 * to drawing and touch.
 */
package com.pelretor.lwb.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 类名称：PinnedHeaderExpandableListView
 * 类描述：ExpandableListView whose top shows the header of the group being scrolled through. The
 * header is drawn over the list; the adapter (a HeaderAdapter) says per position whether it shows,
 * and fills it. As the last child of a group scrolls away the header is pushed up with it. A tap
 * on the header acts as a tap on its group's row.
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * getHeaderState returns one of the three constants below. configureHeader fills the header
     * with the given alpha, from 0 to 255.
     */
    public interface HeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getHeaderState(int groupPosition, int childPosition);

        void configureHeader(View header, int groupPosition, int childPosition, int alpha);

        void setGroupClickStatus(int groupPosition, int status);

        int getGroupClickStatus(int groupPosition);
    }

    /**
     * Measured, laid out and drawn only by this class, never added as a child.
     */
    private View mHeaderView;
    private HeaderAdapter mAdapter;
    /**
     * Written only by configureHeaderView and read by drawing and touch handling.
     */
    private boolean mHeaderVisible;
    /**
     * True while the current gesture started on the header.
     */
    private boolean mHeaderDown;
    /**
     * The group whose header was last shown, used by onHeaderClick. It is -1 before any header has
     * shown.
     */
    private int mHeaderGroup = -1;

    public PinnedHeaderExpandableListView(Context context) {
        this(context, null);
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list listens to its own scrolling so the header follows each scroll step.
        setOnScrollListener(this);
    }

    public void setHeaderView(View view) {
        mHeaderView = view;
        // Asks for a new layout so onMeasure sizes the new header and onLayout places it.
        requestLayout();
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        // An adapter that is not a HeaderAdapter makes this cast throw ClassCastException. A null
        // adapter gives a null mAdapter, and the header then stays hidden.
        mAdapter = (HeaderAdapter) adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header gets the list's own specs, and its measured height drives the push-up
            // below.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs on every layout, so expanding, collapsing or new data update the header without a
        // scroll.
        configureHeaderView(getFirstVisiblePosition());
    }

    private void configureHeaderView(int firstVisiblePosition) {
        // Reset first, so every early return below leaves the header hidden.
        mHeaderVisible = false;
        if (mHeaderView == null || mAdapter == null || getChildCount() == 0) {
            return;
        }
        // Converts the first visible flat row into a group and child; the child is -1 when that
        // row is the group row itself.
        long packed = getExpandableListPosition(firstVisiblePosition);
        int group = getPackedPositionGroup(packed);
        int child = getPackedPositionChild(packed);
        if (group < 0) {
            return;
        }
        // For example, a header 100 px high with the first row's bottom at 40 px gets top -60 and
        // alpha 255 * 40 / 100 = 102. At a bottom of 100 or more it stays at 0 with full alpha.
        int height = mHeaderView.getMeasuredHeight();
        int top = 0;
        int alpha = 255;
        switch (mAdapter.getHeaderState(group, child)) {
            case HeaderAdapter.PINNED_HEADER_GONE:
                return;
            case HeaderAdapter.PINNED_HEADER_PUSHED_UP:
                // The first row is the group's last one: the header rides on its bottom edge.
                int bottom = getChildAt(0).getBottom();
                if (bottom < height) {
                    top = bottom - height;
                    // Multiplying before dividing keeps the integer result from dropping straight
                    // to 0.
                    alpha = 255 * bottom / height;
                }
                break;
            default:
                break;
        }
        mAdapter.configureHeader(mHeaderView, group, child, alpha);
        // A negative top places part of the header above the list's top edge, so it looks pushed
        // up.
        mHeaderView.layout(0, top, mHeaderView.getMeasuredWidth(), top + height);
        mHeaderVisible = true;
        mHeaderGroup = group;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the rows, so the header covers whatever row lies under it.
        super.dispatchDraw(canvas);
        if (mHeaderVisible) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The test uses only Y against the header's current bottom, which is smaller while the
        // header is pushed up.
        boolean onHeader = mHeaderVisible && ev.getY() <= mHeaderView.getBottom();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The choice made on ACTION_DOWN holds for the whole gesture.
            mHeaderDown = onHeader;
        }
        // A gesture that starts below the header goes to the list as usual, even if it moves up
        // onto the header.
        if (!mHeaderDown) {
            return super.dispatchTouchEvent(ev);
        }
        // A gesture that starts on the header belongs to it and never reaches the rows below.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mHeaderDown = false;
            // A click counts only if the finger lifts while still over the header; a drag off it
            // or a cancel does nothing.
            if (onHeader && ev.getAction() == MotionEvent.ACTION_UP) {
                onHeaderClick();
            }
        }
        return true;
    }

    private void onHeaderClick() {
        int group = mHeaderGroup;
        // Clicking at the group row's flat position makes the tap behave like a tap on the group
        // row itself.
        int flatPosition = getFlatListPosition(getPackedPositionForGroup(group));
        performItemClick(mHeaderView, flatPosition, getExpandableListAdapter().getGroupId(group));
        // Read after the click, so 1 records that the group is now expanded and 0 that it is now
        // collapsed.
        mAdapter.setGroupClickStatus(group, isGroupExpanded(group) ? 1 : 0);
        // Moves the list so that the tapped group is selected.
        setSelectedGroup(group);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem is the same flat position that onLayout passes in.
        configureHeaderView(firstVisibleItem);
    }
}
