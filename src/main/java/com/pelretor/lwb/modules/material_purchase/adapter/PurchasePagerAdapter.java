/*
 * Supplies the two pages of a purchase pager, materials at position 0 and tools at position 1,
 * each a PurchaseFragment. It keeps references to both pages so the host can push category lists
 * and a warehouse id into them directly.
 */
package com.pelretor.lwb.modules.material_purchase.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pelretor.lwb.bean.ne.warehouse.MaterialPerchaseCategory;
import com.pelretor.lwb.modules.material_purchase.fragment.PurchaseFragment;

import java.util.List;

public class PurchasePagerAdapter extends FragmentPagerAdapter {

    private PurchaseFragment mToolFragment;
    private PurchaseFragment mMaterialFragment;

    public PurchasePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 1) {
            // New fragments are created here; instantiateItem keeps the references, including
            // restored pages, for which the pager never calls getItem.
            mToolFragment = PurchaseFragment.newInstance();
            fragment = mToolFragment;
        } else if (position == 0) {
            mMaterialFragment = PurchaseFragment.newInstance();
            fragment = mMaterialFragment;
        } else {
            fragment = new Fragment();
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (position == 1) {
            mToolFragment = (PurchaseFragment) item;
        } else if (position == 0) {
            mMaterialFragment = (PurchaseFragment) item;
        }
        return item;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, so the pager requests only positions 0 and 1.
        return 2;
    }

    public void setToolAndMaterial(List<MaterialPerchaseCategory> toolList, List<MaterialPerchaseCategory> materialList) {
        // Both pages must already have been instantiated by the pager, otherwise these fields are null.
        mToolFragment.setData(toolList);
        mMaterialFragment.setData(materialList);
        notifyDataSetChanged();
    }

    /**
     * Same precondition as setToolAndMaterial: both fragments must already exist.
     */
    public void setWarehouseId(String warehouseId) {
        mToolFragment.setWarehouseId(warehouseId);
        mMaterialFragment.setWarehouseId(warehouseId);
    }

}
