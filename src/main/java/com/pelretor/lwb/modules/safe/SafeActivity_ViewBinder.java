/*
 * Butter Knife view binder for SafeActivity: bind passes the target, finder and source to a new
 * SafeActivity_ViewBinding and returns it as the Unbinder.
 */
package com.pelretor.lwb.modules.safe;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SafeActivity_ViewBinder implements ViewBinder<SafeActivity> {
  @Override public Unbinder bind(Finder finder, SafeActivity target, Object source) {
    return new SafeActivity_ViewBinding<>(target, finder, source);
  }
}
