/*
 * Shows a single list of companies, organizations or projects, chosen by the intent extra the
 * screen was started with. Each launchMe overload sets one extra, and initEventAndData tries every
 * init method in turn; each checks for its own extra and, if it is present, sets the titles, the
 * adapter and the row click target. Row clicks read from the same list the adapter was given, so
 * positions match. Only the all-projects mode loads data over HTTP, filling an initially empty
 * project list when the response arrives.
 */
package com.pelretor.lwb.modules.company.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.pelretor.lwb.modules.company.adapter.BaseCompanyAdapter;
import com.pelretor.lwb.modules.company.adapter.CompanyAdapter;
import com.pelretor.lwb.modules.company.adapter.ManagerAdapter;
import com.pelretor.lwb.modules.company.adapter.TopCompanyAdapter;
import com.pelretor.lwb.modules.work.activity.ProjectActivity;
import com.pelretor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

public class CompanyListActivity extends SimpleActivity
{
	@BindView(R.id.lv_company)
	RecyclerView mLvCompany;

	/**
	 * Only the adapter that matches the launch extra is created; mManagerAdapter serves the
	 * organization, project-user and all-projects modes alike.
	 */
	TopCompanyAdapter mTopAdapter;
	CompanyAdapter mCompanyAdapter;
	ManagerAdapter mManagerAdapter;
	@BindView(R.id.title_view)
	TitleView mTvTitle;
	@BindView(R.id.tv_type)
	TextView mTvType;
	/**
	 * Used only by the all-projects mode and null in every other mode.
	 */
	private List<Project> mProjects;

