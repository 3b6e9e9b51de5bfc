/*
 * Binds a BackFragment by casting source to View for BackFragment_ViewBinding; finder is unused,
 * and a non-View source throws ClassCastException.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BackFragment_ViewBinder implements ViewBinder<BackFragment> {
  @Override
  public Unbinder bind(Finder finder, BackFragment target, Object source) {
    return new BackFragment_ViewBinding<>(target, (View) source);
  }
}
