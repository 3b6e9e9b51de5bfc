/*
 * Hosts two WarehouseFragment pages, with material at position 0 and tools at position 1. The
 * created or restored fragments are kept in fields so that the two setter methods can push lists
 * and identifiers into both pages. The pager must have instantiated both pages before either
 * setter is called.
 */
package com.pelretor.lwb.modules.materiel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseItem;
import com.pelretor.lwb.modules.materiel.fragment.WarehouseFragment;

import java.util.List;

public class WarehousePagerAdapter extends FragmentPagerAdapter {
    private WarehouseFragment mToolFragment;
    private WarehouseFragment mMaterialFragment;

    public WarehousePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 maps to tools and position 0 to material, the reverse of the order the fields
        // are declared in. Any other position returns a blank Fragment, though getCount never asks
        // for one.
        if (position == 1) {
            mToolFragment = WarehouseFragment.newInstance(MaterialType.TOOL);
            return mToolFragment;
        } else if (position == 0) {
            mMaterialFragment = WarehouseFragment.newInstance(MaterialType.MATERIEL);
            return mMaterialFragment;
        } else {
            return new Fragment();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Restored fragments come back through here without getItem, so the fields are refreshed
        // on every instantiation. Only positions 0 and 1 are cast.
        Object item = super.instantiateItem(container, position);
        if (position == 1) {
            mToolFragment = (WarehouseFragment) item;
        } else if (position == 0) {
            mMaterialFragment = (WarehouseFragment) item;
        }
        return item;
    }

    /**
     * Call only after both pages have been instantiated, or a field is still null.
     */
    public void setToolAndMaterial(List<WarehouseItem> toolData, List<WarehouseItem> materialData) {
        mToolFragment.setWarehouseItem(toolData);
        mMaterialFragment.setWarehouseItem(materialData);
        notifyDataSetChanged();
    }

    /**
     * Sends the same user and company ids to both pages.
     */
    public void setUserAndCompanyId(String userId, String companyId) {
        mToolFragment.setUserAndCompanyId(userId, companyId);
        mMaterialFragment.setUserAndCompanyId(userId, companyId);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
