/*
 * Binds Organization entries into the rows that the base company adapter builds. setView copies
 * each organization's address and name into the row holder's two text views.
 */
package com.pelretor.lwb.modules.company.adapter;

import android.content.Context;

import com.pelretor.lwb.bean.ne.organization.Organization;

import java.util.List;

public class CompanyAdapter extends BaseCompanyAdapter<Organization> {
	public CompanyAdapter(List<Organization> list,Context context, boolean isShow) {
		super(list,context,isShow);
	}

	@Override
    protected void setView(Organization item,VH holder){
		holder.address.setText(item.getAddress());
		holder.name.setText(item.getName());
	}


}
