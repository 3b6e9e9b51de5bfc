/*
 * Splits one list of material orders into three pager pages: every order, the orders whose status
 * is NORMAL, and those whose status is ERROR. setList builds the three lists in that page order
 * and pushes each to a page fragment already built. getItem gives each new page the current list
 * when one exists and records the fragment so later setList calls reach it. Tab titles add each
 * page's order count once the lists exist.
 */
package com.pelretor.lwb.modules.supplier.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelretor.lwb.bean.ne.materiel.MaterialOrder;
import com.pelretor.lwb.bean.ne.materiel.MaterialOrderStatus;
import com.pelretor.lwb.modules.supplier.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderPagerAdapter extends FragmentPagerAdapter {

    /**
     * Page order here must match the list order built in setList: all orders, then NORMAL, then
     * ERROR.
     */
    private String[] PAGE_TITLES = {"全部", "正常", "异常"};

    /**
     * Null until the first setList call, so fragments and titles built before then fall back to
     * empty pages and bare titles.
     */
    private List<List<MaterialOrder>> mAllLists;
    private List<MaterialOrder> mMaterialOrderList;
    private List<OrderListFragment> mFragments = new ArrayList<>();

    public OrderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setList(List<MaterialOrder> list){

        // A null list becomes an empty one, so all three pages show nothing and their titles end
        // in 0.
        if(list == null){
            list = new ArrayList<>();
        }
        // Must be set before the two getListByStatus calls below, which filter this field rather
        // than the parameter.
        mMaterialOrderList = list;

        mAllLists = new ArrayList<>();
        mAllLists.add(list);
        mAllLists.add(getListByStatus(MaterialOrderStatus.NORMAL));
        mAllLists.add(getListByStatus(MaterialOrderStatus.ERROR));

        // Pages already built get their list pushed directly; a page built later gets it from
        // getItem instead.
        for (int i = 0; i < mFragments.size(); i++) {
            mFragments.get(i).setListData(mAllLists.get(i));
        }

        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        OrderListFragment orderListFragment = OrderListFragment.newInstance();
        if (mAllLists != null) {
            orderListFragment.setListData(mAllLists.get(position));
        }
        mFragments.add(orderListFragment);
        return orderListFragment;
    }

    @Override
    public int getCount() {
        return PAGE_TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Counts are shown only after setList has built all three lists. For example, with 5
        // orders of which 3 are NORMAL and 1 is ERROR, the titles end in 5, 3 and 1.
        if (mAllLists == null || mAllLists.size() !=3){
            return PAGE_TITLES[position];
        }

        return PAGE_TITLES[position]+" "+  mAllLists.get(position).size();
    }


    private List<MaterialOrder> getListByStatus(MaterialOrderStatus type) {

        List<MaterialOrder> list = new ArrayList<>();

        for (MaterialOrder delivery : mMaterialOrderList) {
            // The call is made on the status constant, so an order with a null status simply fails
            // to match instead of throwing.
            if (type.equals(delivery.getStatus())) {
                list.add(delivery);
            }
        }
        return list;
    }


}
