/*
 * Gives ButterKnife the binding for TopCompanyActivity by creating a
 * TopCompanyActivity_ViewBinding, which is returned as its Unbinder.
 */
package com.pelretor.lwb.modules.company;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TopCompanyActivity_ViewBinder implements ViewBinder<TopCompanyActivity> {
  @Override public Unbinder bind(Finder finder, TopCompanyActivity target, Object source) {
    return new TopCompanyActivity_ViewBinding<>(target, finder, source);
  }
}
