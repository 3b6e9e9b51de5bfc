/*
 * Binds recharge and refund records. Each row gets a title built from the method name, a success
 * text and an optional user-name suffix, plus the time, serial number and signed amount. A
 * non-negative amount is treated as a recharge and a negative one as a refund.
 */
package com.pelretor.lwb.modules.wallet.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.wallet.UserPayRecharge;
import com.pelretor.util.DateUtils;

public class WalletRechargeAdapter extends BaseQuickAdapter<UserPayRecharge, BaseViewHolder> {

    /**
     * False unless the one-argument constructor passes true. WalletRechargeActivity uses the
     * no-argument form, so its rows show no names.
     */
    boolean isShowName;

    public WalletRechargeAdapter() {
        super(R.layout.recyclerview_item_wallet_recharge);
    }

    public WalletRechargeAdapter(boolean isShowName) {
        super(R.layout.recyclerview_item_wallet_recharge);
        this.isShowName = isShowName;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, UserPayRecharge item) {
        String method = item.getMethodName();
        // Empty when names are hidden, so the title ends right after the status text.
        String name = "";
        if (isShowName) {
            name = "丨" + item.getUserName();
        }
        // A zero amount counts as a recharge. Method "A" with amount 50 gives "A充值成功", and with
        // names shown for user "B" it gives "A充值成功丨B".
        helper.setText(R.id.tv_business,
                item.getAmount() >= 0 ? String.format("%s充值成功%s", method, name) : String.format("%s退款成功%s", method, name));
        helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getTime()));
        helper.setText(R.id.tv_order_num, "流水号:" + item.getOrderCode());
        // A recharge gets an explicit plus and a refund keeps the minus from the format, so 50
        // shows as "+50.00" and -20 shows as "-20.00".
        if (item.getAmount() >= 0) {
            helper.setText(R.id.tv_money, String.format("+%.02f", item.getAmount()));
        } else {//退款的话金额为负
            helper.setText(R.id.tv_money, String.format("%.02f", item.getAmount()));
        }
    }
}
