/*
 * Binds one goods line of a delivery note. Name, category, model and quantity are always filled
 * in. Status and signed quantity appear only outside signing mode. The three sign, missing and
 * wrong radio buttons appear only in signing mode for a sign person. Taps on those buttons go to
 * the adapter's child-click listener along with the row position.
 */
package com.pelretor.lwb.modules.delivery.adapter;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.materiel.SupplierDeliveryItem;
import com.pelretor.util.TypeUtil;

public class DeliveryItemAdapter extends BaseQuickAdapter<SupplierDeliveryItem, BaseViewHolder> {
    private boolean isSign;
    /**
     * Read from the stored user info once, when the adapter is built, not on each row.
     */
    private boolean isSignPerson;

    public DeliveryItemAdapter(boolean isSign) {
        super(R.layout.recyclerview_item_delivery_item);
        this.isSign = isSign;
        isSignPerson = TypeUtil.isSignPerson(AppApplication.getInstance()
                .getCenters().getPreferenceCenter().getUserInfoFromSharePre());
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, SupplierDeliveryItem item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_category, item.getCategory())
                .setText(R.id.tv_model, String.format("规格:%s", item.getModel()))
                .setText(R.id.tv_num, String.format("数量:%s", item.getFormatAmountWithUnit()));

        if (!isSign) {
            // show status
            SpannableString ss = new SpannableString(String.format("货物状态:%s", item.getStatusStr()));
            // set color
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(item.getStatusTextColor())),
                    5, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The span starts at index 5, just past the five-character label, so only the status
            // text takes the status color. For example, three status characters color indices 5 to
            // 7.
            helper.setText(R.id.tv_status, ss);
            helper.setText(R.id.tv_sign_num, String.format("签收数量:%s", item.getFormatReceiveAmountWithUnit()));

        }
        // setGone shows the view when the flag is true and hides it otherwise, so these two views
        // appear only outside signing mode.
        helper.setGone(R.id.tv_status, !isSign);
        helper.setGone(R.id.tv_sign_num, !isSign);
        helper.setGone(R.id.rg_delivery, isSign && isSignPerson);
        // Checked state is reset from the item's status on every bind, so a recycled row never
        // keeps another item's choice.
        helper.setChecked(R.id.btn_sign, SupplierDeliveryItem.Status.SUCCESS.equals(item.getStatus()));
        helper.setChecked(R.id.btn_no, SupplierDeliveryItem.Status.FAILED.equals(item.getStatus()));
        helper.setChecked(R.id.btn_wrong, SupplierDeliveryItem.Status.WARNING.equals(item.getStatus()));
        helper.addOnClickListener(R.id.btn_no);
        helper.addOnClickListener(R.id.btn_wrong);
        helper.addOnClickListener(R.id.btn_sign);

    }
}