	/**
	 * INTENT_ID works together with the separate "isTopGroupCompany" key written by the last
	 * launchMe overload.
	 */
	private static final String INTENT_TOP_GROUP_COMPANY_USER = "top_group_company_user";
	private static final String INTENT_GROUP_COMPANY_USER = "group_company_user";
	private static final String INTENT_ORG = "org";
	private static final String INTENT_COMPANY_PROJECT_USER = "company_project_user";
	private static final String INTENT_ID = "id";

	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_company_list;
	}

	@Override
	protected void initEventAndData()
	{
		// The layout manager is set before the init methods run, because they only attach
		// adapters.
		mLvCompany.setLayoutManager(new LinearLayoutManager(this));
		initTopGroupCompanyUserIfExist();
		initGroupCompanyUserIfExist();
		initCompanyProjectUserIfExist();
		initOrganizationIfExist();
		// If several extras were present, the last matching init would win, since each one
		// replaces the adapter and the titles; each launchMe sets just one extra.
		initAllProjectIfExist();
	}

	private void initTopGroupCompanyUserIfExist()
	{
		final TopGroupCompanyUser topGroupCompanyUser = (TopGroupCompanyUser) getIntent().getSerializableExtra(
				INTENT_TOP_GROUP_COMPANY_USER);
		if (topGroupCompanyUser != null)
		{
			mTvTitle.setText(topGroupCompanyUser.getName());
			mTvType.setText("建筑公司");
			mTopAdapter = new TopCompanyAdapter(topGroupCompanyUser.getGroupCompanyUserList(), mContext, false);
			mLvCompany.setAdapter(mTopAdapter);
			mTopAdapter.setOnItemClickListener(new BaseCompanyAdapter.OnItemClickListener()
			{

				@Override
				public void onItemClick(int position)
				{
					// Starts CompanyActivity with the tapped group company, so that screen counts
					// as nested because it receives a user extra.
					CompanyActivity.launchMe(mContext, topGroupCompanyUser.getGroupCompanyUserList().get(position));
				}
			});
		}
	}

	private void initGroupCompanyUserIfExist()
	{
		final GroupCompanyUser groupCompanyUser = (GroupCompanyUser) getIntent().getSerializableExtra(INTENT_GROUP_COMPANY_USER);
		if (groupCompanyUser != null)
		{
			mTvType.setText("建筑分公司");
			mTvTitle.setText(groupCompanyUser.getName());
			mCompanyAdapter = new CompanyAdapter(groupCompanyUser.getOrganizationList(), mContext, false);
			mLvCompany.setAdapter(mCompanyAdapter);
			mCompanyAdapter.setOnItemClickListener(new BaseCompanyAdapter.OnItemClickListener()
			{

				@Override
				public void onItemClick(int position)
				{
					ManagerActivity.launchMe(mContext, groupCompanyUser.getOrganizationList().get(position));
				}
			});
		}
	}

	private void initCompanyProjectUserIfExist()
	{
		final CompanyProjectUser user = (CompanyProjectUser) getIntent().getSerializableExtra(INTENT_COMPANY_PROJECT_USER);
		if (user != null)
		{
			mTvType.setText("项目列表");
			mTvTitle.setText(user.getOrgName());
			mManagerAdapter = new ManagerAdapter(user.getProjectList(), mContext, false);
			mLvCompany.setAdapter(mManagerAdapter);
			mManagerAdapter.setOnItemClickListener(new BaseCompanyAdapter.OnItemClickListener()
			{

				@Override
				public void onItemClick(int position)
				{
					// Both project-list modes open ProjectActivity for the tapped project.
					ProjectActivity.launchMe(mContext, user.getProjectList().get(position));
				}
			});
		}
	}

	private void initOrganizationIfExist()
	{
		final Organization org = (Organization) getIntent().getSerializableExtra(INTENT_ORG);
		if (org != null)
		{
			mTvType.setText("项目列表");
			mTvTitle.setText(org.getName());
			mManagerAdapter = new ManagerAdapter(org.getProjectList(), mContext, false);
			mLvCompany.setAdapter(mManagerAdapter);
			mManagerAdapter.setOnItemClickListener(new BaseCompanyAdapter.OnItemClickListener()
			{

				@Override
				public void onItemClick(int position)
				{
					ProjectActivity.launchMe(mContext, org.getProjectList().get(position));
				}
			});
		}
	}

	private void initAllProjectIfExist()
	{
		String id = getIntent().getStringExtra(INTENT_ID);
		// An absent or empty id skips this mode.
		if (!TextUtils.isEmpty(id))
		{
			mTvType.setText("全部项目");
			mTvTitle.setText("全部项目");
			// The list starts empty so the screen shows at once, and getProjectData appends to it
			// when the response arrives.
			mProjects = new ArrayList<>();
			mManagerAdapter = new ManagerAdapter(mProjects, mContext, false);
			mLvCompany.setAdapter(mManagerAdapter);
			mManagerAdapter.setOnItemClickListener(new BaseCompanyAdapter.OnItemClickListener()
			{

				@Override
				public void onItemClick(int position)
				{
					ProjectActivity.launchMe(mContext, mProjects.get(position));
				}
			});
			// Defaults to 2 when the extra is missing, a value for which getProjectData has no
			// endpoint.
			getProjectData(id, getIntent().getIntExtra("isTopGroupCompany", 2));
		}
	}

	// 0: projects of a group company, 1: projects of a top group company
	private void getProjectData(String id, int isTopGroupCompany)
	{
		String Url = "";
		// For example, launchMe(activity, id, 0), as CompanyActivity calls it, yields
		// getByGroupCompanyId?token=<company token>&id=<id>; a 1 uses the top-group-company path
		// with the same query.
		switch (isTopGroupCompany)
		{
		case 0:
			Url = "https://app-service.example/lwbaoproSvc/gwn/s/project/getByGroupCompanyId" + String.format("?token=%s&id=%s", getCenter().getCompanyToken(), id);
			break;
		case 1:
			Url = "https://app-service.example/lwbaoproSvc/gwn/s/project/getByTopGroupCompanyId" + String.format("?token=%s&id=%s", getCenter().getCompanyToken(), id);
			break;
		}

		// Reached for any value other than 0 or 1: Url keeps its empty start value, nothing is
		// requested and the list stays empty.
		if (Url == null || Url == "")
		{
			return;
		}

		OkHttpClientManager.postAsyn(Url, "{}", new BaseResultCallback<HttpResult>()
		{

			@Override
			public void onResponse(HttpResult response)
			{
				if (response.getCode() == 1)
				{
					// Only code 1 adds projects; the new rows are appended to the existing list,
					// and then the adapter is told to refresh.
					mProjects.addAll(response.getProjectList());
					mManagerAdapter.notifyDataSetChanged();
				}
			}
		});

	}

	/**
	 * Each overload sets one extra key and starts the screen for a result with request code 0;
	 * that key decides which init method fills the list.
	 */
	public static void launchMe(Activity fromActivity, TopGroupCompanyUser user)
	{
		Intent intent = new Intent(fromActivity, CompanyListActivity.class);
		intent.putExtra(INTENT_TOP_GROUP_COMPANY_USER, user);
		fromActivity.startActivityForResult(intent, 0);
	}

	public static void launchMe(Activity fromActivity, GroupCompanyUser user)
	{
		Intent intent = new Intent(fromActivity, CompanyListActivity.class);
		intent.putExtra(INTENT_GROUP_COMPANY_USER, user);
		fromActivity.startActivityForResult(intent, 0);
	}

	public static void launchMe(Activity fromActivity, Organization organization)
	{
		Intent intent = new Intent(fromActivity, CompanyListActivity.class);
		intent.putExtra(INTENT_ORG, organization);
		fromActivity.startActivityForResult(intent, 0);
	}

	public static void launchMe(Activity fromActivity, CompanyProjectUser user)
	{
		Intent intent = new Intent(fromActivity, CompanyListActivity.class);
		intent.putExtra(INTENT_COMPANY_PROJECT_USER, user);
		fromActivity.startActivityForResult(intent, 0);
	}

	/**
	 * userId is sent as the id to the project endpoint, and isTopGroupCompany must be 0 or 1 to
	 * pick one.
	 */
	public static void launchMe(Activity fromActivity, String userId, int isTopGroupCompany)
	{
		Intent intent = new Intent(fromActivity, CompanyListActivity.class);
		intent.putExtra(INTENT_ID, userId);
		intent.putExtra("isTopGroupCompany", isTopGroupCompany);
		fromActivity.startActivityForResult(intent, 0);
	}
}
