/*
 * Binds incoming material transactions as message rows: the date, the name with its amount, the
 * sending user and a received-category label, with the name tinted yellow for TOOL and light blue
 * otherwise. Every row is labelled as received; nothing here checks the transaction's type or
 * status.
 */
package com.pelretor.lwb.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.warehouse.MaterialTransaction;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.util.AuthUtil;
import com.pelretor.util.DateUtils;

public class MsgAdapter extends BaseQuickAdapter<MaterialTransaction, BaseViewHolder> {

    /**
     * Read once from the stored user role when the adapter is built.
     */
    boolean isEditable;

    public MsgAdapter() {
        super(R.layout.recyclerview_item_msg);
        isEditable = AuthUtil.isMaterialWarehouseEditEnable(AppApplication.getInstance().getCenters()
                .getPreferenceCenter().getUserRole());
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialTransaction item) {
        helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getTransactionTime()));
        helper.setText(R.id.tv_name, item.getMaterialName() + "  " + item.getFormatAmount());
        helper.setText(R.id.tv_come_from, String.format("来源：%s", item.getOwnerUserName()));
        helper.setText(R.id.tv_category, "收到" + item.getMaterialTypeName());
        if (MaterialType.TOOL.equals(item.getMaterialType())) {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.n_yellow));
        } else {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.n_blue_light));
        }
        // Exactly one of these two views shows: editable users get the ensure button, others get
        // the status text. Button clicks go to the adapter's item child click listener.
        helper.setGone(R.id.btn_ensure, isEditable);
        helper.setGone(R.id.tv_status, !isEditable);
        helper.addOnClickListener(R.id.btn_ensure);

    }
}
