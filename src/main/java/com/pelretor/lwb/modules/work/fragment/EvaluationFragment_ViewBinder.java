/*
 * Creates an EvaluationFragment_ViewBinding with the same target, finder and source it is given
 * and returns it as the Unbinder.
 */
package com.pelretor.lwb.modules.work.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvaluationFragment_ViewBinder implements ViewBinder<EvaluationFragment> {
  @Override
  public Unbinder bind(Finder finder, EvaluationFragment target, Object source) {
    return new EvaluationFragment_ViewBinding<>(target, finder, source);
  }
}
