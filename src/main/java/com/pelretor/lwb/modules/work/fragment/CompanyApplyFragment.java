/*
 * Shows the signed-in user's company application status, reading the user saved in the preference
 * center each time it needs it rather than keeping a copy. initView fills the company name and
 * hides the rows and button this screen does not use. onResume marks the info row done or undone
 * from the saved company fields. A tap on the info or contract row opens DetailActivity with a
 * fresh WorkData that wraps the company. The isCons argument switches between a one-title flow
 * with no contract row and a two-title flow that also passes the company id.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.organization.Organization;
import com.pelretor.lwb.bean.ne.project.ProjectContractType;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.modules.work.detail.DetailActivity;

public class CompanyApplyFragment extends BaseFragment {

	@BindView(R.id.tv_info)
	TextView mTvInfo;
	@BindView(R.id.tv_name)
	TextView mTvName;
	@BindView(R.id.iv_head)
	ImageView mIvHead;
	@BindView(R.id.iv_info)
	ImageView mIvInfo;
	@BindView(R.id.rl_safe)
	RelativeLayout mRlSafe;
	@BindView(R.id.iv_contract)
	ImageView mIvContract;
	@BindView(R.id.rl_contract)
	RelativeLayout mRlContract;
	@BindView(R.id.btn_apply)
	Button mBtnApply;

	/**
	 * Argument keys: isCons picks the flow, and the title is passed to DetailActivity unchanged.
	 */
	private static final String ARGS_IS_CONS = "isCons";
	private static final String ARGS_TOP_TITLE = "title";
	/**
	 * Title arrays handed to DetailActivity: one entry for the isCons flow, two otherwise.
	 */
	private static final String[] TITLES_LABOR = { "个人", "合同" };
	private static final String[] TITLES_CONS = { "个人信息" };

	/**
	 * The flags go into the arguments Bundle, so they are still there when Android recreates the
	 * fragment.
	 */
	public static CompanyApplyFragment newInstance(boolean isCons,
			String topTitle) {
		CompanyApplyFragment fragment = new CompanyApplyFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean(ARGS_IS_CONS, isCons);
		bundle.putString(ARGS_TOP_TITLE, topTitle);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initView() {

		// The code assumes a user has been saved: getCompanyInfo is called on the result without a
		// null check.
		User user = AppApplication
				.getInstance()
				.getCenters()
				.getPreferenceCenter()
				.getUserInfoFromSharePre();

		mTvInfo.setText("公司信息");
		if (user.getCompanyInfo() != null) {
			mTvName.setText(user.getCompanyInfo().getName());
		}

		mRlSafe.setVisibility(View.GONE);
		mIvHead.setVisibility(View.GONE);
		mBtnApply.setVisibility(View.GONE);

		// Hiding the contract row here matches onResume, which skips checkContract under the same
		// flag.
		if (getArguments().getBoolean(ARGS_IS_CONS)) {
			mRlContract.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Running this on every resume re-reads the preferences, so company fields saved on the
		// detail screen update the mark when the user comes back.
		checkInfo();
		if (!getArguments().getBoolean(ARGS_IS_CONS)) {
			checkContract();
		}
	}

	private void checkContract() {
	}

	/**
	 * Any single missing field gives the undone icon. Text fields count as missing when null or
	 * empty, the two dates when 0, and the registered capital only when null.
	 */
	private void checkInfo() {
		User user = AppApplication
				.getInstance()
				.getCenters()
				.getPreferenceCenter()
				.getUserInfoFromSharePre();

		Organization organization = user.getCompanyInfo();

		if (organization == null
				|| TextUtils.isEmpty(organization.getCompanyType())
				|| TextUtils.isEmpty(organization.getBusinessScope())
				|| TextUtils.isEmpty(organization.getRepresentative())
				|| TextUtils
						.isEmpty(organization.getRegistrationAuthority())
				|| TextUtils.isEmpty(organization.getCompanyLicCode())
				|| organization.getIssueDate() == 0
				|| organization.getRegisteredCapital() == null
				|| organization.getRegisterDate() == 0
				|| TextUtils.isEmpty(organization.getTel())
				|| TextUtils.isEmpty(organization.getAddress())
				|| TextUtils.isEmpty(organization.getContactPeople())) {

			mIvInfo.setImageResource(R.drawable.undone);
		} else {
			mIvInfo.setImageResource(R.drawable.done);
		}

	}

	//	@formatter:off
	@OnClick({
		R.id.rl_info,
		R.id.rl_contract
	})
	//	@formatter:on
	void onClick(View view) {

		User user = AppApplication
				.getInstance()
				.getCenters()
				.getPreferenceCenter()
				.getUserInfoFromSharePre();

		// WorkData is built anew on each click, so it always carries the currently saved company,
		// which may be null.
		WorkData workData = new WorkData();
		Organization org = user.getCompanyInfo();
		workData.setOrganization(org);

		switch (view.getId()) {
			case R.id.rl_info:
				// The isCons flow passes null where the other flow passes the company id.
				if (getArguments().getBoolean(ARGS_IS_CONS)) {
					DetailActivity.launchMe(getFragmentActivity(),
							null,
							0,
							null,
							true,
							workData,
							TITLES_CONS,
							ProjectContractType.LABORCOMPANY.toString(),
							false, getArguments().getString(ARGS_TOP_TITLE));
				}else {
					DetailActivity.launchMe(getFragmentActivity(),
							null,
							0,
							org == null ? null : org.getId(),
							true,
							workData,
							TITLES_LABOR,
							ProjectContractType.LABORCOMPANY.toString(),
							false, getArguments().getString(ARGS_TOP_TITLE));
				}
				break;
			// Same call as the info row in the labour flow, except the third argument is 1 instead
			// of 0.
			case R.id.rl_contract:
				DetailActivity.launchMe(getFragmentActivity(),
						null,
						1,
						org == null ? null : org.getId(),
						true,
						workData,
						TITLES_LABOR,
						ProjectContractType.LABORCOMPANY.toString(),
						false, getArguments().getString(ARGS_TOP_TITLE));
				break;
		}

	};

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_apply;
	}

}
