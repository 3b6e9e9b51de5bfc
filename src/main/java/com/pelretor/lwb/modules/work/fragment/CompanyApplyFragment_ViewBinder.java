/*
 * Forwards target, finder and source into a new CompanyApplyFragment_ViewBinding and returns it,
 * so unbinding goes through that object.
 */
package com.pelretor.lwb.modules.work.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CompanyApplyFragment_ViewBinder implements ViewBinder<CompanyApplyFragment> {
  @Override
  public Unbinder bind(Finder finder, CompanyApplyFragment target, Object source) {
    return new CompanyApplyFragment_ViewBinding<>(target, finder, source);
  }
}
