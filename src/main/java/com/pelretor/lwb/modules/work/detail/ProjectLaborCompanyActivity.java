/*
 * Shows a labor-company detail screen whose tabs the caller picks: each launchMe overload packs a
 * position, a WorkData, an isUser flag, optional year, month and day, the tab titles and a header
 * title into the intent. On creation the activity reads the project id and token from preferences,
 * then posts a request for the project company carried in the WorkData and reads a leader list
 * from the reply. Only after a successful reply does it collapse those leaders into distinct labor
 * companies and attach the pager, so tabs stay absent and getCompanies stays empty until then. The
 * pager adapter maps each title to a fragment by comparing it with TITLES_ALL, handing on the
 * intent extras that fragment needs.
 */
package com.pelretor.lwb.modules.work.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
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
import com.pelretor.lwb.bean.ne.project.ProjectLaborCompany;
import com.pelretor.lwb.bean.ne.project.ProjectLaborLeader;
import com.pelretor.lwb.bean.ne.user.UserType;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.modules.work.fragment.ContractFragment;
import com.pelretor.lwb.modules.work.fragment.PersonGroupFragment;
import com.pelretor.lwb.modules.work.fragment.SafeGroupFragment;
import com.pelretor.lwb.modules.work.fragment.SignFragment;
import com.pelretor.lwb.modules.work.fragment.TempSalaryFragment;
import com.pelretor.lwb.modules.work.fragment.WageFragment;
import com.pelretor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;

public class ProjectLaborCompanyActivity extends BaseFragmentActivity {

