/*
 * Passes the RegularEduFragment and its source, cast to View, into RegularEduFragment_ViewBinding;
 * finder is not used, and other source types throw ClassCastException.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RegularEduFragment_ViewBinder implements ViewBinder<RegularEduFragment> {
  @Override
  public Unbinder bind(Finder finder, RegularEduFragment target, Object source) {
    return new RegularEduFragment_ViewBinding<>(target, (View) source);
  }
}
