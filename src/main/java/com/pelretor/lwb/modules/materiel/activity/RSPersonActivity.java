/*
 * Shows one counterparty's sub items in tabbed pages, filtered through a popup. The transaction,
 * warehouse id and from-warehouse id arrive through launchMe's intent extras. getData loads the
 * sub items once and hands them to the pager adapter. The popup options only change the adapter's
 * type value, so the data is not fetched again.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleActivity;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.DataResult;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseResult;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseSubItem;
import com.pelretor.lwb.modules.materiel.adapter.RSPersonPagerAdapter;
import com.pelretor.util.OkHttpClientManager;

import java.util.List;

public class RSPersonActivity extends SimpleActivity {

    private static final String INTENT_FROM_WAREHOUSE_ID = "from_warehouse_id";
    private static final String INTENT_TRANSACTION = "transaction";
    /**
     * Type values passed to the pager adapter through setType; they differ from the direction
     * values the transaction list screen uses.
     */
    public static final int TYPE_ALL = 3;
    public static final int TYPE_RECEIVE = 1;
    public static final int TYPE_SEND = 2;
    private static final String INTENT_WAREHOUSE_ID = "warehouse_id";
    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_filter)
    TextView mTvFilter;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    RSPersonPagerAdapter mAdapter;
    PopupWindow mPopupWindow;
    WarehouseResult.WarehouseTransaction mTransaction;

    /**
     * Holds the last successful response list, which is also the list handed to the adapter.
     */
    List<WarehouseSubItem> mAllData;

    @Override
    protected void initEventAndData() {
        // The adapter is attached to the pager before the tab layout is bound, because the tab
        // layout builds its tabs from the pager's adapter.
        mAdapter = new RSPersonPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setViewPager(mViewPager);
        mTransaction = (WarehouseResult.WarehouseTransaction) getIntent().getSerializableExtra
                (INTENT_TRANSACTION);
        // The title comes from the serialized transaction in the launch intent.
        mTvTitle.setText(mTransaction.getFromUserName());
        getData();
        // The popup is only built here; it is shown later when the filter text is tapped.
        initPopupWindow();
    }

    private void initPopupWindow() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_window_rs_person, null);
        mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Being focusable with outside touch enabled and a background set lets taps outside or the
        // back key close the popup.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setContentView(view);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView all = (TextView) view.findViewById(R.id.tv_all);
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each option sets the adapter type and then closes the popup.
                mAdapter.setType(TYPE_ALL);
                mPopupWindow.dismiss();
            }
        });
        TextView receive = (TextView) view.findViewById(R.id.tv_receive);
        receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.setType(TYPE_RECEIVE);
                mPopupWindow.dismiss();
            }
        });
        TextView send = (TextView) view.findViewById(R.id.tv_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.setType(TYPE_SEND);
                mPopupWindow.dismiss();
            }
        });
    }

    private void showPopupWindow() {
        // Opens the popup just below the filter text.
        mPopupWindow.showAsDropDown(mTvFilter);
    }

    public void getData() {
        // Sends the user token, project id and both warehouse ids as query parameters. Only a
        // response code of 1 updates mAllData and the adapter; any other code leaves the pages as
        // they were.
        OkHttpClientManager.postAsyn("https://service.example/svc/gwn/s/warehouseSubItem/getByFromWarehouseId"
                        + String.format("?token=%s&projectId=%s&warehouseId" +
                        "=%s&fromWarehouseId=%s", getCenter().getUserTokenFromSharePre(), getCenter()
                        .getProjectId(),
                getIntent().getStringExtra(INTENT_WAREHOUSE_ID), getIntent().getStringExtra(INTENT_FROM_WAREHOUSE_ID)),
                new BaseResultCallback<DataResult<WarehouseResult>>(getProgressDialog()) {
                    @Override
                    public void onResponse(DataResult<WarehouseResult> response) {
                        if (response.getCode() == 1) {
                            mAllData = response.getData().getWarehouseSubItemList();
                            mAdapter.setData(mAllData);
                        }
                    }
                });
    }

    @OnClick(R.id.btn_back)
    void back() {
        finish();
    }

    @OnClick(R.id.tv_filter)
    void filter() {
        showPopupWindow();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rs_person;
    }

    /**
     * Puts the three values under the keys that initEventAndData and getData read back.
     */
    public static void launchMe(Activity activity, WarehouseResult.WarehouseTransaction transaction,
                                String warehouseId, String fromWarehouseId) {
        Intent intent = new Intent(activity, RSPersonActivity.class);
        intent.putExtra(INTENT_TRANSACTION, transaction);
        intent.putExtra(INTENT_WAREHOUSE_ID, warehouseId);
        intent.putExtra(INTENT_FROM_WAREHOUSE_ID, fromWarehouseId);
        activity.startActivity(intent);
    }

}
