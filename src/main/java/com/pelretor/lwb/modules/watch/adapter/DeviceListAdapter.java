/*
 * Binds each device to a list row showing its display name and a check control set from the
 * device's checked flag; convert reads that flag and never changes it.
 */
package com.pelretor.lwb.modules.watch.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.watch.Device;

/**
 * Watch Device List
 * <p/>
 */

public class DeviceListAdapter extends BaseQuickAdapter<Device,BaseViewHolder> {

    public DeviceListAdapter() {
        super(R.layout.recyclerview_item_device_list);
    }


    @Override
    protected void convert(BaseViewHolder holder, Device item) {
        holder.setText(R.id.tv_name , item.getDeviceShowName());
        holder.setChecked(R.id.check , item.isChecked());
    }
}
