/*
 * Butter Knife view binder for WelActFragment: it ignores the finder and casts source to a View
 * for WelActFragment_ViewBinding, so a non-View source throws ClassCastException.
 */
package com.pelretor.lwb.modules.welfare;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WelActFragment_ViewBinder implements ViewBinder<WelActFragment> {
  @Override public Unbinder bind(Finder finder, WelActFragment target, Object source) {
    return new WelActFragment_ViewBinding<>(target, (View) source);
  }
}
