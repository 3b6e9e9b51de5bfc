/*
 * Shows the contract tab of a detail screen, choosing its content by the user type stored in the
 * arguments. On first lazy init, initContractData reads the project id and token from preferences,
 * casts the host activity to the detail activity matching that type, binds an adapter once, and
 * posts a searchStaticInfo request whose callback pairs each entity taken from the host with its
 * matching UserProjectRoleStatic. Company and labor leader types fill the flat mWorkDatas list
 * shown in mLvLogs; the LABOR type fills mTypes and mLabors, shown as always-expanded groups in
 * mLvLabors. Row clicks open the next detail activity for the tapped entry, forwarding the titles
 * and top title from the arguments.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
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
import com.pelretor.lwb.bean.ne.organization.Organization;
import com.pelretor.lwb.bean.ne.project.ProjectCompany;
import com.pelretor.lwb.bean.ne.project.ProjectContractType;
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
import com.pelretor.lwb.modules.work.detail.DetailActivity;
import com.pelretor.lwb.modules.work.detail.LaborDetailActivity;
import com.pelretor.lwb.modules.work.detail.LaborLeaderDetailActivity;
import com.pelretor.lwb.modules.work.detail.ProjectLaborCompanyActivity;
import com.pelretor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 合同
 *
 */
public class ContractFragment extends BaseFragment {

    /**
     * Page argument passed to every detail launch made from a list row, except the header rows in
     * goNext, which pass 0.
     */
    private static final int FRAGMENT_PAGE = 1;

    /**
     * Bundle keys written by the two newInstance factories; only the second factory stores
     * KEY_DATA and KEY_IS_USER, and every branch except the construction company ones reads them.
     */
    private static final String KEY_USER_TYPE = "user_type";
    private static final String KEY_COMPANY_ID = "company_id";
    private static final String KEY_DATA = "data";
    private static final String KEY_IS_USER = "is_user";
    private static final String KEY_TITLES = "titles";
    private static final String KEY_TOP_TITLE = "top_title";

    @BindView(R.id.bar)
    ProgressBar mBar;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Top bar around mTvTitle; each flat-list branch makes it visible, while the LABOR branch
     * leaves it as the layout sets it.
     */
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;

    /**
     * Flat list used by every type except LABOR, fed from mWorkDatas through whichever adapter the
     * type selects.
     */
    @BindView(R.id.lv_logs)
    ListView mLvLogs;

    /**
     * Grouped list used only by LABOR; hidden at the start of each initContractData call and shown
     * again only by that branch.
     */
    @BindView(R.id.lv_labors)
    ExpandableListView mLvLabors;

    /**
     * Host activity and adapter pairs, one per user type; an instance fills only the pair its type
     * selects, and each adapter is built at most once.
     */
    private ConsCompanyDetailActivity mConsCompanyDetailActivity;
    private ConstructionCompanyAdapter mConstructionCompanyAdapter;

    private LaborDetailActivity mLaborDetailActivity;
    private LaborAdapter mLaborAdapter;

    private ProjectLaborCompanyActivity mProjectLaborCompanyActivity;
    private ProjectLaborCompanyAdapter mProjectLaborCompanyAdapter;

    private LaborLeaderDetailActivity mLaborLeaderDetailActivity;
    private LaborLeaderAdapter mLaborLeaderAdapter;

    /**
     * Refreshed from preferences on each initContractData call and placed in every request query.
     */
    private String mToken;
    private String mProjectId;

    /**
     * Group order for mLvLabors: index 0 is always the top group built from the argument WorkData,
     * followed by each role type in the order it is first seen.
     */
    private List<UserProjectRoleType> mTypes = new ArrayList<>();
    /**
     * Children of each group, keyed by the same values as mTypes; insertion order matches mTypes.
     */
    private LinkedHashMap<UserProjectRoleType, List<WorkData>> mLabors = new LinkedHashMap<UserProjectRoleType, List<WorkData>>();

