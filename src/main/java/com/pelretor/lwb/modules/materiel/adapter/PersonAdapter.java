/*
 * Splits one list of warehouse transactions into three pager tabs, judged by isCompany: all
 * transactions, personal ones only, and company ones only. setData pushes each filtered list,
 * together with the warehouse id, into its PersonListFragment. instantiateItem keeps the three
 * fields pointing at the fragments the pager actually uses.
 */
package com.pelretor.lwb.modules.materiel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pelretor.lwb.bean.ne.warehouse.WarehouseResult.WarehouseTransaction;
import com.pelretor.lwb.modules.materiel.fragment.PersonListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The three pages are built once (or taken over from the FragmentManager when restored) and
 * reused, so setData can refresh them in place. Titles must
 * stay in the same order as the getItem branches.
 */
public class PersonAdapter extends FragmentPagerAdapter {

    /**
     * Tab titles: their count sets getCount, and each index matches a fragment position.
     */
    private static final String[] TITLE_RECEIVE_SEND = new String[] { "全部", "个人", "公司" };

    private PersonListFragment mAll = PersonListFragment.newInstance();
    private PersonListFragment mPerson = PersonListFragment.newInstance();
    private PersonListFragment mCompany = PersonListFragment.newInstance();

    public PersonAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After a restore, the FragmentManager hands back its saved fragment without calling
        // getItem, so the field is replaced with it; otherwise setData would update fragments that
        // are not on screen.
        Object item = super.instantiateItem(container, position);
        if (position == 0) {
            mAll = (PersonListFragment) item;
        } else if (position == 1) {
            mPerson = (PersonListFragment) item;
        } else if (position == 2) {
            mCompany = (PersonListFragment) item;
        }
        return item;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return mAll;
        } else if (position == 1) {
            return mPerson;
        } else if (position == 2) {
            return mCompany;
        } else {
            // Only reached for a position beyond the three titles.
            return new Fragment();
        }
    }

    /**
     * Each transaction lands in exactly one of the person and company lists, so their sizes add up
     * to the full list. With three transactions of which one is a company one, the tabs get 3, 2
     * and 1 rows. The all tab receives the caller's list object itself.
     */
    public void setData(List<WarehouseTransaction> list, String wareHouseId) {
        mAll.setData(list, wareHouseId);
        mPerson.setData(getPersonData(list), wareHouseId);
        mCompany.setData(getCompanyData(list), wareHouseId);
    }

    private List<WarehouseTransaction> getPersonData(List<WarehouseTransaction> list) {
        List<WarehouseTransaction> data = new ArrayList<>();
        for (WarehouseTransaction transaction : list) {
            if (!transaction.isCompany()) {
                data.add(transaction);
            }
        }
        return data;
    }

    /**
     * Public, unlike getPersonData. Both return a new list and leave the input unchanged.
     */
    public List<WarehouseTransaction> getCompanyData(List<WarehouseTransaction> list) {
        List<WarehouseTransaction> data = new ArrayList<>();
        for (WarehouseTransaction transaction : list) {
            if (transaction.isCompany()) {
                data.add(transaction);
            }
        }
        return data;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return TITLE_RECEIVE_SEND[position];
    }

    @Override
    public int getCount() {
        return TITLE_RECEIVE_SEND.length;
    }
}
