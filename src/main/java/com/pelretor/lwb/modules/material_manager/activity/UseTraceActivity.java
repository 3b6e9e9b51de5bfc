/*
 * Shows how one warehouse material has been used: a list of trace records, a pie chart with a
 * legend list, and four totals. On start it reads the item from the launch intent, loads the
 * traces once with no filter, and fetches the category tree at the same time. The two filter
 * labels open dialogs built from that tree. Their choices only change mSearchType, mUsage1,
 * mUsage2 and mParentId. The list reloads when the filter button calls getData, which puts the
 * search type in the URL and the usage names in the JSON body.
 */
package com.pelretor.lwb.modules.material_manager.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.PieChart;
import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleActivity;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.DataResult;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.product.Category;
import com.pelretor.lwb.bean.ne.warehouse.MaterialTraceInfo;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseItem;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseResult;
import com.pelretor.lwb.modules.material_manager.adapter.PieAdapter;
import com.pelretor.lwb.modules.material_manager.adapter.UseTraceAdapter;
import com.pelretor.lwb.modules.material_manager.chart.PieChartHelper;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UseTraceActivity extends SimpleActivity {
    private static final String INTENT_ITEM = "item";
    private static final String INTENT_USE_AMOUNT = "amount";

    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.rv_use_trace) RecyclerView mRvUseTrace;
    @BindView(R.id.tv_first) TextView mTvFirst;
    @BindView(R.id.tv_second) TextView mTvSecond;
    @BindView(R.id.pie_chart) PieChart mPieChart;
    @BindView(R.id.rv_pie) RecyclerView mRvPie;
    @BindView(R.id.tv_use) TextView mTvUse;
    @BindView(R.id.tv_sign) TextView mTvSign;
    @BindView(R.id.tv_sure) TextView mTvSure;
    @BindView(R.id.tv_return) TextView mTvReturn;

    UseTraceAdapter mAdapter;
    PieAdapter mPieAdapter;
    PieChartHelper mPieChartHelper;

    /**
     * Passed in by launchMe and read without a null check; getData and getJson take its warehouse
     * id, type and name.
     */
    WarehouseItem mItem;

    /**
     * Filter state read by getData. mSearchType is 0 for all records, 2 for the leftover-handling
     * entry, and 1 for a category or the last entry. mParentId holds the chosen first-level
     * category id; it stays null for the fixed entries, so second() shows nothing.
     */
    int mSearchType;
    String mUsage1;
    String mUsage2;
    String mParentId;

    /**
     * Categories with a null parent, keyed by their id; filled by getCategory and read by first().
     */
    private HashMap<String, Category> mFirstLevel = new HashMap<>();
    /**
     * Children of each first-level category, keyed by parent id; second() reads the list for
     * mParentId.
     */
    private HashMap<String, List<Category>> mSecondLevel = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_use_trace;
    }

    @Override
    protected void initEventAndData() {
        mItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_ITEM);
        mAdapter = new UseTraceAdapter(mItem.getMaterialUnit(), mItem.getUnitType());
        mRvUseTrace.setAdapter(mAdapter);
        mRvUseTrace.setLayoutManager(new LinearLayoutManager(this));
        mTvTitle.setText(mItem.getMaterialName());
        mPieChartHelper = new PieChartHelper(mPieChart);
        mPieAdapter = new PieAdapter(mItem.getMaterialUnit(), mItem.getUnitType());
        mRvPie.setAdapter(mPieAdapter);
        mRvPie.setLayoutManager(new LinearLayoutManager(this));
        // The first load runs with search type 0 and null usages, so the list starts unfiltered;
        // the categories are only needed once a filter dialog opens.
        getData();
        getCategory();
    }

    private void getCategory() {
        // Until a response with code 1 arrives, both maps stay empty and first() offers only its
        // three fixed entries.
        OkHttpClientManager.postAsyn("https://api.example/svc/gwn/category/search", String.format("{\"projectId\":\"%s\"}", getCenter().getProjectId()), new BaseResultCallback<HttpResult>() {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1) {
                    List<Category> all = response.getCategoryList();
                    for (Category category : all) {
                        if (category.getParentId() == null) {
                            mFirstLevel.put(category.getId(), category);
                        }
                    }

                    // A second pass, so children are matched no matter where their parent appears
                    // in the list; only children of first-level categories are kept.
                    for (Category category : all) {
                        if (mFirstLevel.containsKey(category.getParentId())) {
                            if (mSecondLevel.containsKey(category.getParentId())) {
                                mSecondLevel.get(category.getParentId()).add(category);
                            } else {
                                List<Category> list = new ArrayList<>();
                                list.add(category);
                                mSecondLevel.put(category.getParentId(), list);
                            }
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.tv_first)
    void first() {
        // The order of this list fixes the dialog positions; the click handler captures the same
        // list, so a position always maps to the category it showed.
        List<Category> list = new ArrayList<>();
        for (String key : mFirstLevel.keySet()) {
            list.add(mFirstLevel.get(key));
        }
        // Slot 0 is "All", then one slot per category, then the two fixed entries. For example,
        // with 2 categories the array has 5 slots: 0 All, 1 and 2 the categories, 3 leftover
        // handling, 4 "Other".
        String[] items = new String[mFirstLevel.size() + 3];
        items[0] = "全部";
        items[items.length - 2] = "余料处理";
        items[items.length - 1] = "其他";
        for (int i = 0; i < list.size(); i++) {
            items[i + 1] = list.get(i).getName();
        }
        new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mTvFirst.setText(items[which]);
                // Every branch also resets mUsage2, so no child of an earlier parent stays
                // selected.
                mTvSecond.setText("全部");
                if (which == 0) {
                    mParentId = null;
                    mSearchType = 0;
                    mUsage1 = null;
                    mUsage2 = null;
                } else if (which == list.size() + 1) {
                    mParentId = null;
                    mSearchType = 2;
                    mUsage1 = null;
                    mUsage2 = null;
                } else if (which == list.size() + 2) {
                    mParentId = null;
                    mSearchType = 1;
                    mUsage1 = "";
                    mUsage2 = "";
                } else {
                    mSearchType = 1;
                    mUsage1 = list.get(which - 1).getName();
                    mUsage2 = null;
                    mParentId = list.get(which - 1).getId();
                }
            }
        }).show();
    }

    @OnClick(R.id.tv_second)
    void second() {
        // Does nothing until a real first-level category is chosen.
        if (mParentId != null) {
            List<Category> found = mSecondLevel.get(mParentId);
            // A parent with no children still gets a dialog holding only "All".
            final List<Category> list = found != null ? found : new ArrayList<Category>();
            String[] items = new String[list.size() + 1];
            items[0] = "全部";
            for (int i = 0; i < list.size(); i++) {
                items[i + 1] = list.get(i).getName();
            }
            new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mTvSecond.setText(items[which]);
                    // "All" clears only mUsage2; mUsage1 keeps the parent name, so the filter
                    // stays on the first-level category.
                    if (which == 0) {
                        mUsage2 = null;
                    } else {
                        mUsage2 = list.get(which - 1).getName();
                    }
                }
            }).show();
        }
    }

    /**
     * Dialog choices take effect only here, by reloading with the current filter state.
     */
    @OnClick(R.id.tv_filter)
    void filter() {
        getData();
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @SuppressLint("DefaultLocale")
    private void getData() {
        // The token, project, warehouse, material type and search type go in the query string, and
        // getJson supplies the body; the callback receives the progress dialog.
        OkHttpClientManager.postAsyn("https://api.example/svc/gwn/s/materialTrace/searchUseTransactionByWarehouseId" +
                        String.format("?token=%s&projectId=%s&warehouseId=%s&type=%s&searchType=%d",
                                getCenter().getUserTokenFromSharePre(),
                                getCenter().getProjectId(),
                                mItem.getWarehouseId(),
                                mItem.getMaterialType().toString(),
                                mSearchType),
                getJson(),
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog()) {
            @Override
            public void onResponse(DataResult<WarehouseResult> response) {
                if (response.getCode() == 1) {
                    // One list feeds the record list, the pie chart and its legend, so all three
                    // always agree; a code other than 1 leaves the earlier data on screen.
                    List<MaterialTraceInfo> list = response.getData().getMaterialTraceInfoList();
                    mAdapter.setNewData(list);
                    mPieChartHelper.setData(list);
                    mPieAdapter.setListData(list);

                    // The used total comes from the launch extra, defaulting to 0; the other three
                    // come from the response. All four are formatted by the item.
                    mTvUse.setText(String.format("%s\n累计已使用", mItem.getFormatAmountByNum(getIntent().getDoubleExtra(INTENT_USE_AMOUNT, 0))));
                    mTvSign.setText(String.format("%s\n对方未签收", mItem.getFormatAmountByNum(response.getData().getTotalNoReceive())));
                    mTvSure.setText(String.format("%s\n本人待确认", mItem.getFormatAmountByNum(response.getData().getTotalNoConfirm())));
                    mTvReturn.setText(String.format("%s\n累计已退回", mItem.getFormatAmountByNum(response.getData().getTotalTurnback())));
                }
            }
        });
    }

    /**
     * Builds the request body from the material name and the current usage filters.
     */
    private String getJson() {
        Item item = new Item();
        item.materialName = mItem.getMaterialName();
        item.usage1 = mUsage1;
        item.usage2 = mUsage2;
        return GsonUtil.toJson(item);
    }

    public static void launchMe(Activity activity, WarehouseItem item, double useAmount) {
        Intent intent = new Intent(activity, UseTraceActivity.class);
        intent.putExtra(INTENT_USE_AMOUNT, useAmount);
        intent.putExtra(INTENT_ITEM, item);
        activity.startActivity(intent);
    }

    class Item {
        String materialName;
        String usage1;
        String usage2;
    }
}
