/*
 * Reserves room for the divider in getItemOffsets and paints into that room in onDraw, once for
 * each visible child. The divider drawable comes from the theme's listDivider attribute, read once
 * in the constructor. Its intrinsic width and height set how thick the lines are.
 */
package com.pelretor.lwb.modules.material_manager.itemDecoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @describe 网格列表的分割线: draws the theme's list divider below and to the right of every cell
 * of a GridLayoutManager list; the last column gets no right divider.
 */

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;

    public DividerGridItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        // Recycles the TypedArray once the drawable is taken, as TypedArray requires.
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            // Reaches one divider width past the cell, so the bottom line also covers the corner
            // below the right-hand line.
            int right = child.getRight() + params.rightMargin + mDivider.getIntrinsicWidth();
            int top = child.getBottom() + params.bottomMargin;
            // Bottom line, then the line on the right side of the cell.
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
            int x = child.getRight() + params.rightMargin;
            mDivider.setBounds(x, child.getTop() - params.topMargin, x + mDivider.getIntrinsicWidth(),
                    child.getBottom() + params.bottomMargin);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Casts the layout manager, so any manager other than GridLayoutManager throws
        // ClassCastException here.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        // With 3 spans, positions 2, 5 and 8 give (p+1)%3 == 0 and get no right offset, while
        // positions 0 and 1 do.
        boolean lastColumn = (position + 1) % spanCount == 0;
        outRect.set(0, 0, lastColumn ? 0 : mDivider.getIntrinsicWidth(), mDivider.getIntrinsicHeight());
    }
}
