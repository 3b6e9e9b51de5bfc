/*
 * Extends the base company binding so both the inherited views and this screen's project list are
 * set on bind and cleared on unbind.
 */
package com.pelretor.lwb.modules.company;

import android.widget.ListViewForScrollView;

import butterknife.internal.Finder;

import com.pelretor.lwb.R;

public class ManagerActivity_ViewBinding<T extends ManagerActivity> extends BaseCompanyActivity_ViewBinding<T> {
  public ManagerActivity_ViewBinding(T target, Finder finder, Object source) {
    // The base fields are bound first. The project list is required and must be a
    // ListViewForScrollView, or the lookup fails.
    super(target, finder, source);

    target.mLvCompany = finder.findRequiredViewAsType(source, R.id.lv_company, "field 'mLvCompany'", ListViewForScrollView.class);
  }

  @Override public void unbind() {
    // The target is read into a local before super.unbind() so the field can still be cleared,
    // whatever the base does with its stored target.
    T target = this.target;

    super.unbind();

    target.mLvCompany = null;
  }
}
