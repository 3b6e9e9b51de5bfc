/*
 * Factory for LaborDetailActivity bindings: it forwards finder, target and source into a new
 * LaborDetailActivity_ViewBinding and returns that Unbinder.
 */
package com.pelretor.lwb.modules.work.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LaborDetailActivity_ViewBinder implements ViewBinder<LaborDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, LaborDetailActivity target, Object source) {
    return new LaborDetailActivity_ViewBinding<>(target, finder, source);
  }
}
