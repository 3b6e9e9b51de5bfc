/*
 * Builds a ReviewFragment_ViewBinding from the finder, target and source it receives and returns
 * it so views can be unbound.
 */
package com.pelretor.lwb.modules.work.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ReviewFragment_ViewBinder implements ViewBinder<ReviewFragment> {
  @Override
  public Unbinder bind(Finder finder, ReviewFragment target, Object source) {
    return new ReviewFragment_ViewBinding<>(target, finder, source);
  }
}
