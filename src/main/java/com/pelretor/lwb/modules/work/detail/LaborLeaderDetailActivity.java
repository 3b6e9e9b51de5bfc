/*
 * Shows a labor leader's work details for one labor company as a tabbed pager. launchMe puts the
 * company's WorkData, tab titles, start position, header title and optional date parts into the
 * Intent. onCreate binds views and sets the header and back button. initData then reads the stored
 * project id and token and posts a searchByProject request. The adapter is attached only after a
 * successful response, so tabs and their fragments exist only once the leader list is loaded, and
 * fragments can read that list through getLaborLeaders.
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

public class LaborLeaderDetailActivity extends BaseFragmentActivity {
    @BindView(R.id.pager)
    ViewPager mPager;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.bar)
    ProgressBar mBar;

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Tab titles from the Intent; their order fixes page order and their count fixes getCount, and
     * titles.length is read inside the response callback.
     */
    private String[] titles;

    /**
     * Extra keys shared by the launchMe writers and the readers in this class; if only one side is
     * renamed, the reader silently falls back to its default (0, false or null).
     */
    private static final String INTENT_YEAR = "year";
    private static final String INTENT_MONTH = "month";
    private static final String INTENT_DAY = "day";
    private static final String INTENT_IS_USER = "is_user";
    private static final String INTENT_DATA = "data";
    private static final String INTENT_TITLES = "titles";
    private static final String INTENT_POSITION = "position";
    private static final String INTENT_TOP_TITLE = "top_title";

    /**
     * Company record passed by the launching screen; its labor company id is both the request
     * parameter and the first argument to every tab fragment.
     */
    private WorkData mProjectLaborCompany;
    private String mProjectId;
    private String mToken;
    /**
     * Starts as an empty list so getLaborLeaders returns a list before the request finishes; a
     * successful response replaces the reference rather than filling this list.
     */
    private List<ProjectLaborLeader> mProjectLaborLeaders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Binding must run before initView, because initView and the response callback use the
        // @BindView fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // A missing top_title extra gives null, which the TextView shows as empty text.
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

    /**
     * Reads everything the request and adapter need before the asynchronous call starts, so titles
     * is already assigned when the callback runs.
     */
    private void initData() {
        titles = getIntent().getStringArrayExtra(INTENT_TITLES);
        mProjectId = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId();
        mToken = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre();
        mProjectLaborCompany = (WorkData) getIntent().getSerializableExtra(INTENT_DATA);
        // The data extra is required: without it the cast yields null and the
        // getProjectLaborCompany call throws a NullPointerException.
        getProjectLaborCompanyData(mProjectLaborCompany.getProjectLaborCompany().getLaborCompanyId());
    }

    private void getProjectLaborCompanyData(String companyInfoId) {
        // Token, project id and company id are placed in the query string by String.format, and
        // the body is an empty JSON object; for example, token "t", project "p" and company "c"
        // give ...searchByProject?token=t&id=p&laborCompanyId=c.
        String url = "https://service.example/proSvc/gwn/s/projectLaborLeader/searchByProject" +
                String.format("?token=%s&id=%s&laborCompanyId=%s", mToken, mProjectId, companyInfoId);
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(mBar) {
            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 with a non-null list counts as success; any other response leaves
                // the pager without an adapter, so no pages appear.
                if (response.getCode() == 1 && response.getProjectLaborLeaderList() != null) {
                    LaborLeaderDetailActivity.this.mProjectLaborLeaders = response.getProjectLaborLeaderList();
                    mPager.setAdapter(new ViewPagerAdapter());
                    // Keeps every created page alive: with 4 titles the limit is 3, so swiping
                    // never destroys a fragment; with one title the value 0 is below ViewPager's
                    // minimum, and ViewPager uses 1.
                    mPager.setOffscreenPageLimit(titles.length - 1);
                    // With a single title the TabLayout is never connected to the pager, so no tab
                    // labels are generated.
                    if (titles.length > 1) {
                        mTabLayout.setupWithViewPager(mPager);
                    }
                    // Start page comes from the position extra, defaulting to 0; it is set after
                    // setAdapter because the pager has no pages before then.
                    mPager.setCurrentItem(getIntent().getIntExtra(INTENT_POSITION, 0));
                }
            }
        }, this);
    }

    /**
     * Gives fragments the leader list held by the activity; until a successful response arrives,
     * this is the initial empty list.
     */
    public List<ProjectLaborLeader> getLaborLeaders() {
        return this.mProjectLaborLeaders;
    }

    /**
     * One page per title, managed by the support fragment manager; FragmentPagerAdapter calls
     * getItem only when no fragment already exists for that position.
     */
    private class ViewPagerAdapter extends FragmentPagerAdapter {
        public ViewPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // The title is compared by equality against TITLES_ALL entries, and the first match
            // wins; every branch passes the company id, UserType.LABORLEADER, the WorkData, the
            // is_user flag (default false), the full titles array and the top title.
            if (titles[position].equals(TITLES_ALL[0])) { // 班组管理
                return PersonGroupFragment.newInstance(mProjectLaborCompany.getProjectLaborCompany().getLaborCompanyId(),
                        UserType.LABORLEADER,
                        mProjectLaborCompany,
                        getIntent().getBooleanExtra(INTENT_IS_USER, false),
                        getIntent().getStringArrayExtra(INTENT_TITLES),
                        getIntent().getStringExtra(INTENT_TOP_TITLE));

            } else if (titles[position].equals(TITLES_ALL[1])) { // 合同管理
                return ContractFragment.newInstance(mProjectLaborCompany.getProjectLaborCompany().getLaborCompanyId()
                        , UserType.LABORLEADER,
                        mProjectLaborCompany,
                        getIntent().getBooleanExtra(INTENT_IS_USER, false),
                        getIntent().getStringArrayExtra(INTENT_TITLES),
                        getIntent().getStringExtra(INTENT_TOP_TITLE));

            } else if (titles[position].equals(TITLES_ALL[2])) { // 安全交底
                return SafeGroupFragment.newInstance(mProjectLaborCompany.getProjectLaborCompany().getLaborCompanyId(),
                        UserType.LABORLEADER,
                        mProjectLaborCompany,
                        getIntent().getBooleanExtra(INTENT_IS_USER, false),
                        getIntent().getStringArrayExtra(INTENT_TITLES),
                        getIntent().getStringExtra(INTENT_TOP_TITLE));

            } else if (titles[position].equals(TITLES_ALL[3])) { // 签到
                // Only the sign page also receives the day; missing year, month or day extras
                // arrive as 0.
                return SignFragment.newInstance(mProjectLaborCompany.getProjectLaborCompany().getLaborCompanyId(),
                        UserType.LABORLEADER,
                        mProjectLaborCompany,
                        getIntent().getBooleanExtra(INTENT_IS_USER, false),
                        getIntent().getStringArrayExtra(INTENT_TITLES),
                        getIntent().getStringExtra(INTENT_TOP_TITLE),
                        getIntent().getIntExtra(INTENT_YEAR, 0),
                        getIntent().getIntExtra(INTENT_MONTH, 0),
                        getIntent().getIntExtra(INTENT_DAY, 0));
            } else if (titles[position].equals(TITLES_ALL[5])) { // 工资
                // Year and month come before the titles here, whereas SignFragment takes the date
                // values after the top title.
                return WageFragment.newInstance(mProjectLaborCompany.getProjectLaborCompany().getLaborCompanyId(),
                        UserType.LABORLEADER,
                        mProjectLaborCompany,
                        getIntent().getBooleanExtra(INTENT_IS_USER, false),
                        getIntent().getIntExtra(INTENT_YEAR, 0),
                        getIntent().getIntExtra(INTENT_MONTH, 0),
                        getIntent().getStringArrayExtra(INTENT_TITLES),
                        getIntent().getStringExtra(INTENT_TOP_TITLE));
            } else if (titles[position].equals(TITLES_ALL[4])) { // 协助零工
                // This page receives no date values.
                return TempSalaryFragment.newInstance(mProjectLaborCompany.getProjectLaborCompany().getLaborCompanyId(),
                        UserType.LABORLEADER,
                        mProjectLaborCompany,
                        getIntent().getBooleanExtra(INTENT_IS_USER, false),
                        getIntent().getStringArrayExtra(INTENT_TITLES),
                        getIntent().getStringExtra(INTENT_TOP_TITLE));
            }
            // A title matching none of the checked TITLES_ALL entries gets an empty placeholder
            // Fragment instead of an error.
            return new Fragment();
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    /**
     * Opens the screen without a date, so getItem reads year, month and day as 0; a null
     * requestCode falls back to a fixed default code, which the caller's onActivityResult then
     * receives.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, int position, WorkData data, boolean isUser,
                                String[] titles, String topTitle) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent localIntent = new Intent(fromActivity, LaborLeaderDetailActivity.class);
        localIntent.putExtra(INTENT_POSITION, position);
        localIntent.putExtra(INTENT_DATA, data);
        localIntent.putExtra(INTENT_IS_USER, isUser);
        localIntent.putExtra(INTENT_TITLES, titles);
        localIntent.putExtra(INTENT_TOP_TITLE, topTitle);
        fromActivity.startActivityForResult(localIntent, (requestCode == null) ? 33605 : requestCode.intValue());
    }

    /**
     * Adds a full date; the day is used only by SignFragment, and WageFragment uses only year and
     * month.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, int position, WorkData data, boolean isUser,
                                int year, int month, int day, String[] titles, String topTitle) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent localIntent = new Intent(fromActivity, LaborLeaderDetailActivity.class);
        localIntent.putExtra(INTENT_POSITION, position);
        localIntent.putExtra(INTENT_DATA, data);
        localIntent.putExtra(INTENT_IS_USER, isUser);
        localIntent.putExtra(INTENT_YEAR, year);
        localIntent.putExtra(INTENT_MONTH, month);
        localIntent.putExtra(INTENT_DAY, day);
        localIntent.putExtra(INTENT_TITLES, titles);
        localIntent.putExtra(INTENT_TOP_TITLE, topTitle);
        fromActivity.startActivityForResult(localIntent, (requestCode == null) ? 33605 : requestCode.intValue());
    }

    /**
     * Year and month only; the day then reads as 0, which SignFragment receives if its title is
     * among the tabs.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, int position, WorkData data, boolean isUser,
                                int year, int month, String[] titles, String topTitle) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent localIntent = new Intent(fromActivity, LaborLeaderDetailActivity.class);
        localIntent.putExtra(INTENT_POSITION, position);
        localIntent.putExtra(INTENT_DATA, data);
        localIntent.putExtra(INTENT_IS_USER, isUser);
        localIntent.putExtra(INTENT_YEAR, year);
        localIntent.putExtra(INTENT_MONTH, month);
        localIntent.putExtra(INTENT_TITLES, titles);
        localIntent.putExtra(INTENT_TOP_TITLE, topTitle);
        fromActivity.startActivityForResult(localIntent, (requestCode == null) ? 33605 : requestCode.intValue());
    }
}
