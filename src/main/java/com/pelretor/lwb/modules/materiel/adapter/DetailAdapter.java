/*
 * Renders one warehouse's transactions, deciding per row whether the warehouse sent, received or
 * ordered the material, and which action button to show. isEditable is read once from the user's
 * role when the adapter is built, so a role change only takes effect in a new adapter. The revoke
 * and ensure views are registered as child clicks, which WarehouseDetailActivity routes to its
 * revoke dialog or to the detail screen.
 */
package com.pelretor.lwb.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.warehouse.MaterialTransaction;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.TransactionStatus;
import com.pelretor.lwb.bean.ne.warehouse.TransactionType;
import com.pelretor.lwb.modules.materiel.activity.WarehouseActivity;
import com.pelretor.util.AuthUtil;
import com.pelretor.util.DateUtils;

public class DetailAdapter extends BaseQuickAdapter<MaterialTransaction, BaseViewHolder> {
    /**
     * The warehouse whose point of view the rows take; it is compared with each transaction's
     * owner warehouse id and must be non-null, because equals is called on it.
     */
    private String mWarehouseId;
    private boolean isEditable;

    public DetailAdapter(String warehouseId) {
        super(R.layout.recyclerview_item_rs_detail);
        mWarehouseId = warehouseId;
        isEditable = AuthUtil.isMaterialWarehouseEditEnable(AppApplication.getInstance().getCenters()
                .getPreferenceCenter().getUserRole());
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialTransaction item) {
        helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getTransactionTime()));
        helper.setText(R.id.tv_name, String.format("%s  %s", item.getMaterialName(), item.getFormatAmount()));
        if (MaterialType.TOOL.equals(item.getMaterialType())) {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.n_yellow));
        } else {
            helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.n_blue_light));
        }
        // Every branch sets tv_come_from, tv_category and tv_status, and the visibility of both
        // tv_ensure and tv_revoke, because holders are recycled and would otherwise keep values
        // from an earlier row.
        if (TransactionType.SEND.equals(item.getType())) {
            if (mWarehouseId.equals(item.getOwnerWarehouseId())) {
                helper.setText(R.id.tv_come_from, String.format("需求方：%s", item.getToUserName()));
                helper.setText(R.id.tv_category, String.format("发出%s", item.getMaterialTypeName()));
                helper.setGone(R.id.tv_ensure, false);
                // A pending send: editable users get the revoke button and an empty status, while
                // others see the waiting text and no button.
                if (TransactionStatus.NEW.equals(item.getStatus())) {
                    helper.setText(R.id.tv_status, isEditable?"":"待对方签收");
                    helper.setGone(R.id.tv_revoke, isEditable);
                } else {
                    helper.setText(R.id.tv_status, "对方已签收");
                    helper.setGone(R.id.tv_revoke, false);
                }
            } else {
                helper.setText(R.id.tv_come_from, String.format("来源：%s", item.getOwnerUserName()));
                helper.setText(R.id.tv_category, String.format("收到%s", item.getMaterialTypeName()));
                helper.setGone(R.id.tv_revoke, false);
                // A pending receipt: editable users get the ensure button instead of the waiting
                // text.
                if (TransactionStatus.NEW.equals(item.getStatus())) {
                    helper.setText(R.id.tv_status, isEditable?"":"待签收");
                    helper.setGone(R.id.tv_ensure, isEditable);
                } else {
                    helper.setGone(R.id.tv_ensure, false);
                    helper.setText(R.id.tv_status, "已签收");
                }
            }
        } else {
            // Rows that are not SEND (orders) build all three labels from the static
            // WarehouseActivity.userOrCompany value.
            helper.setText(R.id.tv_come_from, "来源：" + WarehouseActivity.userOrCompany);
            helper.setText(R.id.tv_category, item.getMaterialTypeName() + WarehouseActivity.userOrCompany);
            helper.setText(R.id.tv_status, "已" + WarehouseActivity.userOrCompany);
            helper.setGone(R.id.tv_ensure, false);
            helper.setGone(R.id.tv_revoke, false);
        }
        // Clicks on these views reach the activity's OnItemChildClickListener together with the
        // row position.
        helper.addOnClickListener(R.id.tv_revoke);
        helper.addOnClickListener(R.id.tv_ensure);
    }
}
