/*
 * Binds WarehouseSubItem rows with the material name, an amount after a sent or received label,
 * and one action button. When isSend is true the button is blue with the send label; otherwise it
 * is yellow, with a label that depends on whether the material is a TOOL. The button shows only
 * for users whose role allows warehouse edits, read once in the constructor.
 */
package com.pelretor.lwb.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseSubItem;
import com.pelretor.util.AuthUtil;

public class RSPersonAdapter extends BaseQuickAdapter<WarehouseSubItem, BaseViewHolder> {

    private boolean isEditable;

    public RSPersonAdapter() {
        super(R.layout.recyclerview_item_rs_person);
        isEditable = AuthUtil.isMaterialWarehouseEditEnable(AppApplication.getInstance().getCenters()
                .getPreferenceCenter().getUserRole());
    }

    @Override
    protected void convert(BaseViewHolder helper, WarehouseSubItem item) {
        helper.setText(R.id.tv_name, item.getMaterialName());
        helper.setText(R.id.tv_count, String.format("%s%s", item.isSend() ? "发出" : "收到", item.getFormatAmount()));
        if (item.isSend()) {
            helper.setText(R.id.tv_send, "下发");
            helper.setBackgroundRes(R.id.tv_send, R.drawable.shape_n_blue_light_corner15dp);
        } else {
            helper.setBackgroundRes(R.id.tv_send, R.drawable.shape_n_yellow_corner15dp);
            if (MaterialType.TOOL.equals(item.getMaterialType())) {
                helper.setText(R.id.tv_send, "归还");
            } else {
                helper.setText(R.id.tv_send, "退回");
            }
        }
        // Visibility is set on every bind, because recycled rows would otherwise keep the previous
        // row's state. Button clicks go to the item child click listener.
        helper.setGone(R.id.tv_send, isEditable);
        helper.addOnClickListener(R.id.tv_send);
    }
}
