/*
 * Company page for a group company user, built on BaseCompanyActivity. If the intent carries no
 * "user" extra, the page is a top page and uses the user stored by getCenter; otherwise it is a
 * nested page for the user that was passed in. Its organizations fill the company list, and
 * tapping one opens ManagerActivity for that organization. The title, logo text, logo URL and
 * slider pictures all come from the same user.
 */
package com.pelretor.lwb.modules.company;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListViewForScrollView;

import butterknife.BindView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.organization.Organization;
import com.pelretor.lwb.bean.ne.user.GroupCompanyUser;
import com.pelretor.lwb.modules.company.adapter.CompanyAdapter;

import java.util.List;

public class CompanyActivity extends BaseCompanyActivity {
    private static final String INTENT_USER = "user";
    @BindView(R.id.lv_company)
    ListViewForScrollView mLvCompany;
    private GroupCompanyUser mUser;

    @Override
    protected void initData() {
        // Runs before any getter, so every later read of mUser sees either the passed user or the
        // stored one.
        mUser = (GroupCompanyUser) getIntent().getSerializableExtra(INTENT_USER);
        if (mUser == null) {
            mUser = getCenter().getGroupCompanyUser();
            // The adapter's final flag is true only on the top page, the same condition that isTop
            // checks.
            mLvCompany.setAdapter(new CompanyAdapter(mUser.getOrganizationList(), this, true));
        } else {
            mLvCompany.setAdapter(new CompanyAdapter(mUser.getOrganizationList(), this, false));
        }
        mLvCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same organization list the adapter was given, so the
                // cast item matches the tapped row.
                ManagerActivity.launchMe(mContext, (Organization) mUser.getOrganizationList().get(position));
            }
        });
    }

    @Override
    protected boolean getProjectAllVisibility() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return mUser.getName();
    }

    @Override
    protected String getCompanyType() {
        return "建筑分公司";
    }

    @Override
    protected String getLogoText() {
        return mUser.getName();
    }

    @Override
    protected String getLogoUrl() {
        return mUser.getLogoUrl();
    }

    @Override
    protected List<String> getSliderPics() {
        return mUser.getCoverPicUrls();
    }

    @Override
    protected void companyMoreClick() {
        // Passes the whole user, while setProjectAllClick passes only its id to a different
        // launchMe overload.
        CompanyListActivity.launchMe(this, mUser);
    }

    @Override
    protected void setProjectAllClick() {
        CompanyListActivity.launchMe(this, mUser.getId());
    }

    @Override
    protected boolean isTop() {
        // Reads the same extra that initData checks, so the layout mode always agrees with where
        // mUser came from.
        return getIntent().getSerializableExtra(INTENT_USER) == null;
    }

    /**
     * Passing a null user opens a top page that falls back to the stored user; the request code 0
     * lets the caller receive a result.
     */
    public static void launchMe(Activity fromActivity, GroupCompanyUser user) {
        Intent intent = new Intent(fromActivity, CompanyActivity.class);
        intent.putExtra(INTENT_USER, user);
        fromActivity.startActivityForResult(intent, 0);
    }
}
