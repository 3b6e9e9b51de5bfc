/*
 * Feeds a four-tab pager of DeliveryListFragment pages: all notes first, then three tabs filtered
 * by status. setList splits one list into per-tab lists, pushes them to the fragments created so
 * far, and refreshes the tab titles, which then carry counts. instantiateItem records each
 * fragment by position so setList can reach it.
 */
package com.pelretor.lwb.modules.delivery.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pelretor.lwb.bean.ne.materiel.SupplierDelivery;
import com.pelretor.lwb.modules.delivery.fragment.DeliveryListFragment;

import java.util.ArrayList;
import java.util.List;

public class DeliveryPageAdapter extends FragmentPagerAdapter {

    /**
     * The tab order is fixed, and it indexes both mAllLists and mFragments.
     */
    private String[] PAGE_TITLES = {"全部", "已签收", "未签收", "出错/缺货"};
    private List<List<SupplierDelivery>> mAllLists;
    private List<SupplierDelivery> mDeliveryListAll;
    private List<DeliveryListFragment> mFragments = new ArrayList<>();

    public DeliveryPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * A null list is treated as empty, so every tab then shows a count of 0.
     */
    public void setList(List<SupplierDelivery> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        mDeliveryListAll = list;

        mAllLists = new ArrayList<>();
        mAllLists.add(list);
        // Filter order must match PAGE_TITLES: 已签收 is RECEIVED, 未签收 is SENDED, 出错/缺货 is FAILED
        // and WARNING.
        mAllLists.add(getListByStatus(SupplierDelivery.Status.RECEIVED));
        mAllLists.add(getListByStatus(SupplierDelivery.Status.SENDED));
        mAllLists.add(getListByStatus(SupplierDelivery.Status.FAILED));
        // Tab 3 merges both error statuses, FAILED entries first and then WARNING.
        mAllLists.get(3).addAll(getListByStatus(SupplierDelivery.Status.WARNING));

        // Fragments not instantiated yet are null or absent from the list, and are skipped.
        for (int i = 0; i < mFragments.size(); i++) {
            if (mFragments.get(i) != null) {
                mFragments.get(i).setListData(mAllLists.get(i));
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // position yet. The new page starts without data.
        return DeliveryListFragment.newInstance();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the existing fragment when the FragmentManager already has one, so the
        // reference kept here stays current.
        DeliveryListFragment fragment = (DeliveryListFragment) super.instantiateItem(container, position);
        // Pads with nulls so positions can be set out of order. For example, instantiating
        // position 2 first gives [null, null, fragment].
        while (mFragments.size() <= position) {
            mFragments.add(null);
        }
        mFragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return PAGE_TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Counts appear only after setList has built all four lists; before that the titles are
        // plain. For example, ten notes with three RECEIVED give 全部 10 and 已签收 3.
        if (mAllLists != null && mAllLists.size() == PAGE_TITLES.length) {
            return PAGE_TITLES[position] + " " + mAllLists.get(position).size();
        }
        return PAGE_TITLES[position];
    }

    /**
     * Reads mDeliveryListAll, so it gives a valid result only after setList has assigned that
     * field.
     */
    private List<SupplierDelivery> getListByStatus(SupplierDelivery.Status status) {
        List<SupplierDelivery> list = new ArrayList<>();
        for (SupplierDelivery delivery : mDeliveryListAll) {
            if (status.equals(delivery.getStatus())) {
                list.add(delivery);
            }
        }
        return list;
    }
}
