/*
 * Splits warehouse sub-items between a person page (position 0) and a company page (position 1).
 * Both pages are ToolMaterialFragments built for the MaterialType given to the constructor. The
 * pager keeps the created or restored fragments in fields so that setData can reach them. Because
 * of this, setData must wait until both pages exist.
 */
package com.pelretor.lwb.modules.materiel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseSubItem;
import com.pelretor.lwb.modules.materiel.fragment.ToolMaterialFragment;

import java.util.ArrayList;
import java.util.List;

public class ToolMaterialPagerAdapter extends FragmentPagerAdapter {
    private ToolMaterialFragment mPersonFragment;
    private ToolMaterialFragment mCompanyFragment;

    private MaterialType mType;

    public ToolMaterialPagerAdapter(FragmentManager fm, MaterialType type) {
        super(fm);
        mType = type;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            // The position is passed to the fragment, presumably so it can pick its layout; 0
            // means person and any other position means company.
            mPersonFragment = ToolMaterialFragment.newInstance(position, mType);
            return mPersonFragment;
        } else {
            mCompanyFragment = ToolMaterialFragment.newInstance(position, mType);
            return mCompanyFragment;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Restored fragments come back through here without getItem being called.
        ToolMaterialFragment fragment = (ToolMaterialFragment) super.instantiateItem(container, position);
        if (position == 0) {
            mPersonFragment = fragment;
        } else {
            mCompanyFragment = fragment;
        }
        return fragment;
    }

    /**
     * The isCompany flag decides the split, so every item lands on exactly one page. For example,
     * two company items and three others give lists of two and three.
     */
    public void setData(List<WarehouseSubItem> data) {
        List<WarehouseSubItem> person = new ArrayList<>();
        List<WarehouseSubItem> company = new ArrayList<>();
        for (WarehouseSubItem info : data) {
            if (info.isCompany()) {
                company.add(info);
            } else {
                person.add(info);
            }
        }
        mCompanyFragment.setData(company);
        mPersonFragment.setData(person);
        // Asks the pager to refresh once both fragments hold their new lists.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the person and company branches.
        return 2;
    }
}
