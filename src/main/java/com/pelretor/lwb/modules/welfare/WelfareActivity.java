/*
 * Shows four fragment pages in a ViewPager linked to a TabLayout whose tab labels come from
 * TITLES. TitleAdapter builds page i on demand by passing TITLES[i] to that page's factory method.
 * setupWithViewPager reads getPageTitle for the labels and keeps the selected tab and the visible
 * page in step.
 */
package com.pelretor.lwb.modules.welfare;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelretor.lwb.R;

public class WelfareActivity extends FragmentActivity {

    private final static String TITLES[] = {"工地专送", "周边活动", "周边服务", "办事锦囊"};
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        ButterKnife.bind(this);
        mViewPager.setAdapter(new TitleAdapter(getSupportFragmentManager()));
        // With four pages, a limit of 3 keeps every page alive from any position, so their views
        // and loaded lists are not torn down when switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        // Must follow setAdapter so the tab layout can read page titles from the adapter.
        mTabLayout.setupWithViewPager(mViewPager);
        mTvTitle.setText("福利");
    }

    private class TitleAdapter extends FragmentPagerAdapter {

        public TitleAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Positions map one to one onto TITLES; any position outside 0 to 3 yields null, which
            // a count of 4 keeps the pager from asking for.
            switch (position){
                case 0:
                    fragment = WelFacFragment.newInstance(TITLES[position]);
                    break;
                case 1:
                    fragment = WelActFragment.newInstance(TITLES[position]);
                    break;
                case 2:
                    fragment = WelSerFragment.newInstance(TITLES[position]);
                    break;
                case 3:
                    fragment = WelPostFragment.newInstance(TITLES[position]);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the array: for 0 to 3 it is the position itself,
            // and position 5 would give 5 % 4 = 1.
            return TITLES[position % TITLES.length];
        }
    }
}
