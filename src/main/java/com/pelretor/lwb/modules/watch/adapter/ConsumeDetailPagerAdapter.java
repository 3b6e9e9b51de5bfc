/*
 * Builds one pager page per device from a device-to-statistics map. The constructor copies each
 * key and its list into two parallel lists in the map's iteration order, and the pager methods
 * index both lists by position. Each page is a month or year fragment, chosen by isYear, with the
 * type passed through, and each tab is titled with the device name.
 */
package com.pelretor.lwb.modules.watch.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelretor.lwb.bean.ne.statics.DataStaticsInfo;
import com.pelretor.lwb.bean.ne.watch.Device;
import com.pelretor.lwb.modules.watch.bean.ConsumeData;
import com.pelretor.lwb.modules.watch.fragment.MonthFragment;
import com.pelretor.lwb.modules.watch.fragment.YearFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment PagerAdapter
 * <p/>
 */
public class ConsumeDetailPagerAdapter extends FragmentPagerAdapter {
    private List<Device> mDevices = new ArrayList<>();
    private List<List<DataStaticsInfo>> mInfos = new ArrayList<>();
    private boolean isYear;
    private int mType;

    public ConsumeDetailPagerAdapter(FragmentManager fm, ConsumeData data, boolean isYear, int type) {
        super(fm);
        this.isYear = isYear;
        this.mType = type;
        // Key and list are appended together, so index i in both lists always refers to the same
        // device, and the tab order follows the LinkedHashMap's insertion order.
        for (Device key : data.getData().keySet()) {
            mDevices.add(key);
            mInfos.add(data.getData().get(key));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return !isYear
                ? MonthFragment.newInstance(mDevices.get(position), mInfos.get(position), mType)
                : YearFragment.newInstance(mDevices.get(position), mInfos.get(position), mType);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDevices.get(position).getDeviceName();
    }

    @Override
    public int getCount() {
        return mDevices.size();
    }
}
