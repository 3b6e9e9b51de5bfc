/*
 * Shows one delivery note as a list of label and value rows. The constructor builds the rows from
 * the SupplierDelivery once and hands them to setNewData. convert then binds each row's key, value
 * and value color.
 */
package com.pelretor.lwb.modules.delivery.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.materiel.SupplierDelivery;
import com.pelretor.lwb.modules.delivery.tansform.DeliveryInfoTransform;
import com.pelretor.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DeliveryInfoAdapter extends BaseQuickAdapter<DeliveryInfoTransform, BaseViewHolder> {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

    public DeliveryInfoAdapter(SupplierDelivery delivery) {
        super(R.layout.recyclerview_item_delivery_info);
        createData(delivery);
    }

    private void createData(SupplierDelivery delivery) {
        // A null delivery leaves the adapter with no rows.
        if (delivery != null) {
            List<DeliveryInfoTransform> list = new ArrayList<>();
            list.add(new DeliveryInfoTransform("货单编号:", delivery.getDeliveryCode()));
            // Only the status row is given an explicit orange-red value color here.
            list.add(new DeliveryInfoTransform("货单状态:", delivery.getStatusStr(), Color.parseColor("#ef4d00")));
            // A note still in SENDED status is labelled and shown with its send time. Every other
            // status shows the receive time.
            if (SupplierDelivery.Status.SENDED.equals(delivery.getStatus())) {
                list.add(new DeliveryInfoTransform("发货时间:",
                        DateUtils.getDateFormat(DATE_FORMAT, delivery.getSendedTime())));
            } else {
                list.add(new DeliveryInfoTransform("收货时间:",
                        DateUtils.getDateFormat(DATE_FORMAT, delivery.getReceivedTime())));
            }

            list.add(new DeliveryInfoTransform("供应商公司名称:", delivery.getConstructionCompanyName()));
            list.add(new DeliveryInfoTransform("供应商联系人:", delivery.getSupplierPeople()));
            list.add(new DeliveryInfoTransform("供应商联系电话:", delivery.getSupplierTel()));
            setNewData(list);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliveryInfoTransform item) {
        helper.setText(R.id.tv_key, item.getKey());
        helper.setText(R.id.tv_value, item.getValue());
        // The color is set on every bind, because a recycled row would otherwise keep the status
        // row's color.
        helper.setTextColor(R.id.tv_value, item.getValueTextColor());
    }
}
