/*
 * Builds the header rows of the order detail screen from one MaterialOrder: code, status, company,
 * creation time, total price and note, each as a label/value pair. It binds them with
 * recyclerview_item_delivery_info. The constructor creates the rows once, and convert binds each
 * row's key, value and value colour.
 */
package com.pelretor.lwb.modules.supplier.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.materiel.MaterialOrder;
import com.pelretor.lwb.bean.ne.materiel.MaterialOrderStatus;
import com.pelretor.lwb.modules.delivery.tansform.DeliveryInfoTransform;
import com.pelretor.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter<DeliveryInfoTransform, BaseViewHolder> {

    private Context mContext;

    public OrderDetailAdapter(MaterialOrder order, Context context) {
        super(R.layout.recyclerview_item_delivery_info);
        // Set before createData, which reads colours through mContext.
        mContext = context;
        createData(order);
    }

    /**
     * 创建数据
     *
     * @param order
     */
    @SuppressLint("DefaultLocale")
    private void createData(MaterialOrder order) {
        // With a null order nothing is added, and the list stays empty.
        if (order != null) {

            List<DeliveryInfoTransform> list = new ArrayList<DeliveryInfoTransform>();
            list.add(new DeliveryInfoTransform("订单编号:", order.getOrderCode()));
            // NORMAL shows in green; every other status, including null, shows in dark red.
            if (MaterialOrderStatus.NORMAL.equals(order.getStatus())) {
                list.add(new DeliveryInfoTransform("订单状态:", order.getStatusStr(), mContext.getResources().getColor(R.color.lwb_green)));
            } else {
                list.add(new DeliveryInfoTransform("订单状态:", order.getStatusStr(), mContext.getResources().getColor(R.color.red_dark)));
            }
            list.add(new DeliveryInfoTransform("建筑公司名称:", order.getConstructionCompanyName()));
            // Creation time is formatted through DateUtils with a year-month-day hour:minute
            // pattern.
            list.add(new DeliveryInfoTransform("创建时间:", DateUtils.getDateFormat("yyyy-MM-dd HH:mm", order.getCreateTime())));
            // The total uses two decimals and an orange value; for example, 8 becomes ¥8.00.
            list.add(new DeliveryInfoTransform("总价:", String.format("¥%.02f", order.getPrice()), mContext.getResources().getColor(R.color.orange)));
            list.add(new DeliveryInfoTransform("备注:", order.getNote()));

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
