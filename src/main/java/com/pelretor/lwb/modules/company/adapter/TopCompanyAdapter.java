/*
 * Binds GroupCompanyUser entries into the base company adapter's rows, showing each user's name
 * and address.
 */
package com.pelretor.lwb.modules.company.adapter;

import android.content.Context;

import com.pelretor.lwb.bean.ne.user.GroupCompanyUser;

import java.util.List;

public class TopCompanyAdapter extends BaseCompanyAdapter<GroupCompanyUser>{
	public TopCompanyAdapter(List<GroupCompanyUser> list,Context context, boolean isShow) {
		super(list,context,isShow);
	}

	@Override
    protected void setView(GroupCompanyUser item,VH holder) {
		// A null entry leaves the row's views as they were, with no text set.
		if(item==null)return;
		holder.address.setText(item.getAddress());
		holder.name.setText(item.getName());
	}
}
