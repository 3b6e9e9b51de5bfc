package com.pelretor.lwb.modules.wallet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelretor.lwb.modules.wallet.fragment.RechargeOtherFragment;
import com.pelretor.lwb.modules.wallet.fragment.RechargeSelfFragment;

/**
 * Two tabs of the leader's recharge screen: the leader's own recharges, and the recharges made
 * for others (which holds the record list and the person grid itself).
 */
public class RechargeLeaderPageAdapter extends FragmentPagerAdapter {

    private String[] PAGE_TITLES = {"本人充值", "他人充值"};

    public RechargeLeaderPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? RechargeSelfFragment.newInstance() : RechargeOtherFragment.newInstance();
    }

    @Override
    public int getCount() {
        return PAGE_TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return PAGE_TITLES[position];
    }
}
