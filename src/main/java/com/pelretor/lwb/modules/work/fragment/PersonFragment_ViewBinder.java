/*
 * Casts source to View and passes it with the PersonFragment to PersonFragment_ViewBinding; finder
 * is ignored, so source must be a View.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonFragment_ViewBinder implements ViewBinder<PersonFragment> {
  @Override
  public Unbinder bind(Finder finder, PersonFragment target, Object source) {
    return new PersonFragment_ViewBinding<>(target, (View) source);
  }
}
