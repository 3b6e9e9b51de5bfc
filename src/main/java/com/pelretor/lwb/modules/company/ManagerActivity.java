/*
 * Company detail screen that shows an organization's projects, built on BaseCompanyActivity.
 * initData picks the organization from one of three sources. A company project user held by the
 * center supplies its own project list. Otherwise the organization comes from the intent extra, or
 * failing that from the center, and its projects are fetched from the server. The title, logo and
 * slider overrides all read mOrganization. The more action reopens the full list in
 * CompanyListActivity.
 */
package com.pelretor.lwb.modules.company;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListViewForScrollView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.organization.Organization;
import com.pelretor.lwb.bean.ne.user.CompanyProjectUser;
import com.pelretor.lwb.modules.company.adapter.ManagerAdapter;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.List;

public class ManagerActivity extends BaseCompanyActivity {

    private Organization mOrganization;
    private CompanyProjectUser mCompanyProjectUser;

    /**
     * In the intent-extra case, the list is fetched with isTop false; in the fallback to the
     * center's organization, with isTop true. In the project-user case, the adapter is built at
     * once with true.
     */
    @Override
    protected void initData() {
        mCompanyProjectUser = getCenter().getCompanyProjectUser();

        if (mCompanyProjectUser == null) {
            mOrganization = (Organization) getIntent().getSerializableExtra(INTENT_ORG);

            if (mOrganization == null) {
                mOrganization = getCenter().getOrganization();
                getProjectList(true);
            } else {
                getProjectList(false);
            }
        } else {
            mOrganization = mCompanyProjectUser.getOrganization();
            mLvCompany.setAdapter(new ManagerAdapter(mCompanyProjectUser.getProjectList(), this, true));

            mLvCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ProjectActivity.launchMe(mContext, mCompanyProjectUser.getProjectList().get(position));
                }
            });
        }
    }

    /**
     * Sends the company token and the organization id. On error it shows a toast. On code 1 it
     * saves the projects on mOrganization, so a later companyMoreClick passes them on, then shows
     * them with the given isTop flag.
     */
    private void getProjectList(final boolean isTop) {
        String url = "https://api.example/proSvc/gwn/s/project/searchByCompanyId";
        url += String.format("?token=%s&organizationId=%s", getCenter().getCompanyToken(), mOrganization.getId());

        final String json = "{}";
        OkHttpClientManager.postAsyn(url, json, new OkHttpClientManager.ResultCallback<HttpResult>() {

            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(ManagerActivity.this, "项目列表加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(final HttpResult result) {
                if (result.getCode() == 1) {
                    mOrganization.setProjectList(result.getProjectList());
                    mLvCompany.setAdapter(new ManagerAdapter(result.getProjectList(), mContext, isTop));
                    mLvCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The listener captures this response, so positions index the same
                            // list given to the adapter.
                            ProjectActivity.launchMe(mContext, result.getProjectList().get(position));
                        }
                    });
                }
            }
        });
    }

    /**
     * These getters dereference mOrganization, which initData assigns in each of its branches.
     */
    @Override
    protected String getTitleText() {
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

    /**
     * Passes whichever source initData used, so CompanyListActivity takes its matching
     * project-list branch.
     */
    @Override
    protected void companyMoreClick() {
        if (mCompanyProjectUser != null) {
            CompanyListActivity.launchMe(mContext, mCompanyProjectUser);
        } else {
            CompanyListActivity.launchMe(mContext, mOrganization);
        }
    }

    /**
     * Depends only on the center, not on the intent. It is true whenever the center holds a
     * company project user or an organization.
     */
    @Override
    protected boolean isTop() {
        return getCenter().getCompanyProjectUser() != null || getCenter().getOrganization() != null;
    }

    /**
     * This key string matches CompanyListActivity's organization key, but it is a separate
     * constant read only by initData here.
     */
    private static final String INTENT_ORG = "org";

    public static void launchMe(Activity fromActivity, Organization org) {
        Intent intent = new Intent(fromActivity, ManagerActivity.class);
        intent.putExtra(INTENT_ORG, org);
        fromActivity.startActivityForResult(intent, 0);
    }

    @BindView(R.id.lv_company)
    ListViewForScrollView mLvCompany;

}
