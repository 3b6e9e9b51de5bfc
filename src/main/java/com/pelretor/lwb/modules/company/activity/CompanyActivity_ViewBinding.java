/*
 * Binds the lv_company RecyclerView on top of the base screen's bindings and clears it again on
 * unbind.
 */
package com.pelretor.lwb.modules.company.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class CompanyActivity_ViewBinding<T extends CompanyActivity> extends BaseCompanyActivity_ViewBinding<T>
{

	@UiThread
	public CompanyActivity_ViewBinding(T target, View source)
	{
		super(target, source);

		target.mLvCompany = Utils.findRequiredViewAsType(source, R.id.lv_company, "field 'mLvCompany'", RecyclerView.class);
	}

	@Override
	public void unbind()
	{
		// The target is read before the base unbind runs, so this subclass can still clear its own
		// field afterwards.
		T target = this.target;

		super.unbind();

		target.mLvCompany = null;
	}
}
