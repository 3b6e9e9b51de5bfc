/*
 * Butter Knife view binder for BackListActivity: bind passes the target, finder and source to a
 * new BackListActivity_ViewBinding and returns it as the Unbinder.
 */
package com.pelretor.lwb.modules.work;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BackListActivity_ViewBinder implements ViewBinder<BackListActivity> {
  @Override public Unbinder bind(Finder finder, BackListActivity target, Object source) {
    return new BackListActivity_ViewBinding<>(target, finder, source);
  }
}
