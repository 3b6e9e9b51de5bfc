/*
 * Butter Knife view binder for SelectProjectActivity: bind passes the target, finder and source to
 * a new SelectProjectActivity_ViewBinding and returns it as the Unbinder.
 */
package com.pelretor.lwb.modules.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectProjectActivity_ViewBinder implements ViewBinder<SelectProjectActivity> {
  @Override public Unbinder bind(Finder finder, SelectProjectActivity target, Object source) {
    return new SelectProjectActivity_ViewBinding<>(target, finder, source);
  }
}
