/*
 * Adds the company list view to the inherited page bindings. The constructor lets the superclass
 * bind the shared views first and then binds lv_company, and unbind releases the inherited
 * bindings before clearing mLvCompany.
 */
package com.pelretor.lwb.modules.company;

import android.widget.ListViewForScrollView;

import butterknife.internal.Finder;

import com.pelretor.lwb.R;

/**
 * 注意：
 * 该类为ButterKnife框架生成
 * ubind为CompanyActivity生成
 * 该类继承于BaseCompanyActivity_ViewBinding
 */
public class CompanyActivity_ViewBinding<T extends CompanyActivity> extends BaseCompanyActivity_ViewBinding<T> {

  public CompanyActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // A required lookup, so the lv_company view must be present in the layout.
    target.mLvCompany = finder.findRequiredViewAsType(source, R.id.lv_company, "field 'mLvCompany'", ListViewForScrollView.class);
  }

  @Override public void unbind() {
    T target = this.target;

    super.unbind();

    target.mLvCompany = null;
  }
}
