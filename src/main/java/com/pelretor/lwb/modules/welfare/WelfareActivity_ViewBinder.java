/*
 * Butter Knife view binder for WelfareActivity: bind passes the target, finder and source to a new
 * WelfareActivity_ViewBinding and returns it as the Unbinder.
 */
package com.pelretor.lwb.modules.welfare;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WelfareActivity_ViewBinder implements ViewBinder<WelfareActivity> {
  @Override public Unbinder bind(Finder finder, WelfareActivity target, Object source) {
    return new WelfareActivity_ViewBinding<>(target, finder, source);
  }
}
