/*
 * Adds the company list binding on top of the bindings BaseCompanyActivity_ViewBinding makes for
 * the base screen.
 */
package com.pelretor.lwb.modules.company.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class TopCompanyActivity_ViewBinding<T extends TopCompanyActivity> extends BaseCompanyActivity_ViewBinding<T> {

    @UiThread
    public TopCompanyActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mLvCompany = Utils.findRequiredViewAsType(source, R.id.lv_company, "field 'mLvCompany'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Takes target before super.unbind clears this.target, so the list field can still be
        // nulled afterwards. If bindings were already cleared, super.unbind throws before this
        // point.
        T target = this.target;

        super.unbind();

        target.mLvCompany = null;
    }
}
