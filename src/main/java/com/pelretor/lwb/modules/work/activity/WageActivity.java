/*
 * Shows a wage list for the current year and month in a single WageFragment, either for the
 * logged-in user's company or for the user personally, chosen by a boolean intent extra. onCreate
 * sets the layout and then calls initView, which either keeps a fragment restored by tag or builds
 * a WorkData from the stored user info and adds a new fragment. launchMe is the entry point that
 * writes the extra and starts this screen for a result.
 */
package com.pelretor.lwb.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelretor.lwb.BaseFragmentActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.user.UserType;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.modules.work.fragment.WageFragment;
import com.pelretor.util.DateUtils;

import cyrarex.android.utilities.ExceptionUtil;

/**
 * 我的工资-页面-工资列表
 *
 */

public class WageActivity extends BaseFragmentActivity implements View.OnClickListener{
    private static final String INTENT_IS_COMPANY = "is_company";

    private WageFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wage);
        initView();
    }

    protected void initView()
    {
        // Checking by tag first keeps a recreated activity from stacking a second fragment on top
        // of the one the fragment manager restored.
        mFragment = (WageFragment) getSupportFragmentManager().findFragmentByTag(WageFragment.class.getName());
        if (mFragment != null) {
            return;
        }
        // The extra defaults to false, so a launch without it shows the personal list.
        if(getIntent().getBooleanExtra(INTENT_IS_COMPANY,false)) {
            WorkData data = new WorkData();
            data.setOrganization(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getCompanyInfo());
            // The company branch passes the company id with a WorkData carrying the organization;
            // the personal branch below passes the user id with a WorkData carrying the user's
            // role.
            mFragment = WageFragment.newInstance(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getCompanyInfo().getId(), UserType.Default,data,true, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(),null,null);
        }else {
            WorkData data = new WorkData();
            data.setUserProjectRole(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getUserRole());
            mFragment = WageFragment.newInstance(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getId(), UserType.Default,data,true, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(),null,null);
        }
        // The fragment is added when none is restored and tagged with its class name, so it can be
        // looked up later by that tag.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mFragment,WageFragment.class.getName()).commit();

    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; clicks on any other view do nothing.
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    //
    // Launch Me
    //

    public static void launchMe(Activity fromActivity, Integer requestCode,boolean isCompany) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, WageActivity.class);
        intent.putExtra(INTENT_IS_COMPANY,isCompany);
        // A null requestCode falls back to 33601.
        fromActivity.startActivityForResult(intent, requestCode == null ? 33601 : requestCode);
    }
}
