/*
 * Produces a CompanyFragment_ViewBinding from the finder, target and source given by Butter Knife
 * and returns it as Unbinder.
 */
package com.pelretor.lwb.modules.work.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CompanyFragment_ViewBinder implements ViewBinder<CompanyFragment> {
  @Override
  public Unbinder bind(Finder finder, CompanyFragment target, Object source) {
    return new CompanyFragment_ViewBinding<>(target, finder, source);
  }
}
