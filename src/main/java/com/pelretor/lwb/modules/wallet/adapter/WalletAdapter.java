/*
 * Binds a user's payment records: shop name, time to the minute, order number, payment method
 * name, and the amount shown with its sign reversed.
 */
package com.pelretor.lwb.modules.wallet.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.wallet.UserPayRecord;
import com.pelretor.util.DateUtils;

public class WalletAdapter extends BaseQuickAdapter<UserPayRecord, BaseViewHolder> {

    public WalletAdapter() {
        super(R.layout.recyclerview_item_wallet);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserPayRecord item) {
        helper.setText(R.id.tv_business, item.getShopName());
        helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getTime()));
        helper.setText(R.id.tv_order_num, "订单号:" + item.getOrderCode());
        // The stored amount is shown negated. 25.0 gives "-25.00", with the minus supplied by the
        // format. -10.0 gives "+10.00", with the plus written explicitly. Zero takes the first
        // branch, and negating 0.0 gives "-0.00".
        if (item.getAmount() >= 0) {
            helper.setText(R.id.tv_money, String.format("%.02f", -item.getAmount()));
        } else {
            helper.setText(R.id.tv_money, String.format("+%.02f", -item.getAmount()));
        }
        helper.setText(R.id.tv_method, item.getMethod().getName());
    }
}
