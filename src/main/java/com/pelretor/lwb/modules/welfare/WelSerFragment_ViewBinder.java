/*
 * Butter Knife view binder for WelSerFragment: it ignores the finder and casts source to a View
 * for WelSerFragment_ViewBinding, so a non-View source throws ClassCastException.
 */
package com.pelretor.lwb.modules.welfare;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WelSerFragment_ViewBinder implements ViewBinder<WelSerFragment> {
  @Override public Unbinder bind(Finder finder, WelSerFragment target, Object source) {
    return new WelSerFragment_ViewBinding<>(target, (View) source);
  }
}
