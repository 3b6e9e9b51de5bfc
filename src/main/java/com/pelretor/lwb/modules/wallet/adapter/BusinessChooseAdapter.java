/*
 * Fills each row of a checkable shop list with the shop name and a check state, reusing the
 * device-list row layout.
 */
package com.pelretor.lwb.modules.wallet.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.wallet.ShopInfo;

public class BusinessChooseAdapter extends BaseQuickAdapter<ShopInfo, BaseViewHolder> {

    public BusinessChooseAdapter() {
        super(R.layout.recyclerview_item_device_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopInfo item) {
        helper.setText(R.id.tv_name, item.getShopName());
        // The check mark is taken from the item on every bind, so a toggle only lasts if the
        // ShopInfo item itself is changed and the row is rebound.
        helper.setChecked(R.id.check, item.isChecked());
    }

}
