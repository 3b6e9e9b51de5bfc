package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Part of the FlycoTabLayout stand-in (com.flyco.tablayout): a row of equally wide text tabs, one
 * of them current (dark text, the others grey).
 */
abstract class TabStrip extends LinearLayout {
    protected int mCurrentTab;

    TabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    protected void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, 12, 0, 12);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClick(position);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * This only restyles the tabs. Unlike FlycoTabLayout's SlidingTabLayout, whose setCurrentTab
     * also turns its ViewPager, nothing here moves a pager.
     */
    public void setCurrentTab(int position) {
        mCurrentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.BLACK : Color.GRAY);
            updateTab(tab, i);
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    protected void updateTab(TextView tab, int position) {
    }

    protected abstract void onTabClick(int position);
}
