/*
 * Shows a warehouse's purchase categories on two pages, materials and tools, with a tab bar kept
 * in step with the ViewPager. initEventAndData registers with EventBus, sets up the pager and
 * tabs, and calls getData. getData posts a request with the stored token, project id and company
 * id, splits the returned categories by type into the pager adapter, and stores the warehouse id.
 * Every UpdateEvent triggers a reload. The add button offers a choice of material or tool, then
 * opens CreatePurchaseCategoryActivity with that type and the most recently loaded warehouse id.
 */
package com.pelretor.lwb.modules.material_purchase.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleActivity;
import com.pelretor.lwb.TabEntity;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.DataResult;
import com.pelretor.lwb.bean.ne.warehouse.MaterialPerchaseCategory;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseResult;
import com.pelretor.lwb.modules.material_purchase.adapter.PurchasePagerAdapter;
import com.pelretor.lwb.modules.material_purchase.event.UpdateEvent;
import com.pelretor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

 /**
 *         仓库物料页面
 */
public class WarehousePurchaseActivity extends SimpleActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;

    /**
     * Null until the first successful response; add passes whatever value it holds when tapped.
     */
    String mWarehouseId;

    PurchasePagerAdapter mPagerAdapter;

    /**
     * TITLES, SELECTED_ICONS and UNSELECTED_ICONS are read with the same index, so all three must
     * stay the same length. Index 0 is materials and index 1 is tools.
     */
    private static final String[] TITLES = {"物料管理", "机具管理"};

    /**
     * TYPE_STR and MATERIAL_TYPE are parallel: the index chosen in the dialog picks the type, so
     * tapping the second entry passes TOOL.
     */
    private static final String[] TYPE_STR = {"采购物料", "采购机具"};
    private static final MaterialType[] MATERIAL_TYPE = {MaterialType.MATERIEL, MaterialType.TOOL};

    private static final int[] SELECTED_ICONS = {
            R.drawable.material_material, R.drawable.material_tool
    };

    private static final int[] UNSELECTED_ICONS = {
            R.drawable.material_material_unselect, R.drawable.material_tool_unselect
    };

    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warehouse_purchase;
    }

    @Override
    protected void initEventAndData() {
        // Registered here and unregistered in onDestroy, so onEvent receives UpdateEvents only
        // while this activity is alive.
        EventBus.getDefault().register(this);
        mPagerAdapter = new PurchasePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], SELECTED_ICONS[i], UNSELECTED_ICONS[i]));
        }
        mTabLayout.setTabData(mTabEntities);
        // Selecting a tab moves the pager, and selecting a page moves the tab, so both stay in
        // step whether the user taps or swipes.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                mViewPager.setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i) {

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

        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.title_left_img)
    void back() {
        finish();
    }

    @OnClick(R.id.btn_add)
    void add() {
        new AlertDialog.Builder(this)
                .setItems(TYPE_STR, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CreatePurchaseCategoryActivity.launchMe(getActivity(),MATERIAL_TYPE[which],mWarehouseId);
                    }
                }).show();
    }

    /**
     * EventBus routes UpdateEvent posts here by the onEvent method name and its parameter type;
     * each event causes a full reload.
     */
    public void onEvent(UpdateEvent event) {
        getData();
    }

     private void getData() {
         String url = "https://www.service.example/lwbaoproSvc/gwn/s/materialPerchase/getByUser"
                 + String.format("?token=%s&projectId=%s&companyId=%s", getCenter().getUserTokenFromSharePre(),
                 getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId())
                ;

         OkHttpClientManager.postAsyn(url,
                 new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog()) {
                     @Override
                     public void onResponse(DataResult<WarehouseResult> response) {
                         if (response.getCode() == 1) {
                             List<MaterialPerchaseCategory> list = response.getData().getCategoryList();
                             // The tool list goes first and the material list second, following
                             // the parameter order of setToolAndMaterial.
                             mPagerAdapter.setToolAndMaterial(getListByType(list,MaterialType.TOOL),getListByType(list,MaterialType.MATERIEL));
                             // The warehouse id is updated only on success and is forwarded to the
                             // adapter for its pages.
                             mWarehouseId = response.getData().getWarehouseId();
                             mPagerAdapter.setWarehouseId(mWarehouseId);
                         }
                     }
                 });
     }
    /**
     * Returns a new list holding the entries whose type equals the given type, in input order, and
     * an empty list when the input is null or empty. For example, [MATERIEL a, TOOL b, MATERIEL c]
     * with MATERIEL gives [a, c].
     */
    private List<MaterialPerchaseCategory> getListByType(List<MaterialPerchaseCategory> list,MaterialType type) {
        List<MaterialPerchaseCategory> newList = new ArrayList<>();
        if(list == null || list.size() == 0){
            return newList;
        }
        for(MaterialPerchaseCategory item : list) {
            if (type.equals(item.getMaterialType())) {
                newList.add(item);
            }
        }
        return newList;
    }
    /**
     * No extras are passed, because getData loads everything from the server.
     */
    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, WarehousePurchaseActivity.class);
        activity.startActivity(intent);
    }
}
