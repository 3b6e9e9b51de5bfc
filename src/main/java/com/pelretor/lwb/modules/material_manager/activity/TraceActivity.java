/*
 * Lists the transactions behind one trace entry. launchMe puts the trace entry and its warehouse
 * item in the intent, and initEventAndData reads both back. It then sets up a vertical list whose
 * adapter formats amounts in the item's unit, titles the screen with the owner name and the
 * formatted amount, and calls getData. getData posts the material name as JSON and, on code 1,
 * replaces the list with the returned trace entries.
 */
package com.pelretor.lwb.modules.material_manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleActivity;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.DataResult;
import com.pelretor.lwb.bean.ne.warehouse.MaterialTraceInfo;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseItem;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseResult;
import com.pelretor.lwb.modules.material_manager.adapter.TraceAdapter;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;

public class TraceActivity extends SimpleActivity {
    /**
     * Extra keys read back in initEventAndData; they must match the keys used in launchMe.
     */
    private static final String INTENT_INFO = "info";
    private static final String INTENT_ITEM = "item";
    MaterialTraceInfo mInfo;
    WarehouseItem mItem;
    TraceAdapter mAdapter;
    @BindView(R.id.rv_trace)
    RecyclerView mRvTrace;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trace;
    }

    @OnClick(R.id.iv_back)
    void back() {
        finish();
    }

    @Override
    protected void initEventAndData() {
        mInfo = (MaterialTraceInfo) getIntent().getSerializableExtra(INTENT_INFO);
        mItem = (WarehouseItem) getIntent().getSerializableExtra(INTENT_ITEM);
        mAdapter = new TraceAdapter(mItem.getMaterialUnit(), mItem.getUnitType());
        mRvTrace.setAdapter(mAdapter);
        mRvTrace.setLayoutManager(new LinearLayoutManager(this));

        // The amount comes from the trace entry but is formatted by the item, so it shows in the
        // item's unit.
        mTvTitle.setText(String.format("%s（%s）", mInfo.getOwnerName(), mItem.getFormatAmountByNum(mInfo.getAmount())));
        getData();
    }

    private void getData() {
        // The warehouse id is taken from the trace entry, not the item, so the query targets the
        // entry's own warehouse; the material type is formatted through its toString, as in
        // HistoryDetailActivity.
        OkHttpClientManager.postAsyn(String.format("https://api.warehouse-service.example/proSvc/gwn/s/materialTrace/searchTransactionByWarehouseId" + "?token=%s&projectId=%s&warehouseId=%s&type=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), mInfo.getWarehouseId(), mItem.getMaterialType()),
                getJson(), new BaseResultCallback<DataResult<WarehouseResult>>(this.getProgressDialog()) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> result) {
                        // Any other code keeps whatever list the adapter already holds.
                        if (result.getCode() == 1) {
                            mAdapter.setNewData(result.getData().getMaterialTraceInfoList());
                        }
                    }
                });
    }

    /**
     * Same single-field body as in HistoryDetailActivity: an object holding only materialName.
     */
    private String getJson() {
        Item item = new Item();
        item.materialName = mItem.getMaterialName();
        return GsonUtil.toJson(item);
    }

    class Item {
        String materialName;
    }

    public static void launchMe(Activity activity, MaterialTraceInfo info, WarehouseItem item) {
        Intent intent = new Intent(activity, TraceActivity.class);
        intent.putExtra(INTENT_INFO, info);
        intent.putExtra(INTENT_ITEM, item);
        activity.startActivity(intent);
    }
}
