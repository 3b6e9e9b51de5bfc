/*
 * Supplies a two-page pager, with a material history fragment on page 0 and a tool history
 * fragment on page 1. The adapter keeps references to both fragments so setToolAndMaterial can
 * push warehouse item lists into them and then ask the pager to refresh.
 */
package com.pelretor.lwb.modules.material_manager.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseItem;
import com.pelretor.lwb.modules.material_manager.fragment.HistoryFragment;

import java.util.List;

public class HistoryPagerAdapter extends FragmentPagerAdapter {
    private HistoryFragment mToolFragment;


    private HistoryFragment mMaterialFragment;

    public HistoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A position other than 0 or 1 gets an empty plain fragment, though getCount limits the
        // pager to these two.
        Fragment fragment = null;
        if (position == 1) {
            mToolFragment = HistoryFragment.newInstance(MaterialType.TOOL);
            fragment = mToolFragment;
        } else if (position == 0) {
            mMaterialFragment = HistoryFragment.newInstance(MaterialType.MATERIEL);
            fragment = mMaterialFragment;
        } else {
            fragment = new Fragment();
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass reuses a fragment the FragmentManager already holds (for example after
        // recreation) without calling getItem, so the fields are refreshed here from whatever it
        // returns.
        Object item = super.instantiateItem(container, position);
        if (position == 1) {
            mToolFragment = (HistoryFragment) item;
        } else if (position == 0) {
            mMaterialFragment = (HistoryFragment) item;
        }
        return item;
    }

    /**
     * Only valid after both pages have been instantiated, since the fragment fields are set in
     * instantiateItem and stay null until then.
     */
    public void setToolAndMaterial(List<WarehouseItem> toolItems, List<WarehouseItem>
            materialItem) {
        mToolFragment.setWarehouseItem(toolItems);
        mMaterialFragment.setWarehouseItem(materialItem);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count is fixed at two pages, matching the positions handled in getItem.
        return 2;
    }
}
