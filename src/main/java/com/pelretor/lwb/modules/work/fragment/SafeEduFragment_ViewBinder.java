/*
 * Binds a SafeEduFragment by casting source to View for SafeEduFragment_ViewBinding; the finder is
 * dropped, so a non-View source throws ClassCastException.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SafeEduFragment_ViewBinder implements ViewBinder<SafeEduFragment> {
  @Override
  public Unbinder bind(Finder finder, SafeEduFragment target, Object source) {
    return new SafeEduFragment_ViewBinding<>(target, (View) source);
  }
}
