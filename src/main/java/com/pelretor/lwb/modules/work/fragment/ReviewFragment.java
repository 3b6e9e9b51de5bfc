/*
 * Shows a project review page whose layout and data depend on the UserType stored in the
 * arguments. initReviewData runs on lazy init. It reads the token and project id from preferences,
 * casts the host activity to the detail activity matching the type, and creates that type's
 * adapter once. It then fills either the flat list mWorkDatas or the grouped pair mTypes/mLabors.
 * Three of the branches post a statistics query and attach each returned UserProjectRoleStatic to
 * the WorkData whose id matches its user id before notifying the adapter. The construction-company
 * branch fills its list synchronously. The shorter newInstance stores neither work data nor the
 * user flag, and the construction-company branch is the only one that reads neither.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.project.ProjectCompany;
import com.pelretor.lwb.bean.ne.project.ProjectLaborCompany;
import com.pelretor.lwb.bean.ne.project.ProjectLaborLeader;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleStatic;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleType;
import com.pelretor.lwb.bean.ne.user.UserType;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.bean.ne.work.WorkType;
import com.pelretor.lwb.modules.work.adapter.ConstructionCompanyAdapter;
import com.pelretor.lwb.modules.work.adapter.LaborAdapter;
import com.pelretor.lwb.modules.work.adapter.LaborLeaderAdapter;
import com.pelretor.lwb.modules.work.adapter.ProjectLaborCompanyAdapter;
import com.pelretor.lwb.modules.work.detail.ConsCompanyDetailActivity;
import com.pelretor.lwb.modules.work.detail.LaborDetailActivity;
import com.pelretor.lwb.modules.work.detail.LaborLeaderDetailActivity;
import com.pelretor.lwb.modules.work.detail.ProjectLaborCompanyActivity;
import com.pelretor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @Title: ReviewFragment
 * @Package com.pelretor.lwb.modules.work.fragment
 */
public class ReviewFragment extends BaseFragment {

    /**
     * Argument keys, written by the two newInstance factories and read back in initReviewData and
     * in the query builders.
     */
    private static final String KEY_TITLES = "titles";
    private static final String KEY_COMPANY_ID = "company_id";
    private static final String KEY_USER_TYPE = "user_type";
    private static final String KEY_IS_USER = "is_user";
    private static final String KEY_DATA = "data";

    @BindView(R.id.bar)
    ProgressBar mBar;
    @BindView(R.id.lv_logs)
    ListView mLvLogs;
    @BindView(R.id.lv_labors)
    ExpandableListView mLvLabors;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    /**
     * Both values are reloaded from preferences at the start of every initReviewData, before any
     * query string uses them.
     */
    private String mProjectId, mToken;
    private static final int FRAGMENT_PAGE = 5;
    /**
     * Group keys of the expandable list, where the index is the group position. This list is kept
     * in the same order as the keys of mLabors.
     */
    private List<UserProjectRoleType> mTypes = new ArrayList<>();
    /**
     * LinkedHashMap keeps insertion order, so its groups line up with mTypes. Each role type maps
     * to the rows shown under it.
     */
    private LinkedHashMap<UserProjectRoleType, List<WorkData>> mLabors = new LinkedHashMap<>();
    /**
     * Rows shared by whichever flat adapter the type selects. The list is cleared and refilled in
     * place rather than reassigned, so it stays the same instance that was passed to the adapter's
     * constructor.
     */
    private List<WorkData> mWorkDatas = new ArrayList<>();
    private ConstructionCompanyAdapter mConstructionCompanyAdapter;
    private ProjectLaborCompanyAdapter mProjectLaborCompanyAdapter;
    private LaborLeaderAdapter mLaborLeaderAdapter;
    private LaborAdapter mLaborAdapter;
    /**
     * Host activity casts, set in initReviewData according to the type. Each one supplies the list
     * the matching branch displays.
     */
    private ProjectLaborCompanyActivity mProjectLaborCompanyActivity;
    private LaborLeaderDetailActivity mLaborLeaderDetailActivity;
    private LaborDetailActivity mLaborDetailActivity;
    private ConsCompanyDetailActivity mConsCompanyDetailActivity;


