/*
 * Shows a tabbed pager of article lists, one SafeFragment per tab. The adapter pairs each tab
 * position with a title from TITLES and a category string from TITLES_CATE at the same index. Once
 * the pager has the adapter, the TabLayout builds its tabs from the page titles.
 */
package com.pelretor.lwb.modules.safe;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.article.ArticleCategory;

/**
 * 安全教育管理的activity
 */
public class SafeActivity extends FragmentActivity
{
    /**
     * Category strings handed to each page's fragment by position. It must hold at least as many
     * entries as TITLES, since getCount follows TITLES.
     */
    private static final String[] TITLES_CATE = {
            ArticleCategory.EDUCATION_THREE.toString(), ArticleCategory.CASE.toString(),
            ArticleCategory.DOCUMENT.toString(), ArticleCategory.QA.toString()
    };
    private static final String[] TITLES = {
            "安全教育", "事故案例", "文件文档"
    };

    @BindView(R.id.tab_layout)
    TabLayout  mTabLayout;
    @BindView(R.id.pager)
    ViewPager  mViewPager;

    @Override
    protected void onCreate(Bundle arg0)
    {
        super.onCreate(arg0);
        setContentView(R.layout.activity_safe);
        ButterKnife.bind(this);

        mViewPager.setAdapter(new TitleAdapter(getSupportFragmentManager()));
        // With three pages and a limit of two, every other page stays within reach of the current
        // one, so no page is torn down while swiping between them.
        mViewPager.setOffscreenPageLimit(2);

        mTabLayout.setupWithViewPager(mViewPager);
    }

    private class TitleAdapter extends FragmentPagerAdapter
    {
        public TitleAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            return SafeFragment.newInstance(TITLES_CATE[position]);
        }

        @Override
        public int getCount()
        {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return TITLES[position % TITLES.length];
        }
    }
}
