/*
 * Shows one MaterialOrder read-only: rv_info holds key/value rows of order fields and rv_list
 * holds the order's items. launchMe puts the order into the intent, and initView reads it back.
 * initView builds OrderDetailAdapter from the order and an OrderItemAdapter without the change and
 * delete buttons. Tapping an item opens AddMaterialItemActivity in watch mode for that item.
 */
package com.pelretor.lwb.modules.supplier.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.materiel.MaterialOrder;
import com.pelretor.lwb.modules.supplier.adapter.OrderDetailAdapter;
import com.pelretor.lwb.modules.supplier.adapter.OrderItemAdapter;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;

public class OrderDetailActivity extends BaseActivity {

    private static final String INTENT_ORDER = "order";
    @BindView(R.id.rv_info)
    RecyclerView mRvInfo;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    OrderDetailAdapter mOrderDetailAdapter;
    OrderItemAdapter mOrderItemAdapter;

    @Override

    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        MaterialOrder order = (MaterialOrder) getIntent().getSerializableExtra(INTENT_ORDER);
        // OrderDetailAdapter builds its rows from the order in its constructor, so the order must
        // be read from the intent before this line.
        mOrderDetailAdapter = new OrderDetailAdapter(order, this);
        mOrderDetailAdapter.bindToRecyclerView(mRvInfo);
        mRvInfo.setLayoutManager(new LinearLayoutManager(this));

        // false hides btn_change and btn_delete, which keeps the item list view-only here.
        mOrderItemAdapter = new OrderItemAdapter(false);
        mOrderItemAdapter.bindToRecyclerView(mRvList);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mOrderItemAdapter.setNewData(order.getItemList());
        mOrderItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the item at the tapped position, 0 and TYPE_WATCH to
                // AddMaterialItemActivity.
                AddMaterialItemActivity.launchMe(OrderDetailActivity.this.getActivity(), mOrderItemAdapter.getItem(position), 0, AddMaterialItemActivity.TYPE_WATCH);
            }
        });
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_order_detail;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_order_detail;
    }

    public static void launchMe(Activity activity, MaterialOrder order) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra(INTENT_ORDER, order);
        activity.startActivity(intent);
    }

}
