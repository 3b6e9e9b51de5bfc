/*
 * Shows a two-page screen of budgets, materials on page 0 and tools on page 1, with a tab bar and
 * a ViewPager that follow each other. Every time the activity resumes it posts a request for the
 * user's budgets. It splits the returned list by MaterialType and hands both lists and the
 * warehouse id to the pager adapter, which passes them on to its two fragments. The add button
 * opens a material/tool chooser that starts the create screen with the last fetched warehouse id.
 * getData relies on initEventAndData having already created mPagerAdapter.
 */
package com.pelretor.lwb.modules.material_budget.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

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
import com.pelretor.lwb.bean.ne.warehouse.MaterialBudget;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseResult;
import com.pelretor.lwb.modules.material_budget.adapter.BudgetPagerAdapter;
import com.pelretor.util.AuthUtil;
import com.pelretor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 材料预算
 */
public class WarehouseBudgetActivity extends SimpleActivity {

    /**
     * The index order is the page order: 0 is the material tab and 1 the tool tab, matching
     * BudgetPagerAdapter's positions and both icon arrays.
     */
    private static final String[] TITLES = {"物料管理", "机具管理"};
    /**
     * Index 0 becomes MATERIEL and any other index becomes TOOL in add().
     */
    private static final String[] CREATE_TYPE = {"新增物料", "新增机具"};

    /**
     * The icon arrays are read by TITLES index, so they must have at least as many entries as
     * TITLES.
     */
    private static final int[] SELECTED_ICONS = {R.drawable.material_material,
            R.drawable.material_tool};
    private static final int[] UNSELECTED_ICONS = {R.drawable.material_material_unselect,
            R.drawable.material_tool_unselect};


    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.tab_layout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    BudgetPagerAdapter mPagerAdapter;
    /**
     * Stays null until the first successful response, and add() passes it on as it is.
     */
    String mWarehouseId;

    @Override
    protected void initEventAndData() {
        // Users whose role lacks edit permission get no add button.
        if(!AuthUtil.isMaterialBudgetEditEnable(getCenter().getUserRole())){
            mIvAdd.setVisibility(View.GONE);
        }
        mPagerAdapter = new BudgetPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);

        for (int i = 0; i < TITLES.length; i++) {
            mTabEntities.add(new TabEntity(TITLES[i], SELECTED_ICONS[i], UNSELECTED_ICONS[i]));
        }

        mTabLayout.setTabData(mTabEntities);
        // Tapping a tab moves the pager, and the page listener below moves the tab back in step,
        // so both stay on the same index.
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

    @OnClick(R.id.iv_left)
    void back() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on each resume reloads the lists after the user returns from the create screen.
        getData();
    }

    private void getData() {
        // The token, project id and company id go into the query string, and the callback receives
        // the progress dialog.
        OkHttpClientManager.postAsyn("https://www.app.example/service/gwn/s/materialBudget/getByUser" + String.format("?token=%s&projectId=%s&companyId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), getCenter().getUserInfoFromSharePre().getCompanyInfoId()), new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog()) {


            @Override
            public void onResponse(DataResult<WarehouseResult> response) {

                // Only code 1 counts as success; any other code leaves the pages showing their
                // previous data.
                if (response.getCode() == 1) {

                    List<MaterialBudget> list = response.getData().getMaterialBudgetList();

                    // Tools come first, then materials, matching setToolAndMaterial's parameter
                    // order; both fragments must already have been instantiated.
                    mPagerAdapter.setToolAndMaterial(getBudgetListByType(list, MaterialType.TOOL), getBudgetListByType(list, MaterialType.MATERIEL));
                    mWarehouseId = response.getData().getWarehouseId();
                    mPagerAdapter.setWarehouseId(mWarehouseId);
                }

            }

        });


    }

    @OnClick(R.id.iv_add)
    void add() {
        new AlertDialog.Builder(this).setItems(CREATE_TYPE, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CreateBudgetActivity.launchMe(getActivity(), which == 0 ? MaterialType.MATERIEL : MaterialType.TOOL, mWarehouseId);
            }
        }).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warehouse_budget;
    }

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, WarehouseBudgetActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Returns a new list that holds only the budgets whose type equals the given one, so a budget
     * with a null type goes into neither page. For example, [TOOL, MATERIEL, TOOL] gives two
     * entries for TOOL and one for MATERIEL, and a null or empty input gives an empty list.
     */
    private List<MaterialBudget> getBudgetListByType(List<MaterialBudget> list, MaterialType type) {
        List<MaterialBudget> budgets = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return budgets;
        }

        for (MaterialBudget budget : list) {
            if (type.equals(budget.getMaterialType())) {
                budgets.add(budget);
            }
        }

        return budgets;
    }
}
