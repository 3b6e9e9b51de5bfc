/*
 * Hands ThreeEduFragment_ViewBinding the fragment plus its source cast to View; finder goes
 * unused, and a non-View source throws ClassCastException.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ThreeEduFragment_ViewBinder implements ViewBinder<ThreeEduFragment> {
  @Override
  public Unbinder bind(Finder finder, ThreeEduFragment target, Object source) {
    return new ThreeEduFragment_ViewBinding<>(target, (View) source);
  }
}
