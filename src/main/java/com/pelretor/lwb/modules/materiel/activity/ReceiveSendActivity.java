/*
 * Lists the counterparties that have moved material with one warehouse and lets the user filter
 * them by person or company. Tapping a row opens RSPersonActivity, and its child view places a
 * call. getData loads the full list once into mAllData. The filter dialog in the title bar then
 * switches the adapter between mAllData and filtered copies made from it, without fetching again.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.Behaviors;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.DataResult;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseResult;
import com.pelretor.lwb.modules.materiel.adapter.ReceiveSendAdapter;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

public class ReceiveSendActivity extends BaseActivity {
    private static final String INTENT_WAREHOUSE_ID = "warehouse_id";
    @BindView(R.id.rv_receive_send)
    RecyclerView mRvReceiveSend;
    ReceiveSendAdapter mAdapter;
    /**
     * Labels for the filter dialog; their indices 0, 1 and 2 match the switch cases in the dialog
     * handler.
     */
    private static final String[] FILTER_RECEIVE_SEND = new String[]{"全部", "个人", "公司"};
    TextView mTvRightTop;
    /**
     * The full server list. The person and company filters read from it but never change it.
     */
    List<WarehouseResult.WarehouseTransaction> mAllData = new ArrayList<>();


    @Override
    protected void initView() {
        mAdapter = new ReceiveSendAdapter();
        mAdapter.bindToRecyclerView(mRvReceiveSend);
        mRvReceiveSend.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setEmptyView(R.layout.empty_view);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click dials the phone number of the tapped row.
                Behaviors.callPhone(getActivity(), mAdapter.getItem(position).getPhone());
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen gets this screen's warehouse id plus the tapped row's
                // fromWarehouseId as its counterparty.
                RSPersonActivity.launchMe(getActivity(), mAdapter.getItem(position), getIntent().getStringExtra
                        (INTENT_WAREHOUSE_ID), mAdapter.getItem(position).getFromWarehouseId());
            }
        });
        getData();
    }

    private void getData() {
        // Posts an empty JSON object as the body. A response code of 1 appends the returned list
        // to mAllData and shows it, and any other code leaves the list unchanged.
        OkHttpClientManager.postAsyn("https://service.example/svc/gwn/s/warehouse/getFromWarehouseInfo"
                        + String.format("?token=%s&projectId=%s&warehouseId=%s", getCenter()
                .getUserTokenFromSharePre(), getCenter().getProjectId(), getIntent().getStringExtra(INTENT_WAREHOUSE_ID)),
                "{}", new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog()) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response.getCode() == 1) {
                            mAllData.addAll(response.getData().getDataList());
                            // Passes mAllData itself, so choosing "all" later shows this same list
                            // again.
                            mAdapter.setNewData(mAllData);
                        }
                    }
                });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_receive_send;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_receive_send;
    }


    public static void launchMe(Activity activity, String warehouseId) {
        Intent intent = new Intent(activity, ReceiveSendActivity.class);
        intent.putExtra(INTENT_WAREHOUSE_ID, warehouseId);
        activity.startActivity(intent);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout parent) {
                // The view is kept in a field so the dialog handler can replace its text with the
                // chosen label.
                mTvRightTop = (TextView) View.inflate(getActivity(), R.layout.textview_title_with_arrow, null);
                mTvRightTop.setTextSize(16);
                mTvRightTop.setText("全部");

                mTvRightTop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(getActivity()).setItems(FILTER_RECEIVE_SEND, new DialogInterface
                                .OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mTvRightTop.setText(FILTER_RECEIVE_SEND[which]);
                                // Index 1 shows rows whose isCompany is false, and index 2 shows
                                // those where it is true; both come from fresh lists built by the
                                // two helpers below.
                                switch (which) {
                                    case 0:
                                        mAdapter.setNewData(mAllData);
                                        break;
                                    case 1:
                                        mAdapter.setNewData(getPersonData());
                                        break;
                                    case 2:
                                        mAdapter.setNewData(getCompanyData());
                                        break;
                                }
                            }
                        }).show();
                    }
                });
                return mTvRightTop;
            }
        };
    }

    /**
     * Builds a new list on each call, so changing the displayed data never removes entries from
     * mAllData.
     */
    private List<WarehouseResult.WarehouseTransaction> getPersonData() {
        List<WarehouseResult.WarehouseTransaction> data = new ArrayList<>();
        for (WarehouseResult.WarehouseTransaction transaction : mAllData) {
            if (!transaction.isCompany()) {
                data.add(transaction);
            }
        }
        return data;
    }

    /**
     * Same scan as getPersonData with the condition reversed; each row of mAllData falls into
     * exactly one of the two lists.
     */
    public List<WarehouseResult.WarehouseTransaction> getCompanyData() {
        List<WarehouseResult.WarehouseTransaction> data = new ArrayList<>();
        for (WarehouseResult.WarehouseTransaction transaction : mAllData) {
            if (transaction.isCompany()) {
                data.add(transaction);
            }
        }
        return data;
    }

}
