/*
 * Opens a screen that hosts BackFragment in fl_container for the role passed in the launch intent.
 * launchMe stores the role under the role key and starts the activity for a result, using 33601
 * when requestCode is null. onCreate sets the layout and calls initView. initView returns early
 * when the fragment manager already holds a fragment under BackFragment's class-name tag, so a
 * recreated activity does not add a second copy. The iv_back view finishes the activity.
 */
package com.pelretor.lwb.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelretor.lwb.BaseFragmentActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.modules.work.fragment.BackFragment;

import cyrarex.android.utilities.ExceptionUtil;

public class BackActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private static final String INTENT_ROLE = "role";
	private BackFragment mFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_back);
		initView();
	}

	protected void initView() {
		mFragment = (BackFragment) getSupportFragmentManager()
				.findFragmentByTag(BackFragment.class.getName());
		if (mFragment != null) {
			return;
		}
		// The role is passed on as read, so a launch without the extra hands the fragment null.
		mFragment = BackFragment.newInstance((UserProjectRole) getIntent()
				.getSerializableExtra(INTENT_ROLE));

		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.fl_container, mFragment, BackFragment.class.getName())
				.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	public static void launchMe(Activity fromActivity, Integer requestCode,
			UserProjectRole role) {
		ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
		Intent intent = new Intent(fromActivity, BackActivity.class);
		intent.putExtra(INTENT_ROLE, role);
		fromActivity
				.startActivityForResult(intent, requestCode == null ? 33601
						: requestCode);
	}
}
