/*
 * Shows one list screen whose contents depend on which intent extra the caller supplied. Each
 * launchMe overload stores exactly one extra, and initEventAndData runs five init methods that
 * each look for their own extra and return early when it is absent. Four of them show a list
 * already carried by the passed object. The string-id case starts with an empty list and fills it
 * from an asynchronous project request. The view fields bound by annotation, including mTvType and
 * mLvCompany declared near the bottom, are used by every branch.
 */
package com.pelretor.lwb.modules.company;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TitleView;

import butterknife.BindView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleActivity;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.organization.Organization;
import com.pelretor.lwb.bean.ne.project.Project;
import com.pelretor.lwb.bean.ne.user.CompanyProjectUser;
import com.pelretor.lwb.bean.ne.user.GroupCompanyUser;
import com.pelretor.lwb.bean.ne.user.TopGroupCompanyUser;
import com.pelretor.lwb.modules.company.adapter.CompanyAdapter;
import com.pelretor.lwb.modules.company.adapter.ManagerAdapter;
import com.pelretor.lwb.modules.company.adapter.TopCompanyAdapter;
import com.pelretor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reached only through the launchMe overloads below, which share the private extra keys with the
 * init methods that read them back.
 */
public class CompanyListActivity extends SimpleActivity {

    @BindView(R.id.title_view)
    TitleView mTvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_list;
    }

    /**
     * Normally only one branch fires because each launcher sets a single extra. If several extras
     * were present, the later calls would overwrite the title, adapter and click listener, so the
     * last matching branch here decides what is shown.
     */
    @Override
    protected void initEventAndData() {
        initTopGroupCompanyUserIfExist();

        initGroupCompanyUserIfExist();

        initCompanyProjectUserIfExist();

        initOrganizationIfExist();

        initAllProjectIfExist();
    }

    /**
     * Top-level company case: lists the group companies of the passed user, and a tap opens
     * CompanyActivity for that entry.
     */
    private void initTopGroupCompanyUserIfExist() {
        final TopGroupCompanyUser topGroupCompanyUser = (TopGroupCompanyUser) getIntent().getSerializableExtra(INTENT_TOP_GROUP_COMPANY_USER);

        // A null extra means the screen was opened by a different overload, so this branch does
        // nothing.
        if (topGroupCompanyUser != null) {
            mTvTitle.setText(topGroupCompanyUser.getName());
            mTvType.setText("建筑公司");
            TopCompanyAdapter adapter = new TopCompanyAdapter(topGroupCompanyUser.getGroupCompanyUserList(), mContext, false);
            mLvCompany.setAdapter(adapter);

            mLvCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list is read again at click time, so position indexes the same list the
                    // adapter was built from.
                    CompanyActivity.launchMe(mContext, topGroupCompanyUser.getGroupCompanyUserList().get(position));
                }
            });
        }
    }

    /**
     * Group company case: lists its organizations, and a tap opens ManagerActivity for the chosen
     * organization.
     */
    private void initGroupCompanyUserIfExist() {
        final GroupCompanyUser groupCompanyUser = (GroupCompanyUser) getIntent().getSerializableExtra(INTENT_GROUP_COMPANY_USER);

        if (groupCompanyUser != null) {
            mTvType.setText("建筑分公司");
            mTvTitle.setText(groupCompanyUser.getName());

            CompanyAdapter adapter = new CompanyAdapter(groupCompanyUser.getOrganizationList(), mContext, false);
            mLvCompany.setAdapter(adapter);

            mLvCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ManagerActivity.launchMe(mContext, groupCompanyUser.getOrganizationList().get(position));
                }
            });
        }
    }

    /**
     * Company project user case: titled with the organization name and listing that user's
     * projects; a tap opens ProjectActivity.
     */
    private void initCompanyProjectUserIfExist() {
        final CompanyProjectUser user = (CompanyProjectUser) getIntent().getSerializableExtra(INTENT_COMPANY_PROJECT_USER);

        if (user != null) {
            mTvType.setText("项目列表");

            mTvTitle.setText(user.getOrgName());

            ManagerAdapter adapter = new ManagerAdapter(user.getProjectList(), mContext, false);

            mLvCompany.setAdapter(adapter);
            mLvCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ProjectActivity.launchMe(mContext, user.getProjectList().get(position));
                }
            });
        }
    }

    /**
     * Organization case: the same project list UI as the previous branch, driven by the
     * organization's own project list.
     */
    private void initOrganizationIfExist() {
        final Organization org = (Organization) getIntent().getSerializableExtra(INTENT_ORG);

        if (org != null) {
            mTvType.setText("项目列表");

            mTvTitle.setText(org.getName());

            ManagerAdapter adapter = new ManagerAdapter(org.getProjectList(), mContext, false);

            mLvCompany.setAdapter(adapter);
            mLvCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ProjectActivity.launchMe(mContext, org.getProjectList().get(position));
                }
            });
        }
    }

    /**
     * Used only by the string-id branch. The adapter wraps this same list instance, so appending
     * to it and notifying the adapter updates the view.
     */
    private List<Project> mProjects;
    private ManagerAdapter mManagerAdapter;

    /**
     * The type label is hidden here. The list starts empty, and rows appear only after
     * getProjectData's callback succeeds.
     */
    private void initAllProjectIfExist() {
        String id = getIntent().getStringExtra(INTENT_ID);
        if (!TextUtils.isEmpty(id)) {
            mTvType.setVisibility(View.GONE);
            mTvTitle.setText("全部项目");
            // These fields must be assigned before getProjectData is called, because its callback
            // appends to mProjects and notifies mManagerAdapter.
            mProjects = new ArrayList<>();
            mManagerAdapter = new ManagerAdapter(mProjects, mContext, false);
            mLvCompany.setAdapter(mManagerAdapter);

            mLvCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ProjectActivity.launchMe(mContext, mProjects.get(position));
                }
            });

            getProjectData(id);
        }
    }

    /**
     * Posts to the project endpoint with the stored user token and the given id as query
     * parameters. On a result code of 1, it appends the returned projects to mProjects and
     * refreshes the list.
     */
    private void getProjectData(String id) {
        String url = "https://api.example/proSvc/gwn/s/project/getByGroupCompanyId";
        url += String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), id);

        final String json = "{}";
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<HttpResult>(null) {

            @Override
            public void onResponse(HttpResult result) {
                // Any other code, or a failed request, leaves the list as it is, so the screen
                // stays empty.
                if (result.getCode() == 1) {
                    // addAll appends to existing rows rather than replacing them.
                    mProjects.addAll(result.getProjectList());
                    mManagerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Each key below links one launchMe overload to the init method that checks for it.
     */
    private static final String INTENT_TOP_GROUP_COMPANY_USER = "top_group_company_user";

    /**
     * All overloads start this screen with request code 0 via startActivityForResult.
     */
    public static void launchMe(Activity fromActivity, TopGroupCompanyUser topGroupCompanyUser) {
        Intent intent = new Intent(fromActivity, CompanyListActivity.class);
        intent.putExtra(INTENT_TOP_GROUP_COMPANY_USER, topGroupCompanyUser);
        fromActivity.startActivityForResult(intent, 0);
    }

    private static final String INTENT_GROUP_COMPANY_USER = "group_company_user";

    public static void launchMe(Activity fromActivity, GroupCompanyUser groupCompanyUser) {
        Intent intent = new Intent(fromActivity, CompanyListActivity.class);
        intent.putExtra(INTENT_GROUP_COMPANY_USER, groupCompanyUser);
        fromActivity.startActivityForResult(intent, 0);
    }

    private static final String INTENT_ORG = "org";
    public static void launchMe(Activity fromActivity, Organization organization) {
        Intent intent = new Intent(fromActivity, CompanyListActivity.class);
        intent.putExtra(INTENT_ORG, organization);
        fromActivity.startActivityForResult(intent, 0);
    }

    private static final String INTENT_COMPANY_PROJECT_USER = "company_project_user";
    public static void launchMe(Activity fromActivity, CompanyProjectUser companyProjectUser) {
        Intent intent = new Intent(fromActivity, CompanyListActivity.class);
        intent.putExtra(INTENT_COMPANY_PROJECT_USER, companyProjectUser);
        fromActivity.startActivityForResult(intent, 0);
    }

    private static final String INTENT_ID = "id";
    /**
     * The value goes under the id key and is sent as the id query parameter in getProjectData.
     */
    public static void launchMe(Activity fromActivity, String userId) {
        Intent intent = new Intent(fromActivity, CompanyListActivity.class);
        intent.putExtra(INTENT_ID, userId);
        fromActivity.startActivityForResult(intent, 0);
    }

    @BindView(R.id.tv_type)
    TextView mTvType;

    @BindView(R.id.lv_company)
    ListView mLvCompany;
}
