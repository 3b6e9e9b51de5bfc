/*
 * Supplies the two BudgetFragment pages, material at position 0 and tool at position 1, and keeps
 * a reference to each. The activity uses these references to push lists and the warehouse id into
 * both pages. getItem builds a fragment only when the FragmentManager has none, while
 * instantiateItem records whatever is returned, whether new or restored.
 */
package com.pelretor.lwb.modules.material_budget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pelretor.lwb.bean.ne.warehouse.MaterialBudget;
import com.pelretor.lwb.modules.material_budget.fragment.BudgetFragment;

import java.util.List;

public class BudgetPagerAdapter extends FragmentPagerAdapter {

    private BudgetFragment mToolFragment;
    private BudgetFragment mMaterialFragment;

    public BudgetPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // New fragments are created here; instantiateItem keeps the references, including restored pages.
        if (position == 1) {
            mToolFragment = BudgetFragment.newInstance();
            return mToolFragment;
        } else if (position == 0) {
            mMaterialFragment = BudgetFragment.newInstance();
            return mMaterialFragment;
        }

        return new Fragment();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return an existing fragment without calling getItem, so the
        // references are reassigned here.
        Object item = super.instantiateItem(container, position);
        if (position == 1) {
            mToolFragment = (BudgetFragment) item;
        } else if (position == 0) {
            mMaterialFragment = (BudgetFragment) item;
        }
        return item;
    }

    /**
     * Both pages must already have been instantiated by the pager, because the fields are null until
     * then.
     */
    public void setToolAndMaterial(List<MaterialBudget> tools, List<MaterialBudget> materials) {
        mToolFragment.setData(tools);
        mMaterialFragment.setData(materials);
        notifyDataSetChanged();
    }

    /**
     * Has the same precondition as setToolAndMaterial, because both fields are dereferenced
     * without a check.
     */
    public void setWarehouseId(String warehouseId) {
        mToolFragment.setWarehouseId(warehouseId);
        mMaterialFragment.setWarehouseId(warehouseId);
    }

    @Override
    public int getCount() {
        // Two pages, matching the two tab titles in the activity.
        return 2;
    }
}
