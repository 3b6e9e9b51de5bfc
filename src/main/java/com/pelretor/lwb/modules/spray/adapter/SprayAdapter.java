/*
 * Binds each Device to a list row showing its name, a status icon and a status line. The offline
 * check comes first, so an offline device shows the offline message whatever its spray state.
 * Otherwise the line reads either as spraying, coloured inline through HTML font tags, or as
 * switched off.
 */
package com.pelretor.lwb.modules.spray.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.watch.Device;

public class SprayAdapter extends BaseQuickAdapter<Device, BaseViewHolder> {
	public SprayAdapter() {
		super(R.layout.recyclerview_item_spray);
	}

	@Override
	protected void convert(BaseViewHolder helper, Device item) {
		helper.setText(R.id.tv_device, item.getDeviceName());
		helper.setImageResource(R.id.iv_status, item.getStatusImageRes());
		if(item.isDisconnect()){
			helper.setText(R.id.tv_status, "设备离线，请检查设备");
			helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.level_0));
		}else {
		 if (item.isSprayOpen()) {
			helper.setText(R.id.tv_status, Html.fromHtml("<font color='#cccccc'>当前设备</font><font color = '#63d460'>喷淋中</font>"));
		 } else {
				helper.setText(R.id.tv_status, "当前设备已关闭");
				helper.setTextColor(R.id.tv_status,mContext.getResources().getColor(R.color.level_0));
		 }
		}

	}
}
