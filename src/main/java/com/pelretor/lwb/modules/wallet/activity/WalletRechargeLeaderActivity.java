/*
 * Wallet recharge management screen. A tab strip is driven by a pager whose pages come from
 * RechargeLeaderPageAdapter, and two labels start a payment. Paying for yourself opens
 * RechargeActivity directly. Paying for someone else depends on role: super managers go to
 * PersonActivity with the flag true, and everyone else goes to PersonChooseActivity.
 */
package com.pelretor.lwb.modules.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleActivity;
import com.pelretor.lwb.modules.wallet.adapter.RechargeLeaderPageAdapter;
import com.pelretor.lwb.modules.work.activity.PersonActivity;
import com.pelretor.util.TypeUtil;

/**
 * 钱包充值管理页面
 */
public class WalletRechargeLeaderActivity extends SimpleActivity {

    RechargeLeaderPageAdapter mAdapter;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected void initEventAndData() {
        // The pages are tied to this activity's support fragment manager, so they follow the
        // activity's lifecycle.
        mAdapter = new RechargeLeaderPageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // This must run after setAdapter, because the tabs are built from the adapter's pages.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @OnClick({R.id.tv_pay_self, R.id.tv_pay_other})
    void pay(View v) {
        // One handler serves both pay labels and branches on the clicked view's id. Any other id
        // does nothing.
        switch (v.getId()) {
            case R.id.tv_pay_self:
                RechargeActivity.launchMe(getActivity(), null);
                break;
            case R.id.tv_pay_other:
                // The role check reads the user info stored on the device through getCenter(); no
                // request is made here.
                if (TypeUtil.isSuperManager(getCenter().getUserInfoFromSharePre())) {
                    PersonActivity.launchMe(getActivity(), true);
                } else {
                    PersonChooseActivity.launchMe(getActivity());
                }
                break;
        }
    }

    @OnClick(R.id.img_back)
    void back() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_recharge_leader;
    }

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, WalletRechargeLeaderActivity.class);
        activity.startActivity(intent);
    }
}
