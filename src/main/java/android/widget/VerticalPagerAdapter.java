package android.widget;

import android.support.v4.view.PagerAdapter;

/**
 * Adapter for VerticalViewPager. Pages are added and removed as for a horizontal pager.
 */
public abstract class VerticalPagerAdapter extends PagerAdapter {
}
