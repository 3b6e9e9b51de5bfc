/*
 * Shows two tabs over a view pager and fills the pager with the user's warehouse items split by
 * material type. initEventAndData sets the pager adapter, builds one tab entry per title, and
 * links tab selection and page selection both ways so either control moves the other. It then
 * calls getWarehouse, which fetches the warehouse for the current user, project and company and,
 * on code 1, hands the tool items and the material items to the pager adapter in that order.
 */
package com.pelretor.lwb.modules.material_manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleActivity;
import com.pelretor.lwb.TabEntity;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseItem;
import com.pelretor.lwb.modules.material_manager.adapter.HistoryPagerAdapter;
import com.pelretor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

public class MaterialHistoryActivity extends SimpleActivity {
    /**
     * Tab titles; SELECTED_ICONS and UNSELECTED_ICONS are read at the same index, so all three
     * arrays must keep the same length and order.
     */
    private static final String[] TITLES = {"物料管理", "机具管理"};
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private static final int[] SELECTED_ICONS = {R.drawable.material_material, R.drawable.material_tool};
    private static final int[] UNSELECTED_ICONS = {R.drawable.material_material_unselect, R.drawable.material_tool_unselect};

    HistoryPagerAdapter mPagerAdapter;
    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_history;
    }

    @Override
    protected void initEventAndData() {
        mPagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], SELECTED_ICONS[i], UNSELECTED_ICONS[i]));
        }
        // The entries must be complete before setTabData, since the tab layout builds its tabs
        // from this list.
        mTabLayout.setTabData(mTabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps drive the pager here; the page listener below covers swipes.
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
                // Swipes update the highlighted tab so it matches the page shown.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        getWarehouse();
    }

    private void getWarehouse() {
        // No request body is sent, only query values; the company id comes from the stored user
        // info.
        OkHttpClientManager.postAsyn(String.format("https://api.warehouse-service.example/proSvc/gwn/s/warehouse/getByUser" + "?token=%s&projectId=%s&companyId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId()),
                new BaseResultCallback<HttpResult>(this.getProgressDialog()) {
                    @Override
                    public void onResponse(HttpResult result) {
                        // Any code other than 1 leaves the pager without data.
                        if (result.getCode() == 1) {
                            // The same item list is scanned twice, once per type, and tools are
                            // passed first, then materials.
                            mPagerAdapter.setToolAndMaterial(getListByType(result.getWarehouse().getItemList(), MaterialType.TOOL), getListByType(result.getWarehouse().getItemList(), MaterialType.MATERIEL));
                        }
                    }
                });
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, MaterialHistoryActivity.class);
        activity.startActivity(intent);
    }

    // Keeps only the warehouse items of the given material type.
    private List<WarehouseItem> getListByType(List<WarehouseItem> source, MaterialType type) {
        // A fresh list is built, so the source list is never changed.
        List<WarehouseItem> list = new ArrayList<>();
        // A null or empty source gives an empty list rather than null, so the adapter always
        // receives a list.
        if (source != null && source.size() != 0) {
            for (WarehouseItem item : source) {
                // Calling equals on the requested type means an item with no type is left out
                // instead of throwing.
                if (type.equals(item.getMaterialType()))
                    list.add(item);
            }
        }
        return list;
    }
}
