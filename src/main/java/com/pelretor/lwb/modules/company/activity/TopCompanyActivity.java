/*
 * Shows the top-level group company's page using the screen layout supplied by
 * BaseCompanyActivity. initData reads the group user from getCenter() and lists its member
 * companies; tapping one opens that company's page. The remaining overrides feed the base screen
 * its title, type label, logo, slider pictures and "more" action. All of them read mUser, so they
 * rely on initData having run first.
 */
package com.pelretor.lwb.modules.company.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.user.TopGroupCompanyUser;
import com.pelretor.lwb.modules.company.adapter.BaseCompanyAdapter;
import com.pelretor.lwb.modules.company.adapter.TopCompanyAdapter;

import java.util.List;

public class TopCompanyActivity extends BaseCompanyActivity {

    @BindView(R.id.lv_company)
    RecyclerView mLvCompany;
    TopCompanyAdapter mAdapter;
    private TopGroupCompanyUser mUser;

    @Override
    protected void initData() {
        mUser = getCenter().getTopGroupCompanyUser();
        mLvCompany.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and the click handler share the same member list, so a position maps
        // straight to its company.
        mAdapter = new TopCompanyAdapter(mUser.getGroupCompanyUserList(), this, true);
        mLvCompany.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseCompanyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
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
        // A fixed company-type label for the header.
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
        // Opens the full company list for this group; the 1 is passed through unchanged as the
        // list mode.
        CompanyListActivity.launchMe(this, mUser.getId(), 1);
    }

    @Override
    protected boolean isTop() {
        // Tells the base screen this is the top-level company page.
        return true;
    }

    public static void launchMe(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, TopCompanyActivity.class);
        fromActivity.startActivityForResult(intent, 0);
    }
}
