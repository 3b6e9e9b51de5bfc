package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Stand-in for FlycoTabLayout's CommonTabLayout (com.flyco.tablayout), written from this app's
 * calls: tabs with an icon over the title, built from {@link #setTabData}. A click reports to the
 * OnTabSelectListener; the pager is followed by the app calling {@link #setCurrentTab}.
 */
public class CommonTabLayout extends TabStrip {
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private OnTabSelectListener mListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        mTabEntities = tabEntities;
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            addTab(i, tabEntities.get(i).getTabTitle());
        }
        setCurrentTab(mCurrentTab < tabEntities.size() ? mCurrentTab : 0);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void updateTab(TextView tab, int position) {
        CustomTabEntity entity = mTabEntities.get(position);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, position == mCurrentTab
                ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(), 0, 0);
    }

    @Override
    protected void onTabClick(int position) {
        if (position == mCurrentTab) {
            if (mListener != null) {
                mListener.onTabReselect(position);
            }
            return;
        }
        setCurrentTab(position);
        if (mListener != null) {
            mListener.onTabSelect(position);
        }
    }
}
