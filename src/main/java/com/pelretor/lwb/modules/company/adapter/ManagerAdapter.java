/*
 * Lists projects in the shared company row layout. Each row reuses the base adapter's holder but
 * trades the address line for a manager line.
 */
package com.pelretor.lwb.modules.company.adapter;

import android.content.Context;
import android.view.View;

import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.project.Project;

import java.util.List;

public class ManagerAdapter extends BaseCompanyAdapter<Project> {
	public ManagerAdapter(List<Project> list, Context context, boolean isShow) {
		super(list,context,isShow);
	}

	@Override
    protected void setView(Project item,VH holder){
		holder.address.setVisibility(View.GONE);
		holder.icon.setImageResource(R.drawable.companyal_project);
		holder.name.setText(item.getName());
		// The manager view is made visible here because project rows use it in place of the hidden
		// address view. It shows a label followed by the charge person's name.
		holder.manager.setVisibility(View.VISIBLE);
		holder.manager.setText("项目经理："+item.getChargePeopleName());
	}

}
