/*
 * Hosts an application form inside the fl_container layout and picks one of two fragments from the
 * launching intent. The launcher that takes a role produces an ApplyFragment for that role, and
 * the launcher that takes a boolean produces a company-level CompanyApplyFragment. Both launchers
 * start the activity for a result.
 */
package com.pelretor.lwb.modules.work;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelretor.lwb.BaseFragmentActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.modules.work.fragment.ApplyFragment;
import com.pelretor.lwb.modules.work.fragment.CompanyApplyFragment;

import cyrarex.android.utilities.ExceptionUtil;

public class ApplyActivity extends BaseFragmentActivity implements View.OnClickListener
{

	/**
	 * Intent keys. The choice of fragment depends on whether the "role" extra is present, so the
	 * two keys are never read together.
	 */
	private static final String INTENT_ROLE = "role";
	private static final String INTENT_IS_CONS = "is_cons";
	private ApplyFragment mApplyFragment;
	private CompanyApplyFragment mCompanyApplyFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply);

		initView();
	}

	protected void initView()
	{
		// If a null role is passed to the role launcher, the extra reads back as null, so this
		// falls through to CompanyApplyFragment with is_cons defaulting to false.
		if (getIntent().getSerializableExtra(INTENT_ROLE) != null)
		{

			mApplyFragment = ApplyFragment.newInstance(
					(UserProjectRole) getIntent().getSerializableExtra(INTENT_ROLE));
			getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mApplyFragment,
					ApplyFragment.class.getName()).commit();
		}
		else
		{
			mCompanyApplyFragment = CompanyApplyFragment.newInstance(
					getIntent().getBooleanExtra(INTENT_IS_CONS, false), "进场申请");
			getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mCompanyApplyFragment,
					CompanyApplyFragment.class.getName()).commit();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Only the back view is handled; any other clicked id is ignored.
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

	public static void launchMe(Activity fromActivity, Integer requestCode, UserProjectRole role)
	{
		ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

		Intent intent = new Intent(fromActivity, ApplyActivity.class);
		intent.putExtra(INTENT_ROLE, role);

		// A null requestCode falls back to 33601, and the caller's onActivityResult must match on
		// that value.
		fromActivity.startActivityForResult(intent, requestCode == null
				? 33601 : requestCode.intValue());
	}

	public static void launchMe(Activity fromActivity, Integer requestCode, boolean isCons)
	{
		ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

		Intent intent = new Intent(fromActivity, ApplyActivity.class);
		intent.putExtra(INTENT_IS_CONS, isCons);

		fromActivity.startActivityForResult(intent, requestCode == null
				? 33601 : requestCode.intValue());
	}
}