    /**
     * Backing list for mLvLogs; the response callbacks clear and refill it in place instead of
     * reassigning it, so the instance given to the adapter constructor is the one that changes.
     */
    private List<WorkData> mWorkDatas = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contract;
    }

    @Override
    protected void initView() {
        // Hides the group arrows, and returning true consumes every group click, so tapping cannot
        // collapse a group; together with the expandGroup loop in setLaborData, every group stays
        // open.
        mLvLabors.setGroupIndicator(null);
        mLvLabors.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {

        super.onLazyInitView(savedInstanceState);

        // Data loads when the fragment is lazily initialized, not on each resume; initContractData
        // is public, so a host can call it again to reload.
        initContractData();
    }

    @Override
    protected void initData() {

        super.initData();

    }

    /**
     * Resets visibility, refreshes project id and token, then branches on the KEY_USER_TYPE
     * argument. Each branch casts the host activity to its expected class, so a fragment hosted by
     * the wrong activity throws ClassCastException. The entity list comes from the host's getter,
     * and the matching set method fills the list asynchronously.
     */
    public void initContractData() {
        if (mLvLabors.getVisibility() == View.VISIBLE)
            mLvLabors.setVisibility(View.GONE);

        // Read again on every call, so a project change stored in preferences takes effect on
        // reload.
        mProjectId = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId();
        mToken = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre();

        // A null type throws NullPointerException at the switch; a type outside the listed cases
        // falls to default and leaves both lists empty while the click listeners are still
        // attached.
        final UserType type = (UserType) getArguments().get(KEY_USER_TYPE);
        switch (type) {
            case CONSTRUCTIONCOMPANY:
            case CONSTRUCTIONCOMPANYUSER:
                mRlTop.setVisibility(View.VISIBLE);
                mTvTitle.setText("建筑公司");
                mConsCompanyDetailActivity = (ConsCompanyDetailActivity) getFragmentActivity();
                // Built only once, so repeated calls keep a single adapter bound to mWorkDatas.
                if (mConstructionCompanyAdapter == null) {
                    mConstructionCompanyAdapter = new ConstructionCompanyAdapter(getFragmentActivity(), mWorkDatas, WorkType.contract);
                    mLvLogs.setAdapter(mConstructionCompanyAdapter);
                }

                setConstructionCompanyData(mConsCompanyDetailActivity.getProjectCompany());
                break;
            case LABORCOMPANY:
            case LABORCOMPANYUSER:
                mRlTop.setVisibility(View.VISIBLE);
                mTvTitle.setText("建筑公司");
                mProjectLaborCompanyActivity = (ProjectLaborCompanyActivity) getFragmentActivity();
                if (mProjectLaborCompanyAdapter == null) {
                    mProjectLaborCompanyAdapter = new ProjectLaborCompanyAdapter(getFragmentActivity(), mWorkDatas, WorkType.contract);
                    mLvLogs.setAdapter(mProjectLaborCompanyAdapter);
                }

                // The ProjectLaborCompany list comes from the host; the argument WorkData becomes
                // the header row at position 0.
                setProjectLaborCompanyData(mProjectLaborCompanyActivity.getCompanies(), (WorkData) getArguments().get(KEY_DATA), getArguments().getBoolean(KEY_IS_USER));
                break;
            case LABORLEADER:
                mRlTop.setVisibility(View.VISIBLE);
                mTvTitle.setText("劳务公司");
                mLaborLeaderDetailActivity = (LaborLeaderDetailActivity) getFragmentActivity();
                if (mLaborLeaderAdapter == null) {
                    mLaborLeaderAdapter = new LaborLeaderAdapter(getFragmentActivity(), mWorkDatas, getArguments().getBoolean(KEY_IS_USER), WorkType.contract);
                    mLvLogs.setAdapter(mLaborLeaderAdapter);
                }

                setProjectLaborLeaderData(mLaborLeaderDetailActivity.getLaborLeaders(), (WorkData) getArguments().get(KEY_DATA), getArguments().getBoolean(KEY_IS_USER));
                break;
            case LABOR:
                // Switches to the grouped list and hides the flat one; the adapter receives
                // mLabors and mTypes, which setLaborData rebuilds.
                mLvLabors.setVisibility(View.VISIBLE);
                mLvLogs.setVisibility(View.GONE);
                if (mLaborAdapter == null) {
                    mLaborAdapter = new LaborAdapter(getFragmentActivity(), mLabors, mTypes, getArguments().getBoolean(KEY_IS_USER), WorkType.contract);
                    mLvLabors.setAdapter(mLaborAdapter);
                }
                mLaborDetailActivity = (LaborDetailActivity) getFragmentActivity();
                setLaborData(mLaborDetailActivity.getLabors(), (WorkData) getArguments().get(KEY_DATA), getArguments().getBoolean(KEY_IS_USER));
                break;
            default:
                break;
        }
        // Both listeners are replaced on every call; the flat-list one captures this call's type
        // for goNext.
        mLvLogs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goNext(position, type);
            }
        });
        mLvLabors.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Returning true marks the child click as handled.
                laborGoNext(groupPosition, childPosition);
                return true;
            }
        });
    }

    /**
     * Resolves the tapped child through mTypes and then mLabors, so groupPosition must be a valid
     * index into mTypes and childPosition into that group's list.
     */
    protected void laborGoNext(int groupPosition, int childPosition) {

        // Group 0 is the top entry built from the argument WorkData: it opens DetailActivity as
        // LABORLEADER_BOTH with the labor leader id when a ProjectLaborLeader is attached,
        // otherwise with the role's user id.
        if (groupPosition == 0) {
            if (mLabors.get(mTypes.get(groupPosition)).get(childPosition).getProjectLaborLeader() != null) {
                DetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mLabors.get(mTypes.get(groupPosition)).get(childPosition).getProjectLaborLeader().getLaborLeaderId(), false, mLabors.get(mTypes.get(groupPosition)).get(childPosition), getArguments().getStringArray(KEY_TITLES), ProjectContractType.LABORLEADER_BOTH.toString(), true, getArguments().getString(KEY_TOP_TITLE));
            } else {
                DetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mLabors.get(mTypes.get(groupPosition)).get(childPosition).getUserProjectRole().getUserId(), false, mLabors.get(mTypes.get(groupPosition)).get(childPosition), getArguments().getStringArray(KEY_TITLES), ProjectContractType.LABORLEADER_BOTH.toString(), true, getArguments().getString(KEY_TOP_TITLE));
            }
        } else {
            // In later groups, GROUP_LEADER children open LaborDetailActivity with their WorkData,
            // and all other children open DetailActivity as LABORLEADER_LABOR with the role's user
            // id.
            if (mTypes.get(groupPosition).equals(UserProjectRoleType.GROUP_LEADER)) {
                LaborDetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mLabors.get(mTypes.get(groupPosition)).get(childPosition), false, getArguments().getStringArray(KEY_TITLES), getArguments().getString(KEY_TOP_TITLE));
            } else {
                DetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mLabors.get(mTypes.get(groupPosition)).get(childPosition).getUserProjectRole().getUserId(), false, mLabors.get(mTypes.get(groupPosition)).get(childPosition), getArguments().getStringArray(KEY_TITLES), ProjectContractType.LABORLEADER_LABOR.toString(), true, getArguments().getString(KEY_TOP_TITLE));
            }
        }
    }

    /**
     * Maps a flat-list position to the next screen for the given type. For the labor company and
     * labor leader types, position 0 is the header row that the set methods insert with add(0,
     * ...), so it opens DetailActivity with page 0 and fixed titles; every later row opens the
     * next level down.
     */
    protected void goNext(int position, UserType type) {
        WorkData workData;
        Organization org;
        switch (type) {
            case CONSTRUCTIONCOMPANY:
            case CONSTRUCTIONCOMPANYUSER:
                // No header row exists for this type, so every position opens
                // ProjectLaborCompanyActivity with its WorkData.
                ProjectLaborCompanyActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mWorkDatas.get(position), false, getArguments().getStringArray(KEY_TITLES), getArguments().getString(KEY_TOP_TITLE));
                break;
            case LABORCOMPANY:
            case LABORCOMPANYUSER:
                if (position == 0) {
                    // Copies the company of the header's ProjectCompany onto the WorkData as its
                    // organization before launching; here DetailActivity gets a null id.
                    workData = mWorkDatas.get(position);
                    org = workData.getProjectCompany().getCompany();
                    workData.setOrganization(org);
                    DetailActivity.launchMe(getFragmentActivity(), null, 0, null, false, workData, TITLES_CONS, ProjectContractType.LABORCOMPANY.toString(), false, "进场申请");
                } else {
                    LaborLeaderDetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mWorkDatas.get(position), false, getArguments().getStringArray(KEY_TITLES), getArguments().getString(KEY_TOP_TITLE));
                }
                break;
            case LABORLEADER:
                if (position == 0) {
                    workData = mWorkDatas.get(position);
                    // Same as the company header, but with the labor company of the
                    // ProjectLaborCompany, whose id is also passed to DetailActivity.
                    org = workData.getProjectLaborCompany().getLaborCompany();
                    workData.setOrganization(org);
                    DetailActivity.launchMe(getFragmentActivity(), null, 0, org.getId(), false, workData, TITLES_LABOR, ProjectContractType.LABORCOMPANY.toString(), false, "进场申请");
                } else {
                    LaborDetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mWorkDatas.get(position), false, getArguments().getStringArray(KEY_TITLES), getArguments().getString(KEY_TOP_TITLE));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts searchStaticInfo with type LABORLEADER for the KEY_COMPANY_ID object and, on a
     * response with code 1, rebuilds mTypes and mLabors. The top group key is TOP_LEADER_GROUP
     * when the WorkData carries a ProjectLaborLeader or its role's user id equals its labor leader
     * id, otherwise TOP_LEADER, and that group holds only the argument WorkData.
     */
    protected void setLaborData(final List<UserProjectRole> roles, final WorkData workData, boolean needEnsure) {
        Log.d("tagg", getArguments().getString(KEY_COMPANY_ID));
        // The type parameter is the UserType rendered through %s; staticType is 2 here, as in the
        // other two labor requests, and 1 in setConstructionCompanyData.
        String url = "https://api.service.example/lwbaoproSvc/gwn/s/userProjectRole/searchStaticInfo" + String.format("?token=%s&projectId=%s&objectId=%s&type=%s&staticType=%d", mToken, mProjectId, getArguments().getString(KEY_COMPANY_ID), UserType.LABORLEADER, 2);
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(mBar) {
            @Override
            public void onResponse(HttpResult response) {
                // Any other response code leaves the previous groups and children unchanged.
                if (response.getCode() == 1) {
                    // Both collections are cleared before the rebuild, so repeated responses do
                    // not stack duplicate groups.
                    if (mTypes.size() > 0)
                        mTypes.clear();
                    if (mLabors.size() > 0)
                        mLabors.clear();
                    UserProjectRoleType topType;
                    if (workData.getProjectLaborLeader() != null) {
                        topType = UserProjectRoleType.TOP_LEADER_GROUP;
                        mTypes.add(0, UserProjectRoleType.TOP_LEADER_GROUP);
                    } else {
                        if (workData.getUserProjectRole().getUserId().equals(workData.getUserProjectRole().getLaborLeaderId())) {
                            mTypes.add(0, UserProjectRoleType.TOP_LEADER_GROUP);
                            topType = UserProjectRoleType.TOP_LEADER_GROUP;
                        } else {
                            mTypes.add(0, UserProjectRoleType.TOP_LEADER);
                            topType = UserProjectRoleType.TOP_LEADER;
                        }
                    }
                    List<WorkData> list = new ArrayList<>();
                    // Attaches to the top entry the first static whose user id equals its role's
                    // user id or, failing that check, its labor leader's id; the loop stops at the
                    // first match.
                    for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList()) {
                        if (workData.getUserProjectRole() != null && roleStatic.getUserId().equals(workData.getUserProjectRole().getUserId())) {
                            workData.setRoleStatic(roleStatic);
                            break;
                        } else if (workData.getProjectLaborLeader() != null && workData.getProjectLaborLeader().getLaborLeader().getId().equals(roleStatic.getUserId())) {
                            workData.setRoleStatic(roleStatic);
                            break;
                        }
                    }
                    list.add(workData);
                    mLabors.put(topType, list);
                    List<WorkData> projectRoles;
                    WorkData data;
                    // Each role joins the group of the first type in its type list, so that list
                    // must be non-empty. For example, roles r1 [A], r2 [B], r3 [A, C] yield mTypes
                    // [top, A, B] and mLabors top→[argument], A→[r1, r3], B→[r2]; C is never used.
                    // Each child gets the first static whose user id equals the role's.
                    for (UserProjectRole projectRole : roles) {
                        if (mLabors.size() == 0) {
                            projectRoles = new ArrayList<>();
                            data = new WorkData();
                            data.setUserProjectRole(projectRole);
                            for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList()) {
                                if (projectRole.getUserId().equals(roleStatic.getUserId())) {
                                    data.setRoleStatic(roleStatic);
                                    break;
                                }
                            }
                            projectRoles.add(data);
                            mLabors.put(projectRole.getTypeList().get(0), projectRoles);
                            mTypes.add(projectRole.getTypeList().get(0));
                        } else {
                            if (mLabors.containsKey(projectRole.getTypeList().get(0))) {
                                data = new WorkData();
                                data.setUserProjectRole(projectRole);
                                for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList()) {
                                    if (projectRole.getUserId().equals(roleStatic.getUserId())) {
                                        data.setRoleStatic(roleStatic);
                                        break;
                                    }
                                }
                                mLabors.get(projectRole.getTypeList().get(0)).add(data);
                            } else {
                                projectRoles = new ArrayList<>();
                                data = new WorkData();
                                data.setUserProjectRole(projectRole);
                                for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList()) {
                                    if (projectRole.getUserId().equals(roleStatic.getUserId())) {
                                        data.setRoleStatic(roleStatic);
                                        break;
                                    }
                                }
                                projectRoles.add(data);
                                mLabors.put(projectRole.getTypeList().get(0), projectRoles);
                                mTypes.add(projectRole.getTypeList().get(0));
                            }
                        }
                    }
                    // After the notify, every group index is expanded so all groups, including new
                    // ones, start open.
                    mLaborAdapter.notifyDataSetChanged();
                    if (mLvLabors != null) {
                        for (int i = 0; i < mTypes.size(); i++) {
                            mLvLabors.expandGroup(i);
                        }
                    }
                }
            }
        }, this);

    }

    /**
     * Posts searchStaticInfo with type LABORCOMPANY and, on code 1, rebuilds mWorkDatas as one row
     * per ProjectLaborLeader from the host, in host order, then inserts the argument WorkData at
     * index 0 as the header row goNext expects.
     */
    private void setProjectLaborLeaderData(final List<ProjectLaborLeader> leaders, final WorkData workData, boolean needEnsure) {

        String url = "https://api.service.example/lwbaoproSvc/gwn/s/userProjectRole/searchStaticInfo" + String.format("?token=%s&projectId=%s&objectId=%s&type=%s&staticType=%d", mToken, mProjectId, getArguments().getString(KEY_COMPANY_ID), UserType.LABORCOMPANY, 2);
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(mBar) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    if (mWorkDatas.size() > 0)
                        mWorkDatas.clear();
                    WorkData data;
                    for (ProjectLaborLeader leader : leaders) {
                        data = new WorkData();
                        data.setProjectLaborLeader(leader);
                        // This loop has no break, so when several statics share the leader's id
                        // the last one wins; matches at indexes 2 and 5 leave index 5 attached.
                        for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList()) {
                            if (roleStatic.getUserId().equals(leader.getLaborLeaderId())) {
                                data.setRoleStatic(roleStatic);
                            }
                        }
                        mWorkDatas.add(data);
                    }
                    for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList()) {
                        // The header is matched on its ProjectLaborCompany's labor company id,
                        // again with the last match winning.
                        if (workData.getProjectLaborCompany().getLaborCompanyId().equals(roleStatic.getUserId())) {
                            workData.setRoleStatic(roleStatic);
                        }
                    }
                    mWorkDatas.add(0, workData);
                    mLaborLeaderAdapter.notifyDataSetChanged();
                }
            }
        }, this);


    }

    /**
     * Posts searchStaticInfo with type CONSTRUCTIONCOMPANY and rebuilds mWorkDatas as one row per
     * ProjectLaborCompany plus the argument WorkData at index 0, matched on its ProjectCompany's
     * company id. Both match loops break, so the first matching static wins.
     */
    private void setProjectLaborCompanyData(final List<ProjectLaborCompany> companies, final WorkData workData, boolean needEnsure) {

        String url = "https://api.service.example/lwbaoproSvc/gwn/s/userProjectRole/searchStaticInfo" + String.format("?token=%s&projectId=%s&objectId=%s&type=%s&staticType=%d", mToken, mProjectId, getArguments().getString(KEY_COMPANY_ID), UserType.CONSTRUCTIONCOMPANY, 2);
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(mBar) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    if (mWorkDatas.size() > 0)
                        mWorkDatas.clear();
                    WorkData data;
                    for (ProjectLaborCompany projectLaborCompany : companies) {
                        data = new WorkData();
                        data.setProjectLaborCompany(projectLaborCompany);
                        for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList()) {
                            if (projectLaborCompany.getLaborCompanyId().equals(roleStatic.getUserId())) {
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
     * Uses staticType 1 and adds no header row: each ProjectCompany from the host becomes one row
     * in host order, paired with the first static whose user id equals the company id.
     */
    private void setConstructionCompanyData(final List<ProjectCompany> companies) {

        String url = "https://api.service.example/lwbaoproSvc/gwn/s/userProjectRole/searchStaticInfo" + String.format("?token=%s&projectId=%s&&objectId=%s&type=%s&staticType=%d", mToken, mProjectId, getArguments().getString(KEY_COMPANY_ID), UserType.CONSTRUCTIONCOMPANY, 1);
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(mBar) {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    if (mWorkDatas.size() > 0)
                        mWorkDatas.clear();
                    WorkData workData;
                    for (ProjectCompany projectCompany : companies) {
                        workData = new WorkData();
                        workData.setProjectCompany(projectCompany);
                        // Adding before matching still works, because the list holds the same
                        // WorkData object that setRoleStatic then updates.
                        mWorkDatas.add(workData);
                        for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList()) {
                            if (projectCompany.getCompanyId().equals(roleStatic.getUserId())) {
                                workData.setRoleStatic(roleStatic);
                                break;
                            }
                        }
                    }
                    mConstructionCompanyAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Stores only id, type, titles and top title, with no KEY_DATA, so this form suits only the
     * construction company types; the other branches cast and dereference the WorkData argument in
     * their callbacks.
     */
    public static ContractFragment newInstance(String id, UserType type, String[] titles, String topTitle) {
        ContractFragment fragment = new ContractFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COMPANY_ID, id);
        bundle.putSerializable(KEY_USER_TYPE, type);
        bundle.putStringArray(KEY_TITLES, titles);
        bundle.putString(KEY_TOP_TITLE, topTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Full form used by the labor company, labor leader and labor types: data becomes the header
     * row or top group, and isUser is stored under KEY_IS_USER for the branches to read.
     */
    public static ContractFragment newInstance(String id, UserType type, WorkData data, boolean isUser, String[] titles, String topTitle) {
        ContractFragment fragment = new ContractFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COMPANY_ID, id);
        bundle.putSerializable(KEY_USER_TYPE, type);
        bundle.putBoolean(KEY_IS_USER, isUser);
        bundle.putSerializable(KEY_DATA, data);
        bundle.putStringArray(KEY_TITLES, titles);
        bundle.putString(KEY_TOP_TITLE, topTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

}
