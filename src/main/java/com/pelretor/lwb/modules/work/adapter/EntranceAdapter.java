/*
 * Lists door entrance records, one row each, showing the door number, the time of the event as
 * HH:mm:ss and whether it was an entry or an exit. getView inflates the row only when no recycled
 * view is offered, keeps the three text views in a ViewHolder tag, and rewrites all three on every
 * bind. Two private helpers can put an icon or a partly colored label on the status view.
 */
package com.pelretor.lwb.modules.work.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.work.EntranceInfo;
import com.pelretor.util.DateUtils;

import java.util.List;

public class EntranceAdapter extends BaseAdapter {
	/**
	 * Held by reference; getCount reads its size on each call.
	 */
	private List<EntranceInfo> mEntranceInfoList;
	private Context mContext;


	public EntranceAdapter(Context context, List<EntranceInfo> entranceInfoList) {
		mContext = context;
		mEntranceInfoList = entranceInfoList;
	}

	@Override
	public int getCount() {
		return mEntranceInfoList.size();
	}


	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The position indexes directly into the list.
		final EntranceInfo ps = mEntranceInfoList.get(position);

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.listview_item_sign_history, null);
			holder.doorNum = (TextView) convertView.findViewById(R.id.tv_door_num);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.status = (TextView) convertView.findViewById(R.id.tv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every field is rewritten on each bind, so a recycled row keeps no text from an earlier
		// record.
		holder.doorNum.setText(String.format("门号：%s", ps.getDoorNum()));

		// 1 = entering, 2 = leaving
		if (ps.getIsInDoor() == 1){
			// All three branches format the same active time; only the status label differs
			// between them.
			holder.time.setText(DateUtils.getDateFormat("HH:mm:ss", ps.getActiveTime()));
			holder.status.setText("进门");
		}else if (ps.getIsInDoor() == 2){
			holder.time.setText(DateUtils.getDateFormat("HH:mm:ss", ps.getActiveTime()));
			holder.status.setText("出门");
		}else{
			// Any value other than 1 or 2 still shows the time, with the unknown label.
			holder.time.setText(DateUtils.getDateFormat("HH:mm:ss", ps.getActiveTime()));
			holder.status.setText("未知");
		}

		return convertView;
	}


	/**
	 * A resId of 0 removes any left icon; otherwise the bounds are set to the drawable's minimum
	 * size, because setCompoundDrawables draws nothing for a drawable whose bounds are empty.
	 */
	private void setStatusDrawable(ViewHolder holder, int resId) {
		if (resId == 0) {
			holder.status.setCompoundDrawables(null, null, null, null);
		} else {
			Drawable drawable = mContext.getResources().getDrawable(resId);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.status.setCompoundDrawables(drawable, null, null, null);
		}
	}
	
	private void setStatusText(ViewHolder holder, EntranceInfo ps, String text, int color) {
		// Builds "label：HH:mm:ss" from the given label and the record's active time.
		String textResult = String.format("%s：%s", text, DateUtils.getDateFormat("HH:mm:ss", ps.getActiveTime()));
		SpannableString sps = new SpannableString(textResult);
		// The color argument is a color resource id, resolved through the context's resources.
		ForegroundColorSpan fs = new ForegroundColorSpan(mContext.getResources().getColor(color));
		// Colors characters 0 to 3; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from
		// taking the color.
		sps.setSpan(fs, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.status.setText(sps);
	}

	static class ViewHolder {
		TextView doorNum;
		TextView time;
		TextView status;
	}
}
