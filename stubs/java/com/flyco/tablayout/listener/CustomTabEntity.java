package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout's tab data (com.flyco.tablayout), written from this app's TabEntity:
 * a title and the icons of the selected and unselected tab.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
