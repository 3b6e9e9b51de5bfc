/*
 * Returns a new TempSalaryFragment_ViewBinding built with the same target, finder and source,
 * which then owns lookup and unbinding of its views.
 */
package com.pelretor.lwb.modules.work.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TempSalaryFragment_ViewBinder implements ViewBinder<TempSalaryFragment> {
  @Override
  public Unbinder bind(Finder finder, TempSalaryFragment target, Object source) {
    return new TempSalaryFragment_ViewBinding<>(target, finder, source);
  }
}
