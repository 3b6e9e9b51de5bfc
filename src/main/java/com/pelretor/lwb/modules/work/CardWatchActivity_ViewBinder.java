/*
 * Creates the CardWatchActivity_ViewBinding that fills the activity's picture grid, returned as
 * the Unbinder that later clears it.
 */
package com.pelretor.lwb.modules.work;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CardWatchActivity_ViewBinder implements ViewBinder<CardWatchActivity> {
  @Override
  public Unbinder bind(Finder finder, CardWatchActivity target, Object source) {
    return new CardWatchActivity_ViewBinding<>(target, finder, source);
  }
}
