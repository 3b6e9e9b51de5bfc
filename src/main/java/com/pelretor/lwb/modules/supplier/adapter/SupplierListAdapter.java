/*
 * Binds one supplier delivery per list row, showing creation time, delivery code, construction
 * company and address, and offers delete and detail buttons to the hosting screen's child click
 * listener.
 */
package com.pelretor.lwb.modules.supplier.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.materiel.SupplierDelivery;
import com.pelretor.util.DateUtils;

public class SupplierListAdapter extends BaseQuickAdapter<SupplierDelivery, BaseViewHolder> {

    /**
     * Pattern handed to DateUtils for the creation time, giving minute precision in the row.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";

    public SupplierListAdapter() {
        super(R.layout.recyclerview_item_supplier_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplierDelivery item) {

        // The delete button is visible only for deliveries whose status is NEW and hidden for
        // every other status; calling equals on the constant keeps a null status from throwing.
        helper.setText(R.id.tv_date, String.format("创建时间 %s", DateUtils.getDateFormat(DATE_FORMAT, item.getCreateTime())))
                .setText(R.id.tv_delivery_num, String.format("送货单号%s", item.getDeliveryCode()))
                .setText(R.id.tv_company, item.getConstructionCompanyName())
                .setText(R.id.tv_address, String.format("送货地址:%s", item.getAddress()))
                .setGone(R.id.btn_delete, SupplierDelivery.Status.NEW.equals(item.getStatus()));

                // Both ids are registered, so a child click listener sees exactly these two
                // buttons from this row layout.
                helper.addOnClickListener(R.id.btn_delete);
                helper.addOnClickListener(R.id.btn_detail);

    }
}
