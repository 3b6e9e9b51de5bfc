/*
 * Turns a bind request for ApplyFragment into a new ApplyFragment_ViewBinding over the same finder
 * and source, returned as Unbinder.
 */
package com.pelretor.lwb.modules.work.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ApplyFragment_ViewBinder implements ViewBinder<ApplyFragment> {
  @Override
  public Unbinder bind(Finder finder, ApplyFragment target, Object source) {
    return new ApplyFragment_ViewBinding<>(target, finder, source);
  }
}
