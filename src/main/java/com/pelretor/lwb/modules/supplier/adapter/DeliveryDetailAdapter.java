/*
 * Turns one SupplierDelivery into a fixed list of label/value rows and shows them with
 * recyclerview_item_delivery_info. The constructor builds the rows once, and convert binds each
 * row's key, value and value colour.
 */
package com.pelretor.lwb.modules.supplier.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.materiel.SupplierDelivery;
import com.pelretor.lwb.modules.delivery.tansform.DeliveryInfoTransform;

import java.util.ArrayList;
import java.util.List;

public class DeliveryDetailAdapter extends BaseQuickAdapter<DeliveryInfoTransform, BaseViewHolder> {

    private Context mContext;

    public DeliveryDetailAdapter(SupplierDelivery delivery, Context context) {
        super(R.layout.recyclerview_item_delivery_info);
        // mContext must be set before createData, which reads a colour through it.
        mContext = context;
        createData(delivery);
    }

    /**
     * 创建数据
     *
     * @param delivery
     */
    @SuppressLint("DefaultLocale")
    private void createData(SupplierDelivery delivery) {
        // A null delivery adds no data, so the list shows nothing.
        if (delivery != null) {

            List<DeliveryInfoTransform> list = new ArrayList<DeliveryInfoTransform>();
            list.add(new DeliveryInfoTransform("送货单编号:", delivery.getDeliveryCode()));
            // Only the status row gets a colour argument, orange; the other rows are built without
            // one.
            list.add(new DeliveryInfoTransform("货单状态:", delivery.getStatusStr(), mContext.getResources().getColor(R.color.orange)));
            list.add(new DeliveryInfoTransform("建筑公司名称:", delivery.getConstructionCompanyName()));
            list.add(new DeliveryInfoTransform("送货地址:", delivery.getAddress()));
            list.add(new DeliveryInfoTransform("联系电话:", delivery.getTel()));
            list.add(new DeliveryInfoTransform("订单编号:", delivery.getOrderCode()));
            list.add(new DeliveryInfoTransform("供应商联系人:", delivery.getSupplierPeople()));
            list.add(new DeliveryInfoTransform("供应商联系电话:", delivery.getSupplierTel()));

            // Replaces the adapter's data with the eight rows, in the order they were added.
            setNewData(list);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliveryInfoTransform item) {
        helper.setText(R.id.tv_key, item.getKey());
        helper.setText(R.id.tv_value, item.getValue());
        // The colour is set on every bind, so a recycled view never keeps the colour of an earlier
        // row.
        helper.setTextColor(R.id.tv_value, item.getValueTextColor());
    }
}
