/*
 * Company home screen for a group company, listing its branch organizations on top of
 * BaseCompanyActivity. Started without a user extra it is top-level and shows the logged-in group
 * company user from the app center; otherwise it shows the passed user, and the base class adds a
 * back arrow. Organization rows open ManagerActivity, and the all-projects link opens
 * CompanyListActivity in group-company mode.
 */
package com.pelretor.lwb.modules.company.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.organization.Organization;
import com.pelretor.lwb.bean.ne.user.GroupCompanyUser;
import com.pelretor.lwb.modules.company.adapter.BaseCompanyAdapter;
import com.pelretor.lwb.modules.company.adapter.CompanyAdapter;

import java.util.List;

public class CompanyActivity extends BaseCompanyActivity
{
	@BindView(R.id.lv_company)
	RecyclerView mLvCompany;
	private static final String INTENT_USER = "user";
	private GroupCompanyUser mUser;
	CompanyAdapter mAdapter;

	@Override
	protected void initData()
	{
		mUser = (GroupCompanyUser) getIntent().getSerializableExtra(INTENT_USER);
		mLvCompany.setLayoutManager(new LinearLayoutManager(this));
		// A missing extra means this is the logged-in user's own home screen, and the adapter's
		// last flag is true only in that case.
		if (mUser == null)
		{
			mUser = getCenter().getGroupCompanyUser();
			mAdapter = new CompanyAdapter(mUser.getOrganizationList(), this, true);
		} else
		{
			mAdapter = new CompanyAdapter(mUser.getOrganizationList(), this, false);
		}
		mLvCompany.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new BaseCompanyAdapter.OnItemClickListener()
		{

			@Override
			public void onItemClick(int position)
			{
				// The organization is looked up by row position in the same list the adapter was
				// built from, so rows and entries line up.
				ManagerActivity.launchMe(mContext, mUser.getOrganizationList().get(position));
			}
		});
	}

	@Override
	protected boolean getProjectAllVisibility()
	{
		return true;
	}

	@Override
	protected String getTitleText()
	{
		return mUser.getName();
	}

	@Override
	protected String getCompanyType()
	{
		return "建筑分公司";
	}

	@Override
	protected String getLogoText()
	{
		return mUser.getName();
	}

	@Override
	protected String getLogoUrl()
	{
		return mUser.getLogoUrl();
	}

	@Override
	protected List<String> getSliderPics()
	{
		return mUser.getCoverPicUrls();
	}

	@Override
	protected void companyMoreClick()
	{
		CompanyListActivity.launchMe(this, mUser);
	}

	@Override
	protected void setProjectAllClick()
	{
		// The 0 selects the group-company project endpoint in CompanyListActivity.getProjectData.
		CompanyListActivity.launchMe(this, mUser.getId(), 0);
	}

	@Override
	protected boolean isTop()
	{
		// This reads the extra again instead of testing mUser, because initData replaces a null
		// mUser with the stored user.
		return getIntent().getSerializableExtra(INTENT_USER) == null;
	}

	public static void launchMe(Activity fromActivity, GroupCompanyUser user)
	{
		Intent intent = new Intent(fromActivity, CompanyActivity.class);
		intent.putExtra(INTENT_USER, user);
		fromActivity.startActivityForResult(intent, 0);
	}
}
