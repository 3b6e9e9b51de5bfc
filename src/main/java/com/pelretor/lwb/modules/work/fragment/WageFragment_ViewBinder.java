/*
 * Turns a bind call for WageFragment into a new WageFragment_ViewBinding over the given finder and
 * source, returned as Unbinder.
 */
package com.pelretor.lwb.modules.work.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WageFragment_ViewBinder implements ViewBinder<WageFragment> {
  @Override
  public Unbinder bind(Finder finder, WageFragment target, Object source) {
    return new WageFragment_ViewBinding<>(target, finder, source);
  }
}
