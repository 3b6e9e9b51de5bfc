/*
 * Shows a two-tab screen. onCreate inflates the layout, binds the pager, tab strip and title view,
 * and gives the pager a TitleAdapter. It then links the tab strip to the pager so the tab labels
 * come from getPageTitle. Page 0 is a DicKFragment and page 1 a DicPFragment, each built with its
 * TITLES entry.
 */
package com.pelretor.lwb.modules.dic;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelretor.lwb.R;

public class DicActivity extends FragmentActivity{

    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Page labels; their count sets the number of pages and tabs.
     */
    private static final String[] TITLES = {"考证资讯", "培训报名"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wel);
        ButterKnife.bind(this);
        mViewPager.setAdapter(new TitleAdapter());
        // Must follow setAdapter, because the tab strip builds one tab per adapter page.
        mTabLayout.setupWithViewPager(mViewPager);
        mTvTitle.setText("宝典");
    }

    private class TitleAdapter extends FragmentPagerAdapter {

        public TitleAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment=null;
            switch (position){
                case 0:
                    fragment=DicKFragment.newInstance(TITLES[position]);
                    break;
                case 1:
                    fragment=DicPFragment.newInstance(TITLES[position]);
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
            // getCount equals TITLES.length, so the modulo leaves every requested position
            // unchanged; position 1 gives the second title.
            return TITLES[position % TITLES.length];
        }
    }
}
