/*
 * Butter Knife view binder for WelPostFragment: it ignores the finder and casts source to a View
 * for WelPostFragment_ViewBinding, so a non-View source throws ClassCastException.
 */
package com.pelretor.lwb.modules.welfare;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WelPostFragment_ViewBinder implements ViewBinder<WelPostFragment> {
  @Override public Unbinder bind(Finder finder, WelPostFragment target, Object source) {
    return new WelPostFragment_ViewBinding<>(target, (View) source);
  }
}
