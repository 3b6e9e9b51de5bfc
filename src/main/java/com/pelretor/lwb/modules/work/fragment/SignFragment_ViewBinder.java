/*
 * Creates a SignFragment_ViewBinding from the fragment and its source cast to View; finder is
 * unused and a non-View source fails the cast.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignFragment_ViewBinder implements ViewBinder<SignFragment> {
  @Override
  public Unbinder bind(Finder finder, SignFragment target, Object source) {
    return new SignFragment_ViewBinding<>(target, (View) source);
  }
}
