/*
 * Hosts a WageFragment that shows wages for the current year and month, either for the user's
 * company or for the user. launchMe passes the company flag. On a fresh start, onCreate calls
 * initView, which reads the flag and the stored user to build and add the fragment. On recreation,
 * the fragment manager has already restored the fragment, so it is only looked up by its
 * class-name tag.
 */
package com.pelretor.lwb.modules.work;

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

public class WageActivity extends BaseFragmentActivity implements View.OnClickListener{
    private static final String INTENT_IS_COMPANY = "is_company";
    private WageFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wage);

        // Adding only when there is no saved state keeps a second fragment from being stacked over
        // the restored one.
        if (savedInstanceState == null) {
            initView();
        } else {
            // This uses the same tag as the add calls, so the lookup finds the restored instance.
            mFragment = (WageFragment) getSupportFragmentManager().findFragmentByTag(WageFragment.class.getName());
        }
    }

    protected void initView() {
        boolean isCompany = getIntent().getBooleanExtra(INTENT_IS_COMPANY, false);
        // Company mode keys the fragment by the company's id and carries the organization.
        // Otherwise it uses the user's own id and project role. Both paths pass UserType.Default,
        // true, the current year and month, and two nulls.
        if (isCompany) {
            WorkData workData = new WorkData();
            workData.setOrganization((AppApplication.getInstance())
                    .getCenters().getPreferenceCenter().getUserInfoFromSharePre().getCompanyInfo());
            mFragment=WageFragment.newInstance(AppApplication.getInstance().getCenters().getPreferenceCenter()
                    .getUserInfoFromSharePre().getCompanyInfo().getId(), UserType.Default, workData
                    , true, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), null, null);

            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mFragment, WageFragment.class.getName()).commit();

        } else {
            WorkData workData = new WorkData();
            workData.setUserProjectRole(AppApplication.getInstance().getCenters().getPreferenceCenter()
                    .getUserInfoFromSharePre().getUserRole());
            mFragment=WageFragment.newInstance(AppApplication.getInstance().getCenters().getPreferenceCenter()
                    .getUserInfoFromSharePre().getId(), UserType.Default, workData
                    , true, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(), null, null);

            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, mFragment, WageFragment.class.getName()).commit();

        }
    }

    @Override
    public void onClick(View v) {
        // Only iv_back reacts, by closing the screen; other ids are ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * A false isCompany opens the user's own wages, and a null requestCode falls back to a fixed
     * default.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, boolean isCompany) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, WageActivity.class);
        intent.putExtra(INTENT_IS_COMPANY, isCompany);
        fromActivity.startActivityForResult(intent,
                requestCode == null ? 33601 : requestCode);
    }
}
