/*
 * Butter Knife view binder for SafeFragment: it ignores the finder and casts source to a View for
 * SafeFragment_ViewBinding, so a non-View source throws ClassCastException.
 */
package com.pelretor.lwb.modules.safe;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SafeFragment_ViewBinder implements ViewBinder<SafeFragment> {
  @Override public Unbinder bind(Finder finder, SafeFragment target, Object source) {
    return new SafeFragment_ViewBinding<>(target, (View) source);
  }
}
