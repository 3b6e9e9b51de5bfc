/*
 * Feeds a ViewPager of DeliveryFragment pages from one delivery list. setList splits the list by
 * status into one sub-list per page and pushes each sub-list to pages already created. getItem
 * creates a page and hands it its sub-list if setList has already run, so a page gets its data
 * whichever call comes first. Once the split exists, each page title carries the size of its
 * sub-list.
 */
package com.pelretor.lwb.modules.supplier.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelretor.lwb.bean.ne.materiel.SupplierDelivery;
import com.pelretor.lwb.modules.supplier.fragment.DeliveryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Four pages that split deliveries by status. PAGE_TITLES must stay in the same order as
 * mAllLists: NEW, SENDED, RECEIVED, FAILED with WARNING.
 */
public class DeliveryPageAdapter extends FragmentPagerAdapter {

    private List<SupplierDelivery> mDeliveryListAll;
    private List<List<SupplierDelivery>> mAllLists;

    private String[] PAGE_TITLES = new String[]{"未发货", "已发货", "已签收", "出错/缺货"};
    /**
     * Filled by getItem, indexed by page position; pages not yet created hold null.
     */
    private List<DeliveryFragment> mFragments = new ArrayList<DeliveryFragment>();

    public DeliveryPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setList(List<SupplierDelivery> list) {
        // A null list is treated as empty, so getListByStatus can iterate it.
        this.mDeliveryListAll = list == null ? new ArrayList<SupplierDelivery>() : list;
        mAllLists = new ArrayList<List<SupplierDelivery>>();
        mAllLists.add(getListByStatus(SupplierDelivery.Status.NEW));
        mAllLists.add(getListByStatus(SupplierDelivery.Status.SENDED));
        mAllLists.add(getListByStatus(SupplierDelivery.Status.RECEIVED));
        mAllLists.add(getListByStatus(SupplierDelivery.Status.FAILED));
        // Page 3 holds FAILED deliveries first, then WARNING ones appended; for example, 2 failed
        // and 1 warning give 3 entries on that page.
        mAllLists.get(3).addAll(getListByStatus(SupplierDelivery.Status.WARNING));
        // Pages that getItem built earlier receive their new sub-list here, since the pager may
        // not call getItem for them again.
        for (int i = 0; i < mFragments.size(); i++) {
            if (mFragments.get(i) != null) {
                mFragments.get(i).setListData(mAllLists.get(i));
            }
        }
        // Tells the pager that the data changed.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        DeliveryFragment fragment = DeliveryFragment.newInstance();
        // Pads with null so that set(position) works when pages are created out of order; for
        // example, creating position 2 first grows the list to size 3.
        while (mFragments.size() <= position) {
            mFragments.add(null);
        }
        mFragments.set(position, fragment);
        // Before the first setList there is no data, and the page receives its list later from
        // setList.
        if (mAllLists != null) {
            fragment.setListData(mAllLists.get(position));
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Counts appear only after setList has built all four sub-lists, for example 未发货 3; before
        // that the bare title is returned.
        return (mAllLists != null && mAllLists.size() == PAGE_TITLES.length) ? PAGE_TITLES[position] + " " + mAllLists.get(position).size() : PAGE_TITLES[position];
    }

    /**
     * 根据状态拆分列表数据
     *
     * @param status
     * @return
     */
    private List<SupplierDelivery> getListByStatus(SupplierDelivery.Status status) {
        List<SupplierDelivery> list = new ArrayList<SupplierDelivery>();
        for (SupplierDelivery delivery : mDeliveryListAll) {
            // equals is called on the status constant, so a delivery with a null status is simply
            // skipped.
            if (status.equals(delivery.getStatus())) {
                list.add(delivery);
            }
        }
        return list;
    }
}
