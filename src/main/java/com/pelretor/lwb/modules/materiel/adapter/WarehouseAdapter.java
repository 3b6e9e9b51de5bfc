/*
 * Binds warehouse items to rows showing name and stock, with a low-stock warning when alerts are
 * enabled.
 */
package com.pelretor.lwb.modules.materiel.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseItem;

public class WarehouseAdapter extends BaseQuickAdapter<WarehouseItem, BaseViewHolder> {

    public WarehouseAdapter() {
        super(R.layout.recyclerview_item_warehouse);

    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, WarehouseItem item) {

        helper.setText(R.id.tv_name, item.getMaterialName());
        helper.setText(R.id.tv_stock, String.format("当前库存：%s", item.getFormatAmount()));

        // The warning appears only when alerts are enabled (flag 1) and the amount is below the
        // alert minimum. For example, an amount of 3 with a minimum of 5 shows it, and an amount
        // of 5 does not. Every branch sets tv_alarm explicitly so that recycled rows never keep a
        // stale warning.
        if (item.getEnableAlertAmount() == 1) {
            if (item.getAmount() < item.getAlertMinAmount()) {
                helper.setGone(R.id.tv_alarm, true);
                helper.setText(R.id.tv_alarm, String.format("库存低于%s", item.getAlertMinFormatAmount()));

            } else {
                helper.setGone(R.id.tv_alarm, false);
            }
        } else {
            helper.setGone(R.id.tv_alarm, false);

        }

    }

}
