/*
 * Shows warehouse items in a two-page pager, one page for material and one for tools, each page
 * being an RSPersonFragment. The pager creates or restores the two fragments and keeps references
 * to them in fields. setType and setData then push values straight into both pages. Both methods
 * therefore need both pages to have been instantiated first.
 */
package com.pelretor.lwb.modules.materiel.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseSubItem;
import com.pelretor.lwb.modules.materiel.fragment.RSPersonFragment;

import java.util.ArrayList;
import java.util.List;

public class RSPersonPagerAdapter extends FragmentPagerAdapter {
    private RSPersonFragment mMaterialFragment;
    private RSPersonFragment mToolFragment;

    /**
     * The page count comes from this array's length, so the titles and the number of pages always
     * stay in step.
     */
    private static final String[] TITLES = new String[] { "物料", "机具" };

    public RSPersonPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the material page and every other position is the tool page. Both are
        // built with no arguments, so nothing distinguishes them except the data that setData
        // later gives them.
        if (position == 0) {
            mMaterialFragment = new RSPersonFragment();
            return mMaterialFragment;
        } else {
            mToolFragment = new RSPersonFragment();
            return mToolFragment;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Also picks up pages the fragment manager restored without calling getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (position == 0) {
            mMaterialFragment = (RSPersonFragment) fragment;
        } else {
            mToolFragment = (RSPersonFragment) fragment;
        }
        return fragment;
    }

    /**
     * Sends the same type value to both pages; a page that has not yet been instantiated leaves
     * its field null.
     */
    public void setType(int type) {
        mMaterialFragment.setType(type);
        mToolFragment.setType(type);
    }

    public void setData(List<WarehouseSubItem> data) {
        List<WarehouseSubItem> mMaterial = new ArrayList<>();
        List<WarehouseSubItem> mTool = new ArrayList<>();
        // Splits the items by MaterialType, so an item with a null or any other type goes to
        // neither page. For example, three MATERIEL items and one TOOL item give lists of three
        // and one.
        for (WarehouseSubItem item : data) {
            if (MaterialType.MATERIEL.equals(item.getMaterialType())) {
                mMaterial.add(item);
            } else if (MaterialType.TOOL.equals(item.getMaterialType())) {
                mTool.add(item);
            }
        }
        mMaterialFragment.setData(mMaterial);
        mToolFragment.setData(mTool);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
