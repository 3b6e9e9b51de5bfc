/*
 * Creates the BonusGetActivity_ViewBinding that fills a BonusGetActivity's views, returned as the
 * Unbinder that later clears them.
 */
package com.pelretor.lwb.modules.work;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BonusGetActivity_ViewBinder implements ViewBinder<BonusGetActivity> {
  @Override
  public Unbinder bind(Finder finder, BonusGetActivity target, Object source) {
    return new BonusGetActivity_ViewBinding<>(target, finder, source);
  }
}
