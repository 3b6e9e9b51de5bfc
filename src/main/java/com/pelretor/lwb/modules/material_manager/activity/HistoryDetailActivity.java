/*
 * Shows the trace summary for one warehouse item passed in through the launching intent: a title
 * with the material name, the used and current stock amounts, and a two-column grid of trace
 * entries. initEventAndData reads the item, wires the adapter and its click handling, then calls
 * getData. getData posts the material name as JSON and, when the response code is 1, fills the
 * text views and the grid. Tapping a grid entry opens TraceActivity for that entry, and tapping
 * the use row opens UseTraceActivity with the used amount kept from the last successful response.
 */
package com.pelretor.lwb.modules.material_manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleActivity;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.DataResult;
import com.pelretor.lwb.bean.ne.warehouse.MaterialTraceInfo;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseItem;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseResult;
import com.pelretor.lwb.modules.material_manager.adapter.HistoryDetailAdapter;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;

import java.util.List;

public class HistoryDetailActivity extends SimpleActivity {
    /**
     * Extra key shared by launchMe and initEventAndData, so both must use this same constant.
     */
    private static final String INTENT_WAREHOUSE_ITEM = "item";
    WarehouseItem mItem;
    HistoryDetailAdapter mAdapter;
    @BindView(R.id.rv_trace)
    RecyclerView mRvTrace;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_use)
    TextView mTvUse;
    @BindView(R.id.tv_stock)
    TextView mTvStock;

    /**
     * Used amount from the latest successful response; it stays 0 until then, so a tap on the use
     * row before the reply arrives passes 0.
     */
    double mUseAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_detail;
    }

    @Override
    protected void initEventAndData() {
        mItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_WAREHOUSE_ITEM);
        mRvTrace.setLayoutManager(new GridLayoutManager(this, 2));
        // The item's unit and unit type go to the adapter so each grid entry formats its amount
        // the same way the header amounts are formatted.
        mAdapter = new HistoryDetailAdapter(mItem.getMaterialUnit(), mItem.getUnitType());
        mRvTrace.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes both the tapped trace entry and the item, which TraceActivity reads back
                // under its own extra keys.
                TraceActivity.launchMe(getActivity(), mAdapter.getItem(position), mItem);
            }
        });

        mTvTitle.setText(String.format("物资追溯-%s", mItem.getMaterialName()));
        getData();
    }

    private void getData() {
        // The query carries the token, project, warehouse and material type, the body is the JSON
        // from getJson, and the progress dialog is handed to the callback.
        OkHttpClientManager.postAsyn(String.format("https://api.warehouse-service.example/proSvc/gwn/s/materialTrace/searchAmount" + "?token=%s&projectId=%s&warehouseId=%s&type=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), mItem.getWarehouseId(), mItem.getMaterialType().toString()), getJson(), new BaseResultCallback<DataResult<WarehouseResult>>(this.getProgressDialog()) {
            @Override
            public void onResponse(DataResult<WarehouseResult> result) {
                // Only code 1 updates the screen; any other code leaves the previous text and list
                // in place.
                if (result.getCode() == 1) {
                    List<MaterialTraceInfo> list = result.getData().getMaterialTraceInfoList();
                    mUseAmount = result.getData().getUseAmount();
                    // Both amounts are formatted through the item so they show in its unit.
                    mTvUse.setText(String.format("已使用：%s", mItem.getFormatAmountByNum(result.getData().getUseAmount())));
                    mTvStock.setText(String.format("当前库存：%s", mItem.getFormatAmountByNum(result.getData().getCurrentAmount())));
                    mAdapter.setNewData(list);
                }
            }
        });
    }

    /**
     * Gson names the key after the field, so the body is an object with a single materialName
     * entry.
     */
    private String getJson() {
        Item item = new Item();
        item.materialName = mItem.getMaterialName();
        return GsonUtil.toJson(item);
    }

    class Item {
        String materialName;
    }


    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @OnClick(R.id.rl_use)
    void use() {
        UseTraceActivity.launchMe(getActivity(), mItem, mUseAmount);
    }

    public static void launchMe(Activity activity, WarehouseItem item) {
        Intent intent = new Intent(activity, HistoryDetailActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_ITEM, item);
        activity.startActivity(intent);
    }
}