    @Override
    protected void initView() {
        // The default indicator is removed, and returning true below consumes group clicks so
        // tapping cannot collapse a group. Together with the expandGroup loop in setLaborData,
        // this keeps every group open.
        mLvLabors.setGroupIndicator(null);
        mLvLabors.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Data loads on lazy init, not in onResume, so it runs once when the page is first shown
        // rather than on every return.
        initReviewData();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void initReviewData() {
        // The grouped list is hidden first, and only the LABOR branch shows it again.
        if (mLvLabors.getVisibility() == View.VISIBLE) {
            mLvLabors.setVisibility(View.GONE);
        }
        mProjectId = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId();
        mToken = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre();
        final UserType type = (UserType) getArguments().get(KEY_USER_TYPE);
        switch (type) {
            case CONSTRUCTIONCOMPANYUSER:
            case CONSTRUCTIONCOMPANY:
                mRlTop.setVisibility(View.VISIBLE);
                mTvTitle.setText("建筑公司");
                // Precondition: for these types the host must be a ConsCompanyDetailActivity, or
                // this cast throws ClassCastException. The other branches have the same
                // requirement for their own activity classes.
                mConsCompanyDetailActivity = (ConsCompanyDetailActivity) getFragmentActivity();
                // The adapter is created only on the first pass, so a later call reuses it with
                // the same mWorkDatas instance.
                if (mConstructionCompanyAdapter == null) {
                    mConstructionCompanyAdapter = new ConstructionCompanyAdapter(getFragmentActivity(), mWorkDatas,
                            WorkType.apply);
                    mLvLogs.setAdapter(mConstructionCompanyAdapter);
                }
                setConstructionCompanyData(mConsCompanyDetailActivity.getProjectCompany());
                break;
            case LABORCOMPANY:
                mRlTop.setVisibility(View.VISIBLE);
                mTvTitle.setText("建筑公司");
                mProjectLaborCompanyActivity = (ProjectLaborCompanyActivity) getFragmentActivity();
                if (mProjectLaborCompanyAdapter == null) {
                    mProjectLaborCompanyAdapter = new ProjectLaborCompanyAdapter(getFragmentActivity(), mWorkDatas,
                            WorkType.apply);
                    mLvLogs.setAdapter(mProjectLaborCompanyAdapter);
                }
                // Passes the work data and user flag from the full factory's arguments. That data
                // becomes the header row of the reply.
                setProjectLaborCompanyData(mProjectLaborCompanyActivity.getCompanies(),
                        (WorkData) getArguments().get(KEY_DATA), getArguments().getBoolean(KEY_IS_USER));
                break;
            case LABORLEADER:
                mRlTop.setVisibility(View.VISIBLE);
                mTvTitle.setText("劳务公司");
                mLaborLeaderDetailActivity = (LaborLeaderDetailActivity) getFragmentActivity();
                if (mLaborLeaderAdapter == null) {
                    mLaborLeaderAdapter = new LaborLeaderAdapter(getFragmentActivity(), mWorkDatas,
                            getArguments().getBoolean(KEY_IS_USER), WorkType.apply);
                    mLvLogs.setAdapter(mLaborLeaderAdapter);
                }
                setProjectLaborLeaderData(mLaborLeaderDetailActivity.getLaborLeaders(),
                        (WorkData) getArguments().get(KEY_DATA), getArguments().getBoolean(KEY_IS_USER));
                break;
            case LABOR:
                // LABOR is the only type that uses the grouped list, so it swaps which of the two
                // lists is visible.
                mLvLabors.setVisibility(View.VISIBLE);
                mLvLogs.setVisibility(View.GONE);
                if (mLaborAdapter == null) {
                    // The adapter receives the live mLabors and mTypes instances, which
                    // setLaborData rebuilds in place.
                    mLaborAdapter = new LaborAdapter(getFragmentActivity(), mLabors, mTypes,
                            getArguments().getBoolean(KEY_IS_USER), WorkType.apply);
                    mLvLabors.setAdapter(mLaborAdapter);
                }
                mLaborDetailActivity = (LaborDetailActivity) getFragmentActivity();
                setLaborData(mLaborDetailActivity.getLabors(), (WorkData) getArguments().get(KEY_DATA),
                        getArguments().getBoolean(KEY_IS_USER));
                break;
            default:
                break;
        }
        // Listeners are attached again on every call and replace the earlier ones. The row handler
        // captures the type read above.
        mLvLogs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goNext(position, type);
            }
        });
        //labors的点击事件
        mLvLabors.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                // Returning true marks the child click as handled.
                laborGoNext(groupPosition, childPosition);
                return true;
            }
        });

    }

    protected void laborGoNext(int groupPosition, int childPosition) {
        if (groupPosition == 0) {
            // Group 0 is the TOP_LEADER group built in setLaborData, which holds the single work
            // data row from the arguments.
            WorkData workData = mLabors.get(mTypes.get(groupPosition)).get(childPosition);
            if (workData.getProjectLaborLeader() != null) {

            }
        } else {
            if (mTypes.get(groupPosition).equals(UserProjectRoleType.GROUP_LEADER)) {

            }
        }
    }

    protected void goNext(int position, UserType type) {
        switch (type) {
            case CONSTRUCTIONCOMPANYUSER:
            case CONSTRUCTIONCOMPANY:
            default:
                break;
        }

    }

    /**
     * Queries statistics with staticType 2 and type LABORLEADER for the company id in the
     * arguments. On code 1 it rebuilds the groups: group 0 is TOP_LEADER holding only workData,
     * and then each role is grouped under the first entry of its type list, with new groups
     * appended in order of first appearance. For example, roles A(type X), B(Y), C(X) give mTypes
     * [TOP_LEADER, X, Y], with X holding [A, C] and Y holding [B]. A role whose first type is
     * TOP_LEADER joins group 0. Precondition: every role's type list is non-empty.
     */
    protected void setLaborData(final List<UserProjectRole> roles, final WorkData workData, final boolean needEnsure) {
        OkHttpClientManager.postAsyn("https://api.service.example/svc/gwn/s/" + "userProjectRole/searchStaticInfo" + String.format("?" +
                        "token=%s&projectId=%s&&objectId=%s&type=%s&staticType" +
                        "=%d", mToken, mProjectId, getArguments().getString(KEY_COMPANY_ID),
                        UserType.LABORLEADER, 2), "{}",
                new BaseResultCallback<HttpResult>(mBar) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            // Both collections are cleared in place, so the adapter keeps seeing
                            // the same instances.
                            if (mTypes.size() > 0)
                                mTypes.clear();
                            if (mLabors.size() > 0)
                                mLabors.clear();
                            mTypes.add(0, UserProjectRoleType.TOP_LEADER);
                            List<WorkData> workDatas = new ArrayList<WorkData>();
                            for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList()) {
                                // The header's statistic is matched first by its project role user
                                // id, then by its labor leader's id. The first matching entry is
                                // used; with no match, no statistic is set.
                                if (workData.getUserProjectRole() != null && workData.getUserProjectRole().getUserId
                                        ().equals(roleStatic.getUserId())) {
                                    workData.setRoleStatic(roleStatic);
                                    break;
                                } else if (workData.getProjectLaborLeader() != null && workData
                                        .getProjectLaborLeader().getLaborLeader().getId().equals(roleStatic.getUserId
                                                ())) {
                                    workData.setRoleStatic(roleStatic);
                                    break;
                                }
                            }
                            workDatas.add(workData);
                            mLabors.put(UserProjectRoleType.TOP_LEADER, workDatas);
                            for (UserProjectRole item : roles) {
                                if (mLabors.size() == 0) {
                                    List<WorkData> data = new ArrayList<>();
                                    WorkData wd = new WorkData();
                                    wd.setUserProjectRole(item);
                                    // Looks up this role's statistic by user id and takes the
                                    // first match. The same lookup is repeated in the other two
                                    // branches.
                                    for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList()) {
                                        if (item.getUserId().equals(roleStatic.getUserId())) {
                                            wd.setRoleStatic(roleStatic);
                                            break;
                                        }
                                    }
                                    data.add(wd);
                                    mLabors.put(item.getTypeList().get(0), data);// 第一个，就放
                                    mTypes.add(item.getTypeList().get(0));
                                } else {
                                    // An existing group only gets a new row, so its type is not
                                    // added to mTypes a second time.
                                    if (mLabors.containsKey(item.getTypeList().get(0))) {// type列表就不用放type了只放wd
                                        WorkData wd = new WorkData();
                                        wd.setUserProjectRole(item);
                                        for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList()) {
                                            if (item.getUserId().equals(roleStatic.getUserId())) {
                                                wd.setRoleStatic(roleStatic);
                                                break;
                                            }
                                        }
                                        mLabors.get(item.getTypeList().get(0)).add(wd);
                                    } else {
                                        List<WorkData> data = new ArrayList<>();
                                        WorkData wd = new WorkData();
                                        wd.setUserProjectRole(item);
                                        for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList()) {
                                            if (item.getUserId().equals(roleStatic.getUserId())) {
                                                wd.setRoleStatic(roleStatic);
                                                break;
                                            }
                                        }
                                        data.add(wd);
                                        mLabors.put(item.getTypeList().get(0), data);
                                        mTypes.add(item.getTypeList().get(0));
                                    }
                                }
                            }
                            // mLaborAdapter is non-null here because the LABOR branch creates it
                            // before calling this method.
                            mLaborAdapter.notifyDataSetChanged();
                            if (mLvLabors != null) {
                                // Every group is expanded after each rebuild, because group clicks
                                // are consumed and could not open them.
                                int groupCount = mTypes.size();
                                for (int i = 0; i < groupCount; i++) {
                                    mLvLabors.expandGroup(i);
                                }
                            }
                        }
                    }
                }, this);
    }

    /**
     * 劳务公司下面的劳务队长显示数据
     *
     * @param leaders      劳务队长列表
     * @param workData     劳务公司信息
     * @param needEnsure
     */
    private void setProjectLaborLeaderData(final List<ProjectLaborLeader> leaders, final WorkData workData, final
                                           boolean
                                                   needEnsure) {
        // Queries statistics with staticType 1 and type LABORCOMPANY. On code 1 it rebuilds
        // mWorkDatas with one row per labor leader, without statistics, and puts workData at index
        // 0. For example, leaders [L1, L2] become [workData, L1, L2]. Precondition: workData
        // carries a ProjectLaborCompany.
        OkHttpClientManager.postAsyn("https://api.service.example/svc/gwn/s/" + "userProjectRole/searchStaticInfo" + String.format("?token" +
                        "=%s&projectId=%s&&objectId=%s&type=%s&staticType=%d", mToken, mProjectId,
                getArguments().getString(KEY_COMPANY_ID),
                UserType.LABORCOMPANY, 1), "{}", new BaseResultCallback<HttpResult>(mBar) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    if (mWorkDatas.size() > 0)
                        mWorkDatas.clear();
                    for (ProjectLaborLeader item : leaders) {
                        WorkData data = new WorkData();
                        data.setProjectLaborLeader(item);
                        mWorkDatas.add(data);
                    }
                    // Only the first returned statistic is checked, and only against the labor
                    // company id. The emptiness test keeps get(0) from throwing on an empty reply.
                    if (!response.getUserProjectRoleStaticList().isEmpty()
                            && workData.getProjectLaborCompany().getLaborCompanyId().equals(response
                            .getUserProjectRoleStaticList().get(0).getUserId())) {
                        workData.setRoleStatic(response.getUserProjectRoleStaticList().get(0));
                    }
                    mWorkDatas.add(0, workData);
                    mLaborLeaderAdapter.notifyDataSetChanged();
                }
            }
        }, this);
    }

    /**
     * 建筑公司下面的劳务公司显示数据
     *
     * @param companies    劳务公司列表
     * @param workData     建筑公司信息
     * @param needEnsure
     */
    private void setProjectLaborCompanyData(final List<ProjectLaborCompany> companies, final WorkData workData, final
    boolean needEnsure) {
        // Queries statistics with staticType 2 and type CONSTRUCTIONCOMPANY. On code 1 it builds
        // one row per labor company, with the statistic matched by laborCompanyId. The header is
        // matched by its construction company id and inserted at index 0. For example, companies
        // [C1, C2] give rows [workData, C1, C2]. Precondition: workData carries a ProjectCompany.
        OkHttpClientManager.postAsyn("https://api.service.example/svc/gwn/s/" + "userProjectRole/searchStaticInfo" + String.format("?token" +
                        "=%s&projectId=%s&&objectId=%s&type=%s&staticType=%d", mToken, mProjectId,
                getArguments().getString(KEY_COMPANY_ID),
                UserType.CONSTRUCTIONCOMPANY, 2), "{}", new BaseResultCallback<HttpResult>(mBar) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    if (mWorkDatas.size() > 0)
                        mWorkDatas.clear();
                    for (ProjectLaborCompany item : companies) {
                        WorkData data = new WorkData();
                        data.setProjectLaborCompany(item);
                        for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList()) {
                            if (item.getLaborCompanyId().equals(roleStatic.getUserId())) {
                                data.setRoleStatic(roleStatic);
                                break;
                            }
                        }
                        mWorkDatas.add(data);
                    }
                    for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList()) {
                        if (workData.getProjectCompany().getCompanyId().equals(roleStatic.getUserId())) {
                            workData.setRoleStatic(roleStatic);
                            break;
                        }
                    }
                    mWorkDatas.add(0, workData);
                    mProjectLaborCompanyAdapter.notifyDataSetChanged();
                }
            }
        }, this);
    }

    /**
     * 设置公司适配器数据
     *
     * @param datas
     */
    private void setConstructionCompanyData(List<ProjectCompany> datas) {
        // Synchronous fill with no request: one row per company from the host activity, with no
        // header row and no statistics attached.
        if (mWorkDatas.size() > 0)
            mWorkDatas.clear();
        for (ProjectCompany item : datas) {
            WorkData workData = new WorkData();
            workData.setProjectCompany(item);
            mWorkDatas.add(workData);
        }
        mConstructionCompanyAdapter.notifyDataSetChanged();
    }

    /**
     * Stores all five values, with the type and the work data stored as Serializable. This is the
     * factory the LABOR, LABORCOMPANY and LABORLEADER branches rely on for their data and flag.
     */
    public static ReviewFragment newInstance(String companyId, UserType type, WorkData workData, boolean
            isUser, String[] titles) {
        ReviewFragment reviewFragment = new ReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COMPANY_ID, companyId);
        bundle.putSerializable(KEY_USER_TYPE, type);
        bundle.putBoolean(KEY_IS_USER, isUser);
        bundle.putSerializable(KEY_DATA, workData);
        bundle.putStringArray(KEY_TITLES, titles);
        reviewFragment.setArguments(bundle);
        return reviewFragment;
    }

    /**
     * Stores only the company id, type and titles. Reading the data key afterwards yields null,
     * and the user flag yields false.
     */
    public static ReviewFragment newInstance(String companyId, UserType type, String[] titles) {
        ReviewFragment reviewFragment = new ReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COMPANY_ID, companyId);
        bundle.putSerializable(KEY_USER_TYPE, type);
        bundle.putStringArray(KEY_TITLES, titles);
        reviewFragment.setArguments(bundle);
        return reviewFragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_review;
    }

}
