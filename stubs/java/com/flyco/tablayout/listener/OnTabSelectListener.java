package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout's tab click listener (com.flyco.tablayout): a click on another tab
 * selects it, a click on the current tab reselects it.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
