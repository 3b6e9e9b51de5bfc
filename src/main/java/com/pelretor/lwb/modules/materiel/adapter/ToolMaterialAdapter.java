/*
 * Binds warehouse sub-items to rows showing who holds the item, its amount and direction, and the
 * not-received and waiting-to-confirm totals. A send button is shown only to users whose role
 * allows editing the material warehouse.
 */
package com.pelretor.lwb.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.warehouse.MaterialType;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseSubItem;
import com.pelretor.util.AuthUtil;

public class ToolMaterialAdapter extends BaseQuickAdapter<WarehouseSubItem, BaseViewHolder> {
    private int mType;// 0 是合包人 1是分包商
    private static final int TYPE_PERSON = 0;
    private static final int TYPE_COMPANY = 1;
    /**
     * The role check runs once, in the constructor, so a role change takes effect only when a new
     * adapter is built.
     */
    private boolean isEditable;

    public ToolMaterialAdapter(int type) {
        super(R.layout.recyclerview_item_tool_material);
        mType = type;
        isEditable = AuthUtil.isMaterialWarehouseEditEnable(AppApplication.getInstance().getCenters()
                .getPreferenceCenter().getUserRole());
    }

    @Override
    protected void convert(BaseViewHolder helper, WarehouseSubItem item) {

        // In the person layout the name is shown and the company goes in tv_user_company. In the
        // company layout the name is hidden and fromUserName is placed in tv_company instead.
        if (mType == TYPE_PERSON) {
            helper.setText(R.id.tv_name, item.getFromUserName());
            helper.setVisible(R.id.tv_name, true);
            helper.setText(R.id.tv_user_company, item.getCompanyName());
        } else {
            helper.setVisible(R.id.tv_name, false);
            helper.setText(R.id.tv_company, item.getFromUserName());
        }
        // A positive amount counts as received. The button becomes "归还" for tools and "退回" for any
        // other type. An amount of zero or less, such as 0, falls to the else branch and is shown
        // as "发出" with "下发".
        if (item.getAmount() > 0) {
            helper.setText(R.id.tv_count_status, "收到");
            helper.setText(R.id.tv_count, item.getFormatAmount());
            helper.setBackgroundRes(R.id.tv_send, R.drawable.shape_n_yellow_corner15dp);
            helper.setText(R.id.tv_send, MaterialType.TOOL.equals(item.getMaterialType()) ? "归还" : "退回");
        } else {
            helper.setBackgroundRes(R.id.tv_send, R.drawable.shape_n_blue_light_corner15dp);
            helper.setText(R.id.tv_count, item.getFormatAmount());
            helper.setText(R.id.tv_send, "下发");
            helper.setText(R.id.tv_count_status, "发出");
        }
        helper.setText(R.id.tv_not_sign, item.getFormatNum(item.getTotalNotRecieve()));
        helper.setText(R.id.tv_unsure, item.getFormatNum(item.getTotalWaitConfirm()));
        // setGone shows the button when isEditable is true and removes it otherwise.
        helper.setGone(R.id.tv_send, isEditable);
        // Taps on the name and on the send button go to the child-click listener.
        helper.addOnClickListener(R.id.tv_name).addOnClickListener(R.id.tv_send);
    }
}
