/*
 * Binds one warehouse transaction per row, showing either a company row or a person row with a
 * phone icon.
 */
package com.pelretor.lwb.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.WarehouseResult;

public class ReceiveSendAdapter extends BaseQuickAdapter<WarehouseResult.WarehouseTransaction, BaseViewHolder> {

    public ReceiveSendAdapter() {
        super(R.layout.recyclerview_item_receive_send);
    }

    @Override
    protected void convert(BaseViewHolder helper, WarehouseResult.WarehouseTransaction item) {

        // A company only needs tv_company; a person needs a name and a company label.
        if (item.isCompany()) {
            helper.setText(R.id.tv_company, item.getFromUserName());
        } else {
            helper.setText(R.id.tv_name, item.getFromUserName());
            helper.setText(R.id.tv_user_company, item.getCompanyName());
        }

        // setVisible(false) makes a view INVISIBLE and so keeps its space, while setGone(false)
        // removes tv_company entirely. Every visibility is set on each bind because rows are
        // recycled.
        helper.setVisible(R.id.tv_name, !item.isCompany());
        helper.setVisible(R.id.tv_user_company, !item.isCompany());
        helper.setGone(R.id.tv_company, item.isCompany());
        helper.setVisible(R.id.iv_phone, !item.isCompany());

        // Taps on the phone icon go to the adapter's child-click listener.
        helper.addOnClickListener(R.id.iv_phone);
    }

}
