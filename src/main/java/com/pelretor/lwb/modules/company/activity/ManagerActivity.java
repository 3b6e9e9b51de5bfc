/*
 * Lists the projects of a company and opens a project when its row is tapped. If the session
 * center holds a company project user, its organization and project list are shown at once.
 * Otherwise the organization comes from the launching intent, or from the center when the intent
 * has none, and the project list is fetched from the server. The header getters read the
 * organization field, so they depend on initData having set it.
 */
package com.pelretor.lwb.modules.company.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.organization.Organization;
import com.pelretor.lwb.bean.ne.user.CompanyProjectUser;
import com.pelretor.lwb.modules.company.adapter.BaseCompanyAdapter;
import com.pelretor.lwb.modules.company.adapter.ManagerAdapter;
import com.pelretor.lwb.modules.work.activity.ProjectActivity;
import com.pelretor.util.OkHttpClientManager;

import java.util.List;

/**
 * 显示项目列表界面
 */

public class ManagerActivity extends BaseCompanyActivity {

    /**
     * Intent keys used by both launchMe overloads and read back in initData and getProjectList.
     */
    private static final String INTENT_ORG = "org";
    private static final String INTENT_IS_LABOR_COMPANY = "is_labor_company";
    @BindView(R.id.lv_company)
    RecyclerView mLvCompany;

    ManagerAdapter mAdapter;

    private Organization mOrganization;
    private CompanyProjectUser mCompanyProjectUser;

    /**
     * The layout manager is set first because both branches attach an adapter to the view.
     */
    @Override
    protected void initData() {
        mLvCompany.setLayoutManager(new LinearLayoutManager(this));

        mCompanyProjectUser = getCenter().getCompanyProjectUser();
        if (mCompanyProjectUser == null) {
            mOrganization = (Organization) getIntent().getSerializableExtra(INTENT_ORG);
            // With no organization in the intent, the center's organization is used and the list
            // is flagged as top level; an organization passed in the intent is shown as not top
            // level.
            if (mOrganization == null) {
                mOrganization = getCenter().getOrganization();
                getProjectList(true);
            } else {
                getProjectList(false);
            }
        } else {
            mOrganization = mCompanyProjectUser.getOrganization();
            // The project list is shown straight from the center's user, with no request.
            mAdapter = new ManagerAdapter(mCompanyProjectUser.getProjectList(), this, true);
            mLvCompany.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseCompanyAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ProjectActivity.launchMe(mContext, mCompanyProjectUser.getProjectList().get(position));
                }
            });
        }
    }

    // 获取公司的项目列表
    private void getProjectList(final boolean isTop) {
        // The labor-company flag is sent as 1 or 0 and defaults to 0 when the intent lacks it, as
        // with the two-argument launchMe.
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/project/searchByCompanyId" + String.format("?token=%s&organizationId=%s&isLaborCompany=%d",
                getCenter().getCompanyToken(),
                mOrganization.getId(),
                (getIntent().getBooleanExtra(INTENT_IS_LABOR_COMPANY, false) ? 1 : 0)), "{}", new BaseResultCallback<HttpResult>() {
            @Override
            public void onResponse(final HttpResult response) {
                if (response.getCode() == 1) {
                    // The fetched projects are stored on the organization, so the organization
                    // later passed to the company list carries them.
                    mOrganization.setProjectList(response.getProjectList());
                    // A new adapter is built on each successful response instead of updating an
                    // existing one.
                    mAdapter = new ManagerAdapter(response.getProjectList(), mContext, isTop);
                    mLvCompany.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(new BaseCompanyAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Uses the list from this response, so the position matches the rows
                            // this adapter shows.
                            ProjectActivity.launchMe(mContext, response.getProjectList().get(position));
                        }
                    });
                }
            }
        });
    }

    @Override
    protected String getTitleText() {
        // mOrganization is null until initData has set it, so calling this before then throws.
        return mOrganization.getName();
    }

    @Override
    protected String getCompanyType() {
        return "项目列表";
    }

    @Override
    protected String getLogoText() {
        return mOrganization.getName();
    }

    @Override
    protected String getLogoUrl() {
        return mOrganization.getLogoUrl();
    }

    @Override
    protected List<String> getSliderPics() {
        return mOrganization.getCoverPicUrls();
    }

    @Override
    protected void companyMoreClick() {
        // Passes the user when one exists and otherwise the organization, the same source initData
        // used.
        if (mCompanyProjectUser != null) {
            CompanyListActivity.launchMe(mContext, mCompanyProjectUser);
        } else {
            CompanyListActivity.launchMe(mContext, mOrganization);
        }
    }

    @Override
    protected boolean isTop() {
        // True when the center holds either a company project user or an organization, whatever
        // was passed in the intent.
        return (getCenter().getCompanyProjectUser() != null)
                || (getCenter().getOrganization() != null);
    }

    /**
     * Leaves the labor-company flag unset, which the request turns into 0.
     */
    public static void launchMe(Activity fromActivity, Organization organization) {
        Intent intent = new Intent(fromActivity, ManagerActivity.class);
        intent.putExtra(INTENT_ORG, organization);
        fromActivity.startActivityForResult(intent, 0);
    }

    public static void launchMe(Activity fromActivity, Organization organization, boolean isLaborCompany) {
        Intent intent = new Intent(fromActivity, ManagerActivity.class);
        intent.putExtra(INTENT_ORG, organization);
        intent.putExtra(INTENT_IS_LABOR_COMPANY, isLaborCompany);
        fromActivity.startActivityForResult(intent, 0);
    }
}
