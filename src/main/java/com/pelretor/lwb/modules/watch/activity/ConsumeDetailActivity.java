/*
 * Shows one period's consumption in detail. It reads the isYear flag, the type and the ConsumeData
 * that launchMe put in the intent, and builds the title from the flag and the type. The data goes
 * to ConsumeDetailPagerAdapter, whose pages appear as scrollable tabs.
 */
package com.pelretor.lwb.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TitleView;

import butterknife.BindView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleActivity;
import com.pelretor.lwb.modules.watch.adapter.ConsumeDetailPagerAdapter;
import com.pelretor.lwb.modules.watch.bean.ConsumeData;

public class ConsumeDetailActivity extends SimpleActivity {
    private static final String INTENT_IS_YEAR = "is_year";
    private static final String INTENT_TYPE = "type";
    private static final String INTENT_DATA = "data";
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.title_view)
    TitleView mTitleView;

    boolean isYear;

    ConsumeData mData;

    ConsumeDetailPagerAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consume_detail;
    }

    @Override
    protected void initEventAndData() {
        isYear = getIntent().getBooleanExtra(INTENT_IS_YEAR, false);
        String titleHead = isYear ? "本年" : "本月";
        // Any type other than TYPE_WATER counts as electricity. For example, isYear true with
        // TYPE_ELE gives "本年用电量".
        String titleFoot = getIntent().getIntExtra(INTENT_TYPE, ConsumeActivity.TYPE_WATER) == ConsumeActivity.TYPE_WATER ? "用水量" : "用电量";

        mTitleView.setText(titleHead + titleFoot);
        mData = (ConsumeData) getIntent().getSerializableExtra(INTENT_DATA);
        mAdapter = new ConsumeDetailPagerAdapter(getSupportFragmentManager(), mData, isYear,
                getIntent().getIntExtra(INTENT_TYPE, ConsumeActivity.TYPE_WATER));
        mViewPager.setAdapter(mAdapter);
        // Tabs are created from the adapter's pages; scrollable mode keeps many tabs usable on a
        // narrow screen.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * data travels as a serializable extra and is read back with getSerializableExtra in
     * initEventAndData.
     */
    public static void launchMe(Activity activity, boolean isYear, ConsumeData data, int type) {
        Intent intent = new Intent(activity, ConsumeDetailActivity.class);
        intent.putExtra(INTENT_IS_YEAR, isYear);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_DATA, data);
        activity.startActivity(intent);
    }
}
