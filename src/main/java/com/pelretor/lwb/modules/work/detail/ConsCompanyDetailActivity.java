/*
 * Shows a tabbed ViewPager whose tab titles and header text come from the intent built by
 * launchMe. On create it reads the user, project id and token from stored preferences and posts a
 * request for the project's company list. The pager adapter is installed only when the response
 * has code 1 and a non-null list, so on any other result the pager stays empty. Each tab's
 * fragment is picked by matching its title against TITLES_ALL entries, and every fragment receives
 * the user's company id, the user type and the same intent extras.
 */
package com.pelretor.lwb.modules.work.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelretor.lwb.BaseFragmentActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.project.ProjectCompany;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.modules.work.fragment.ContractFragment;
import com.pelretor.lwb.modules.work.fragment.PersonGroupFragment;
import com.pelretor.lwb.modules.work.fragment.SafeGroupFragment;
import com.pelretor.lwb.modules.work.fragment.SignFragment;
import com.pelretor.lwb.modules.work.fragment.TempSalaryFragment;
import com.pelretor.lwb.modules.work.fragment.WageFragment;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.TypeUtil;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;

public class ConsCompanyDetailActivity extends BaseFragmentActivity {
    /**
     * Extra keys are written by launchMe and read back by this activity and its pager adapter.
     */
    private static final String INTENT_POSITION = "position";
    private static final String INTENT_TITLES = "title";
    private static final String INTENT_TOP_TITLE = "top_title";

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.bar)
    ProgressBar mBar;
    /**
     * Must be set before the adapter exists, since getCount and getPageTitle index it directly.
     */
    private String[] titles;
    private User mUser;
    private String mProjectId;
    private String mToken;
    /**
     * Starts as an empty list and is replaced only by a non-null response list, so
     * getProjectCompany never returns null.
     */
    private List<ProjectCompany> mProjectCompany = new ArrayList<>();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_detail);
        // Binding must come before initView and initData, which use the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * 初始化
     */
    private void initView() {
        mTvTitle.setText(getIntent().getStringExtra(INTENT_TOP_TITLE));
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initData() {
        // The titles come only from the intent, and launchMe is the method that supplies them.
        titles = getIntent().getStringArrayExtra(INTENT_TITLES);

        mUser = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
        mProjectId = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId();
        mToken = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre();
        getConstructionCompanyData();
    }

    //得到施工单位列表
    private void getConstructionCompanyData() {
        // Token and project id go in the query string with an empty JSON object as the body; mBar
        // and this activity are handed to the callback.
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/projectCompany/searchByProject"
                + String.format("?token=%s&id=%s",
                mToken, mProjectId), "{}", new BaseResultCallback<HttpResult>(mBar) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    if (response.getProjectCompanyList() != null) {
                        // The offscreen limit of titles.length - 1 keeps every other tab alive; 4
                        // titles give a limit of 3. With one title, the value 0 is raised to
                        // ViewPager's minimum of 1.
                        mProjectCompany = response.getProjectCompanyList();
                        //设置适配器
                        mPager.setAdapter(new ViewPagerAdapter());
                        //缓存全部页面
                        mPager.setOffscreenPageLimit(titles.length - 1);
                        // With a single title, the tab strip is not wired to the pager.
                        if (titles.length > 1) {
                            mTabLayout.setupWithViewPager(mPager);
                        }
                        // Opens on the page given in the intent, or page 0 when that extra is
                        // absent.
                        mPager.setCurrentItem(getIntent().getIntExtra(INTENT_POSITION, 0));
                    }
                }
            }
        }, this);
    }

    /**
     * fromActivity is checked for null. A null requestCode falls back to the fixed code 33605.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, int position, String[] titles, String topTitle) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, ConsCompanyDetailActivity.class);
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_TITLES, titles);
        intent.putExtra(INTENT_TOP_TITLE, topTitle);
        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);

    }

    /**
     * FragmentPagerAdapter calls getItem only when a page's fragment is not already in the
     * fragment manager, so fragments are not rebuilt on each swipe.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Titles are tested against TITLES_ALL indexes 0, 1, 2, 3, 5 and then 4, and a title
            // matching none gets a blank Fragment. Every branch reads the company id from the
            // stored user, so mUser and its project company info must be present.
            Fragment fragment;
            if (titles[position].equals(TITLES_ALL[0])) {
                fragment = PersonGroupFragment.newInstance(mUser.getProjectCompanyInfo().getCompanyId(),
                        TypeUtil.getUserType(mUser),
                        getIntent().getStringArrayExtra(INTENT_TITLES),
                        getIntent().getStringExtra(INTENT_TOP_TITLE));
            } else if (titles[position].equals(TITLES_ALL[1])) {
                fragment = ContractFragment.newInstance(mUser.getProjectCompanyInfo().getCompanyId(),
                        TypeUtil.getUserType(mUser),
                        getIntent().getStringArrayExtra(INTENT_TITLES),
                        getIntent().getStringExtra(INTENT_TOP_TITLE));
            } else if (titles[position].equals(TITLES_ALL[2])) {
                fragment = SafeGroupFragment.newInstance(mUser.getProjectCompanyInfo().getCompanyId(),
                        TypeUtil.getUserType(mUser),
                        getIntent().getStringArrayExtra(INTENT_TITLES),
                        getIntent().getStringExtra(INTENT_TOP_TITLE));
            } else if (titles[position].equals(TITLES_ALL[3])) {
                fragment = SignFragment.newInstance(mUser.getProjectCompanyInfo().getCompanyId(),
                        TypeUtil.getUserType(mUser),
                        getIntent().getStringArrayExtra(INTENT_TITLES),
                        getIntent().getStringExtra(INTENT_TOP_TITLE));
            } else if (titles[position].equals(TITLES_ALL[5])) {
                fragment = WageFragment.newInstance(mUser.getProjectCompanyInfo().getCompanyId(),
                        TypeUtil.getUserType(mUser),
                        getIntent().getStringArrayExtra(INTENT_TITLES),
                        getIntent().getStringExtra(INTENT_TOP_TITLE));
            }
            else if (titles[position].equals(TITLES_ALL[4])) {
                fragment = TempSalaryFragment.newInstance(mUser.getProjectCompanyInfo().getCompanyId(),
                        TypeUtil.getUserType(mUser),
                        getIntent().getStringArrayExtra(INTENT_TITLES),
                        getIntent().getStringExtra(INTENT_TOP_TITLE));
            }  else {
                fragment = new Fragment();
            }
            return fragment;
        }

        /**
         * The tab count follows the intent titles, not the size of the loaded company list.
         */
        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Returns the list loaded by the request, which stays empty until a successful response.
     */
    public List<ProjectCompany> getProjectCompany() {
        return mProjectCompany;
    }
}
