/*
 * Lets Butter Knife bind a ConsCompanyDetailActivity by passing target, finder and source
 * unchanged to ConsCompanyDetailActivity_ViewBinding, returned as its Unbinder.
 */
package com.pelretor.lwb.modules.work.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ConsCompanyDetailActivity_ViewBinder implements ViewBinder<ConsCompanyDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, ConsCompanyDetailActivity target, Object source) {
    return new ConsCompanyDetailActivity_ViewBinding<>(target, finder, source);
  }
}
