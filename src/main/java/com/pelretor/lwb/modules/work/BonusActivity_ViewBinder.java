/*
 * Creates the BonusActivity_ViewBinding that fills a BonusActivity's views, returned as the
 * Unbinder that later clears them.
 */
package com.pelretor.lwb.modules.work;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BonusActivity_ViewBinder implements ViewBinder<BonusActivity> {
  @Override
  public Unbinder bind(Finder finder, BonusActivity target, Object source) {
    return new BonusActivity_ViewBinding<>(target, finder, source);
  }
}
