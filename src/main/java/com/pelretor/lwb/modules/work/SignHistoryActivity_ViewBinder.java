/*
 * Gives ButterKnife a binder for SignHistoryActivity by creating a SignHistoryActivity_ViewBinding
 * over the given finder and source.
 */
package com.pelretor.lwb.modules.work;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignHistoryActivity_ViewBinder implements ViewBinder<SignHistoryActivity> {
  @Override public Unbinder bind(Finder finder, SignHistoryActivity target, Object source) {
    return new SignHistoryActivity_ViewBinding<>(target, finder, source);
  }
}
