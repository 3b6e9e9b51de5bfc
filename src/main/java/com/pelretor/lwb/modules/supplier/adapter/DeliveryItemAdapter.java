/*
 * Binds a SupplierDeliveryItem to a delivery row showing name, type, spec and quantity. When built
 * with hasSign true, the row also shows the goods status and the signed quantity.
 */
package com.pelretor.lwb.modules.supplier.adapter;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.materiel.SupplierDeliveryItem;

public class DeliveryItemAdapter extends BaseQuickAdapter<SupplierDeliveryItem, BaseViewHolder> {

    private boolean hasSign;

    public DeliveryItemAdapter(boolean hasSign) {
        super(R.layout.recyclerview_item_delivery_supplier);
        this.hasSign = hasSign;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, SupplierDeliveryItem item) {

        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_type, item.getTypeName());
        helper.setText(R.id.tv_model, String.format("规格:%s", item.getModel()));
        helper.setText(R.id.tv_num, String.format("数量:%s", item.getFormatAmountWithUnit()));

        // setGone shows these two views only when hasSign is true and removes them otherwise.
        helper.setGone(R.id.tv_status, hasSign);
        helper.setGone(R.id.tv_sign_num, hasSign);

        if (hasSign) {
            SpannableString msp = new SpannableString(String.format("货物状态:%s", item.getStatusStr()));
            // The span starts at 5, the length of the prefix 货物状态: (four characters plus a colon),
            // so only the status text is coloured. For example, a two-character status gives a
            // seven-character string, coloured from 5 to 7.
            msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(item.getStatusTextColor())), 5, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_status, msp);

            helper.setText(R.id.tv_sign_num, String.format("签收数量:%s", item.getFormatReceiveAmountWithUnit()));
        }
    }
}
