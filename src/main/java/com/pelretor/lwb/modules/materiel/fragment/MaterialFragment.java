/*
 * Shows a two-page pager, materials then tools, with a tab strip kept in step with it, and hands
 * warehouse data to the pager's adapter. initView registers with EventBus, builds the adapter and
 * the tabs, and links tab taps and page swipes in both directions. onDestroy undoes the
 * registration. A BuyEvent switches the page to tools or materials. setData passes the ids to the
 * adapter and splits the warehouse items by material type. It needs initView to have run first,
 * because mPagerAdapter is created there.
 */
package com.pelretor.lwb.modules.materiel.fragment;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.TabEntity;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.Warehouse;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseItem;
import com.pelretor.lwb.modules.materiel.adapter.WarehousePagerAdapter;
import com.pelretor.lwb.modules.materiel.event.BuyEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 物料
 */
public class MaterialFragment extends BaseFragment {

    public static MaterialFragment newInstance() {
        return new MaterialFragment();
    }

    /**
     * TITLES, SELECTED_ICONS and UNSELECTED_ICONS are parallel arrays indexed by tab position,
     * with 0 for material and 1 for tool. They must keep the same length because initView reads
     * all three with one index.
     */
    private static final String[] TITLES = {"物料管理", "机具管理"};
    private static final int[] SELECTED_ICONS = {R.drawable.material_material, R.drawable.material_tool};
    private static final int[] UNSELECTED_ICONS = {R.drawable.material_material_unselect,
            R.drawable.material_tool_unselect};

    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    WarehousePagerAdapter mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_material;
    }

    @Override
    protected void initView() {
        // Pairs with unregister in onDestroy. Without this call, onEvent never receives BuyEvent.
        EventBus.getDefault().register(this);
        mPagerAdapter = new WarehousePagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);

        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], SELECTED_ICONS[i], UNSELECTED_ICONS[i]));
        }
        mTabLayout.setTabData(mTabEntities);

        // Tapping a tab moves the pager here, and the page listener below moves the tab on a
        // swipe, so each stays in step with the other.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    //接收BuyEvent
    public void onEvent(BuyEvent event) {
        // true selects index 1, the tool tab's position in TITLES, and false selects index 0,
        // materials.
        if (event.isTool()) {
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setData(String userId, String companyId, Warehouse result) {
        mPagerAdapter.setUserAndCompanyId(userId, companyId);

        // When result is null, only the ids are updated and the adapter's lists are left as they
        // were.
        if (result != null) {
            // A null or empty item list still clears both pages by passing two fresh empty lists.
            if (result.getItemList() == null || result.getItemList().size() == 0) {//没有仓库
                mPagerAdapter.setToolAndMaterial(new ArrayList<WarehouseItem>(), new ArrayList<WarehouseItem>());
            } else {
                List<WarehouseItem> tools = new ArrayList<>();
                List<WarehouseItem> materials = new ArrayList<>();
                for (WarehouseItem item : result.getItemList()) {
                    // The constant is on the left, so a null type does not throw. Items that are
                    // neither MATERIEL nor TOOL are dropped. For example, the types [TOOL,
                    // MATERIEL, null] give one tool and one material.
                    if (MaterialType.MATERIEL.equals(item.getMaterialType())) {
                        materials.add(item);
                    } else if (MaterialType.TOOL.equals(item.getMaterialType())) {
                        tools.add(item);
                    }
                }
                // Argument order is tools first, then materials.
                mPagerAdapter.setToolAndMaterial(tools, materials);
            }
        }
    }
}
