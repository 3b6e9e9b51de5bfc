/*
 * Builds a DetailActivity_ViewBinding from the given finder, target and source and returns it so
 * the caller can unbind later.
 */
package com.pelretor.lwb.modules.work.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetailActivity_ViewBinder implements ViewBinder<DetailActivity> {
  @Override
  public Unbinder bind(Finder finder, DetailActivity target, Object source) {
    return new DetailActivity_ViewBinding<>(target, finder, source);
  }
}