    /**
     * Intent extra keys written by the launchMe overloads and read by initView, initData and the
     * pager adapter; renaming one side alone makes the reader fall back to its default, such as 0,
     * false or null.
     */
    private static final String INTENT_POSITION = "position";
    private static final String INTENT_DATA = "data";
    private static final String INTENT_YEAR = "year";
    private static final String INTENT_MONTH = "month";
    private static final String INTENT_DAY = "day";
    private static final String INTENT_IS_USER = "is_user";
    private static final String INTENT_TITLES = "titles";
    private static final String INTENT_TOP_TITLE = "top_title";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.bar)
    ProgressBar mBar;

    private String mProjectId;
    private String mToken;
    /**
     * Tab titles from the intent; their count sets the page count and each one picks its fragment
     * in getItem, so initData must set them before the reply arrives.
     */
    private String[] titles;
    /**
     * The caller's WorkData; its project company supplies the id for the request and the company
     * id handed to every fragment.
     */
    private WorkData mProjectCompany;
    /**
     * Distinct labor companies built by setCompanyData in order of first appearance; appended to
     * and never cleared here, and handed out as the same list by getCompanies.
     */
    private List<ProjectLaborCompany> mProjectLaborCompanies = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Binding must come before initView, which reads the bound title and back views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mTvTitle.setText(getIntent().getStringExtra(INTENT_TOP_TITLE));
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        titles = getIntent().getStringArrayExtra(INTENT_TITLES);
        mProjectId = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId();
        mToken = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre();

        mProjectCompany = (WorkData) getIntent().getSerializableExtra(INTENT_DATA);
        // The request uses getId of the project company, while the fragments later receive
        // getCompanyId of the same object.
        getProjectLaborCompanyData(mProjectCompany.getProjectCompany().getId());
    }

    private void getProjectLaborCompanyData(String companyInfoId) {

        Log.d("Tagg", companyInfoId);

        // The query carries the token, the project id as id and the project company id; the body
        // is an empty JSON object, and the progress bar goes to the callback along with this
        // activity.
        OkHttpClientManager.postAsyn("https://www.labor-service.example/laborSvc/gwn/s/projectLaborLeader/searchByProject"
                        + String.format("?token=%s&id=%s&projectCompanyId=%s", mToken, mProjectId, companyInfoId)
                , "{}"
                , new BaseResultCallback<HttpResult>(mBar) {
            @Override
            public void onResponse(HttpResult response) {
                // Any other code or a null list leaves the pager without an adapter, so no pages
                // or tabs show.
                if (response.getCode() == 1 && response.getProjectLaborLeaderList() != null) {
                    setCompanyData(response.getProjectLaborLeaderList());
                    mPager.setAdapter(new ViewPagerAdapter());
                    // Keeps every page alive once created, e.g. 6 titles give a limit of 5.
                    mPager.setOffscreenPageLimit(titles.length - 1);
                    // With a single title the tab strip is not linked to the pager.
                    if (titles.length > 1) {
                        mTabLayout.setupWithViewPager(mPager);
                    }
                    // Opens the tab the caller asked for, or the first when no position was
                    // passed.
                    mPager.setCurrentItem(getIntent().getIntExtra(INTENT_POSITION, 0));
                }
            }
        }, this);
    }

    // Collects one entry per distinct labor company id from the leader list
    protected void setCompanyData(List<ProjectLaborLeader> projectLaborLeaders) {

        // Worked example for leader ids A, B, A: the first A is added because the list is empty; B
        // differs from A at the last index 0 so it is added; the second A matches at index 0 and
        // breaks. Result [A, B], in order of first appearance.
        for (ProjectLaborLeader laborLeader : projectLaborLeaders) {
            if (mProjectLaborCompanies.size() == 0) {
                ProjectLaborCompany laborCompany = new ProjectLaborCompany();
                laborCompany.setLaborCompany(laborLeader.getLaborCompany());
                laborCompany.setLaborCompanyId(laborLeader.getLaborCompanyId());
                laborCompany.setProjectCompany(laborLeader.getProjectCompany());
                laborCompany.setProjectCompanyId(laborLeader.getProjectCompanyId());
                mProjectLaborCompanies.add(laborCompany);
            } else {
                for (int i = 0; i < mProjectLaborCompanies.size(); i++) {
                    if (!mProjectLaborCompanies.get(i).getLaborCompanyId().equals(laborLeader.getLaborCompanyId())) {
                        // A leader is added only once every stored id has differed. Adding grows
                        // the list, so the loop goes on to compare with the entry just added,
                        // finds it equal and breaks.
                        if (i == mProjectLaborCompanies.size() - 1) {
                            ProjectLaborCompany laborCompany = new ProjectLaborCompany();
                            laborCompany.setLaborCompany(laborLeader.getLaborCompany());
                            laborCompany.setLaborCompanyId(laborLeader.getLaborCompanyId());
                            laborCompany.setProjectCompany(laborLeader.getProjectCompany());
                            laborCompany.setProjectCompanyId(laborLeader.getProjectCompanyId());
                            mProjectLaborCompanies.add(laborCompany);
                        }
                    } else {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy, so callers see it empty before the first successful reply
     * and see later additions.
     */
    public List<ProjectLaborCompany> getCompanies() {
        return mProjectLaborCompanies;
    }

    /**
     * Fullest overload: also stores year, month and day, which the sign tab reads, and year and
     * month, which the wage tab reads. A null requestCode falls back to a fixed code.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode
            , int position, WorkData projectCompany, boolean isUser, int year, int month, int day
            , String[] titles, String title) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, ProjectLaborCompanyActivity.class);
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_DATA, projectCompany);
        intent.putExtra(INTENT_YEAR, year);
        intent.putExtra(INTENT_MONTH, month);
        intent.putExtra(INTENT_DAY, day);
        intent.putExtra(INTENT_IS_USER, isUser);
        intent.putExtra(INTENT_TITLES, titles);
        intent.putExtra(INTENT_TOP_TITLE, title);
        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }

    /**
     * Omits the day, so the sign tab receives 0 for it.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, int position, WorkData projectCompany
            , boolean isUser, int year, int month
            , String[] titles, String title) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, ProjectLaborCompanyActivity.class);
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_DATA, projectCompany);
        intent.putExtra(INTENT_YEAR, year);
        intent.putExtra(INTENT_MONTH, month);
        intent.putExtra(INTENT_IS_USER, isUser);
        intent.putExtra(INTENT_TITLES, titles);
        intent.putExtra(INTENT_TOP_TITLE, title);
        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }

    /**
     * Stores no date extras, so the sign and wage tabs receive 0 for year, month and day.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, int position, WorkData projectCompany
            , boolean isUser, String[] titles, String title) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, ProjectLaborCompanyActivity.class);
        intent.putExtra(INTENT_POSITION, position);
        intent.putExtra(INTENT_DATA, projectCompany);
        intent.putExtra(INTENT_IS_USER, isUser);
        intent.putExtra(INTENT_TITLES, titles);
        intent.putExtra(INTENT_TOP_TITLE, title);
        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the support fragment manager, so getItem
     * runs only for a page not already held there.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {

            // Each tab is chosen by comparing its title text with TITLES_ALL rather than by
            // position, so the titles array can hold any subset in any order. Every fragment gets
            // the project company's getCompanyId, the LABORCOMPANY user type, the WorkData, the
            // isUser flag (false when absent), the titles and the header title.
            if (titles[position].equals(TITLES_ALL[0])) {
                return PersonGroupFragment.newInstance(mProjectCompany.getProjectCompany().getCompanyId() , UserType.LABORCOMPANY
                        , mProjectCompany
                        , getIntent().getBooleanExtra(INTENT_IS_USER, false)
                        , getIntent().getStringArrayExtra(INTENT_TITLES)
                        , getIntent().getStringExtra(INTENT_TOP_TITLE));
            } else if (titles[position].equals(TITLES_ALL[1])) {
                return ContractFragment.newInstance(mProjectCompany.getProjectCompany().getCompanyId() , UserType.LABORCOMPANY
                        , mProjectCompany
                        , getIntent().getBooleanExtra(INTENT_IS_USER, false)
                        , getIntent().getStringArrayExtra(INTENT_TITLES)
                        , getIntent().getStringExtra(INTENT_TOP_TITLE));
            } else if (titles[position].equals(TITLES_ALL[2])) {
                return SafeGroupFragment.newInstance(mProjectCompany.getProjectCompany().getCompanyId() , UserType.LABORCOMPANY
                        , mProjectCompany
                        , getIntent().getBooleanExtra(INTENT_IS_USER, false)
                        , getIntent().getStringArrayExtra(INTENT_TITLES)
                        , getIntent().getStringExtra(INTENT_TOP_TITLE));
            } else if (titles[position].equals(TITLES_ALL[3])) {
                // Only the sign tab receives year, month and day.
                return SignFragment.newInstance(mProjectCompany.getProjectCompany().getCompanyId() , UserType.LABORCOMPANY
                        , mProjectCompany
                        , getIntent().getBooleanExtra(INTENT_IS_USER, false)
                        , getIntent().getStringArrayExtra(INTENT_TITLES)
                        , getIntent().getStringExtra(INTENT_TOP_TITLE)
                        , getIntent().getIntExtra(INTENT_YEAR, 0), getIntent().getIntExtra(INTENT_MONTH, 0)
                        , getIntent().getIntExtra(INTENT_DAY, 0));

            } else if (titles[position].equals(TITLES_ALL[5])) {
                // The wage tab receives year and month but no day.
                return WageFragment.newInstance(mProjectCompany.getProjectCompany().getCompanyId() , UserType.LABORCOMPANY
                        , mProjectCompany
                        , getIntent().getBooleanExtra(INTENT_IS_USER, false)
                        , getIntent().getIntExtra(INTENT_YEAR, 0)
                        , getIntent().getIntExtra(INTENT_MONTH, 0)
                        , getIntent().getStringArrayExtra(INTENT_TITLES)
                        , getIntent().getStringExtra(INTENT_TOP_TITLE));
            } else if (titles[position].equals(TITLES_ALL[4])) {
                return TempSalaryFragment.newInstance(mProjectCompany.getProjectCompany().getCompanyId() , UserType.LABORCOMPANY
                        , mProjectCompany
                        , getIntent().getBooleanExtra(INTENT_IS_USER, false)
                        , getIntent().getStringArrayExtra(INTENT_TITLES)
                        , getIntent().getStringExtra(INTENT_TOP_TITLE));
            } else {
                // A title matching no TITLES_ALL entry yields an empty Fragment, so the page count
                // still equals the number of titles.
                return new Fragment();
            }

        }

        @Override
        public int getCount() {
            // Must equal the titles length, since getItem and getPageTitle index the array by
            // position.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
