/*
 * Butter Knife binder that passes each bind request to CopyOfSignActivity_ViewBinding, which looks
 * up the views and returns the Unbinder.
 */
package com.pelretor.lwb.modules.work;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CopyOfSignActivity_ViewBinder implements ViewBinder<CopyOfSignActivity> {
  @Override public Unbinder bind(Finder finder, CopyOfSignActivity target, Object source) {
    return new CopyOfSignActivity_ViewBinding<>(target, finder, source);
  }
}
