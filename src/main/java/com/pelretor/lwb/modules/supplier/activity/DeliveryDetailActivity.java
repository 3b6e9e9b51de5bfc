/*
 * Shows one supplier delivery read from the intent, with its fields in one list through
 * DeliveryDetailAdapter and its goods items in a second list through DeliveryItemAdapter. The item
 * adapter gets a flag that is true only when the status is FAILED or RECEIVED. When the delivery
 * has items, the header shows their count and tapping an item opens it in AddSupplierItemActivity
 * with TYPE_WATCH. When the item list is null, the list stays empty and has no click handler.
 */
package com.pelretor.lwb.modules.supplier.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.materiel.SupplierDelivery;
import com.pelretor.lwb.modules.supplier.adapter.DeliveryDetailAdapter;
import com.pelretor.lwb.modules.supplier.adapter.DeliveryItemAdapter;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;

public class DeliveryDetailActivity extends BaseActivity {

    private static final String INTENT_DELIVERY = "delivery";

    @BindView(R.id.rv_info)
    RecyclerView mRvInfo;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.tv_order_list)
    TextView mTvOrderList;

    DeliveryDetailAdapter mDetailAdapter;

    DeliveryItemAdapter mItemAdapter;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void initView() {
        // The delivery comes from the extra that launchMe stores under INTENT_DELIVERY.
        SupplierDelivery delivery = (SupplierDelivery) getIntent().getSerializableExtra(INTENT_DELIVERY);

        mDetailAdapter = new DeliveryDetailAdapter(delivery, this);
        mDetailAdapter.bindToRecyclerView(mRvInfo);
        mRvInfo.setLayoutManager(new LinearLayoutManager(this));

        // Calling equals on the status constant, not on the delivery's status, means a null status
        // gives false instead of throwing.
        mItemAdapter = new DeliveryItemAdapter(SupplierDelivery.Status.FAILED.equals(delivery.getStatus())
                || SupplierDelivery.Status.RECEIVED.equals(delivery.getStatus()));
        mItemAdapter.bindToRecyclerView(mRvList);
        mRvList.setLayoutManager(new LinearLayoutManager(this));

        if (delivery.getItemList() != null) {
            mItemAdapter.setNewData(delivery.getItemList());
            // The header shows the item count, for example "货物明细（3）" for three items.
            mTvOrderList.setText(String.format("货物明细（%d）", delivery.getItemList().size()));

            mItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only the tapped item is passed, with null and 0 for the other two arguments
                    // and TYPE_WATCH as the mode.
                    AddSupplierItemActivity.launchMe(getActivity(), mItemAdapter.getItem(position), null, 0, AddSupplierItemActivity.TYPE_WATCH);
                }
            });
        }
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_delivery_detail_supplier;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_delivery_detail_supplier;
    }

    /**
     * Stores the delivery under the same key that initView reads, so this is the entry point that
     * supplies it.
     */
    public static void launchMe(Activity activity, SupplierDelivery delivery) {
        Intent intent = new Intent(activity, DeliveryDetailActivity.class);
        intent.putExtra(INTENT_DELIVERY, delivery);
        activity.startActivity(intent);
    }
}
