/*
 * Shows the top-level group company page on the shared company screen. The data comes from the
 * TopGroupCompanyUser held by getCenter(). initData loads mUser and fills the company list. The
 * title, logo, slider and more-click overrides all read mUser, so they need initData to have run
 * first. Tapping a row opens CompanyActivity for the company at that position, and the more link
 * opens CompanyListActivity with the whole user.
 */
package com.pelretor.lwb.modules.company;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListViewForScrollView;

import butterknife.BindView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.user.TopGroupCompanyUser;
import com.pelretor.lwb.modules.company.adapter.TopCompanyAdapter;

import java.util.List;

public class TopCompanyActivity extends BaseCompanyActivity {

    @BindView(R.id.lv_company)
    ListViewForScrollView mLvCompany;
    private TopGroupCompanyUser mUser;

    @Override
    protected void initData() {
        mUser = getCenter().getTopGroupCompanyUser();
        // The list view's row position is used directly as an index into getGroupCompanyUserList()
        // in the click handler.
        mLvCompany.setAdapter(new TopCompanyAdapter(mUser.getGroupCompanyUserList(), this,true));
        mLvCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CompanyActivity.launchMe(mContext, mUser.getGroupCompanyUserList().get(position));
            }
        });
    }

    @Override
    protected String getTitleText() {
        return mUser.getName();
    }

    @Override
    protected String getCompanyType() {
        // Returns a fixed company-type label whatever the user is.
        return "建筑公司";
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
        CompanyListActivity.launchMe(this, mUser);
    }

    @Override
    protected boolean isTop() {
        return true;
    }

    /**
     * launch me
     *
     * @param fromActivity activity
     */
    public static void launchMe(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, TopCompanyActivity.class);
        // Starts the page with request code 0 and no extras, since all data comes from
        // getCenter().
        fromActivity.startActivityForResult(intent, 0);
    }
}
