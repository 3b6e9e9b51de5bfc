/*
 * Binds a TempSalaryDetailFragment by casting source to View and passing both to
 * TempSalaryDetailFragment_ViewBinding; finder is ignored, so source must be a View.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TempSalaryDetailFragment_ViewBinder implements ViewBinder<TempSalaryDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, TempSalaryDetailFragment target, Object source) {
    return new TempSalaryDetailFragment_ViewBinding<>(target, (View) source);
  }
}
