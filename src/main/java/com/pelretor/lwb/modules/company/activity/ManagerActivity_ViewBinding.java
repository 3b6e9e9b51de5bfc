/*
 * Extends the company screen's binding by looking up the project list view and setting it to null
 * again on unbind.
 */
package com.pelretor.lwb.modules.company.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class ManagerActivity_ViewBinding<T extends ManagerActivity> extends BaseCompanyActivity_ViewBinding<T> {

    @UiThread
    public ManagerActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.mLvCompany = Utils.findRequiredViewAsType(source, R.id.lv_company, "field 'mLvCompany'", RecyclerView.class);
    }


    @Override
    public void unbind() {
        // The target is read into a local before the parent's unbind runs, so this field can still
        // be cleared afterwards.
        T target = (T) this.target;

        super.unbind();

        target.mLvCompany = null;
    }
}
