/*
 * Gives ButterKnife the binder for SignStaffActivity by building a SignStaffActivity_ViewBinding
 * over the finder and source.
 */
package com.pelretor.lwb.modules.work;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SignStaffActivity_ViewBinder implements ViewBinder<SignStaffActivity> {
  @Override public Unbinder bind(Finder finder, SignStaffActivity target, Object source) {
    return new SignStaffActivity_ViewBinding<>(target, finder, source);
  }
}
