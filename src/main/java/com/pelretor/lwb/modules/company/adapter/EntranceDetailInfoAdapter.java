package com.pelretor.lwb.modules.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.EntranceDetail;
import com.pelretor.util.DateUtils;

import java.util.List;

/**
 * 入场明细: the people of one team who entered on the chosen day, with the time they came in.
 * Holds the caller's list, which the caller refills in place before notifying.
 */
public class EntranceDetailInfoAdapter extends BaseAdapter {
	private List<EntranceDetail> mDetails;
	private LayoutInflater mInflater;

	public EntranceDetailInfoAdapter(List<EntranceDetail> details, Context context) {
		mDetails = details;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return mDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: mInflater.inflate(R.layout.listview_item_entrance_detail, parent, false);
		EntranceDetail detail = mDetails.get(position);
		TextView name = (TextView) row.findViewById(R.id.tv_name);
		TextView time = (TextView) row.findViewById(R.id.tv_time);
		name.setText(detail.getUserName());
		time.setText(DateUtils.getDateFormat("HH:mm", detail.getActiveTime()));
		return row;
	}
}
