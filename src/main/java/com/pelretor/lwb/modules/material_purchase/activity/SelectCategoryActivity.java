/*
 * Lets the user pick one material budget of a given material type. initData posts a request with
 * the stored token, project id and company id. From the response it keeps only the budgets whose
 * type equals the MaterialType passed in by launchMe, and shows them. Typing in the search box
 * narrows that kept list by name substring. Tapping a row hands the chosen budget to
 * CreatePurchaseCategoryActivity.setResult. launchMe starts this screen for a result with request
 * code 0.
 */
package com.pelretor.lwb.modules.material_purchase.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleTextWatcher;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.DataResult;
import com.pelretor.lwb.bean.ne.warehouse.MaterialBudget;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseResult;
import com.pelretor.lwb.modules.material_purchase.adapter.SelectCategoryAdapter;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择物料类别
 */
public class SelectCategoryActivity extends BaseActivity {

    /**
     * Extra key for the MaterialType filter; launchMe writes it, and it is read only once the
     * server response arrives.
     */
    private static final String INTENT_TYPE = "type";

    @BindView(R.id.et_search)
    EditText mEtSearch;

    @BindView(R.id.rv_search)
    RecyclerView mRvSearch;

    SelectCategoryAdapter mAdapter;

    /**
     * Holds the full type-filtered list from the server. The search watcher builds new lists from
     * it and never alters it, so clearing the search brings every entry back.
     */
    List<MaterialBudget> mBudgetList = new ArrayList<>();

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_select_category;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return null;
    }

    @Override
    protected void initView() {
        mAdapter = new SelectCategoryAdapter();
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        mRvSearch.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem reads the adapter's current data, so while a search is active the
                // position indexes the filtered list, not mBudgetList.
                CreatePurchaseCategoryActivity.setResult(getActivity(),mAdapter.getItem(position));
            }
        });
        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Each keystroke filters again from mBudgetList using case-sensitive
                // String.contains, and an empty query matches every name. For example, with names
                // "Steel" and "Sand", the query "S" keeps both, "t" keeps only "Steel", and "s"
                // keeps neither.
                List<MaterialBudget> newList = new ArrayList<>();
                for (MaterialBudget budget : mBudgetList) {
                    if (budget.getMaterialName().contains(s.toString())) {
                        newList.add(budget);
                    }
                }
                mAdapter.setNewData(newList);
            }
        });
    }

    @OnClick(R.id.title_left_img)
    void back() {
        finish();
    }

    @Override
    protected void initData() {
        String url = "https://www.service.example/lwbaoproSvc/gwn/s/materialBudget/getByUser"
                + String.format("?token=%s&projectId=%s&companyId=%s",getCenter().getUserTokenFromSharePre(),getCenter().getProjectId(),
                  getCenter().getUserInfoFromSharePre().getCompanyInfoId());
        OkHttpClientManager.postAsyn(url, new BaseResultCallback<DataResult<WarehouseResult>>() {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                // Only code 1 counts as success; any other code leaves the list empty.
                if (response.getCode() == 1 ){

                    if(response.getData().getMaterialBudgetList()!=null){
                        // The type extra is read here, inside the callback, and compared with
                        // equals against each budget's type.
                        MaterialType type = (MaterialType)getIntent().getSerializableExtra(INTENT_TYPE);
                        for(MaterialBudget item : response.getData().getMaterialBudgetList()){
                           if(type.equals(item.getMaterialType())){
                               // Matching entries are appended to mBudgetList, which starts out
                               // empty.
                               mBudgetList.add(item);
                           }
                        }
                        // Shows the whole type-filtered list until search text is typed.
                        mAdapter.setNewData(mBudgetList);
                    }
                }
            }
        });
    }

    /**
     * Request code 0 is the value the caller's onActivityResult receives for this screen.
     */
    public static void launchMe(Activity activity,MaterialType type) {
        Intent intent = new Intent(activity, SelectCategoryActivity.class);
        intent.putExtra(INTENT_TYPE,type);
        activity.startActivityForResult(intent,0);
    }
}
