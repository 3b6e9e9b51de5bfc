/*
 * Butter Knife view binder for DicActivity: bind passes the target, finder and source to a new
 * DicActivity_ViewBinding and returns it as the Unbinder.
 */
package com.pelretor.lwb.modules.dic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DicActivity_ViewBinder implements ViewBinder<DicActivity> {
  @Override public Unbinder bind(Finder finder, DicActivity target, Object source) {
    return new DicActivity_ViewBinding<>(target, finder, source);
  }
}
