/*
 * Binds one row of the delivery-note list: number, status, company, supplier contact, a date and
 * one action button. The stored user is read once when the adapter is created, and it sets the
 * button label for notes still in SENDED status.
 */
package com.pelretor.lwb.modules.delivery.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.materiel.SupplierDelivery;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.util.DateUtils;
import com.pelretor.util.TypeUtil;

public class DeliveryListAdapter extends BaseQuickAdapter<SupplierDelivery, BaseViewHolder> {
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm";
    private User mUser;

    public DeliveryListAdapter() {
        super(R.layout.recyclerview_item_delivery_list);
        mUser = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplierDelivery item) {
        // A sent note shows the signing label only to a sign person. Everyone else, and every note
        // in another status, sees the details label.
        if (SupplierDelivery.Status.SENDED.equals(item.getStatus())) {
            if (TypeUtil.isSignPerson(mUser)) {
                helper.setText(R.id.btn_delivery, "签收");
            } else {
                helper.setText(R.id.btn_delivery, "查看详情");
            }
            // The date follows the status: send time while SENDED, receive time otherwise, as in
            // DeliveryInfoAdapter.
            helper.setText(R.id.tv_date,
                    String.format("发货时间 %s", DateUtils.getDateFormat(DATE_FORMAT, item.getSendedTime())));
        } else {
            helper.setText(R.id.tv_date,
                    String.format("收货时间 %s", DateUtils.getDateFormat(DATE_FORMAT, item.getReceivedTime())));
            helper.setText(R.id.btn_delivery, "查看详情");
        }

        helper.setText(R.id.tv_delivery_num, String.format("送货单号%s", item.getDeliveryCode()))
                .setText(R.id.tv_status, item.getStatusStr())
                .setText(R.id.tv_company, item.getConstructionCompanyName())
                .setText(R.id.tv_supplier, String.format("供应商联系人:%s", item.getSupplierPeople()));
        // Taps on the button reach the adapter's child-click listener with this row's position.
        // The label text is not passed along.
        helper.addOnClickListener(R.id.btn_delivery);

    }
}
