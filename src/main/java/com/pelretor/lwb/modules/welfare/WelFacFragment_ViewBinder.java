/*
 * Butter Knife view binder for WelFacFragment: it ignores the finder and casts source to a View
 * for WelFacFragment_ViewBinding, so a non-View source throws ClassCastException.
 */
package com.pelretor.lwb.modules.welfare;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WelFacFragment_ViewBinder implements ViewBinder<WelFacFragment> {
  @Override public Unbinder bind(Finder finder, WelFacFragment target, Object source) {
    return new WelFacFragment_ViewBinding<>(target, (View) source);
  }
}
