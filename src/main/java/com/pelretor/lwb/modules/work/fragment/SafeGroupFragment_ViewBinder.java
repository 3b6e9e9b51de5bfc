/*
 * Forwards the SafeGroupFragment with finder and source into a new SafeGroupFragment_ViewBinding,
 * returned as the Unbinder that later clears it.
 */
package com.pelretor.lwb.modules.work.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SafeGroupFragment_ViewBinder implements ViewBinder<SafeGroupFragment> {
  @Override
  public Unbinder bind(Finder finder, SafeGroupFragment target, Object source) {
    return new SafeGroupFragment_ViewBinding<>(target, finder, source);
  }
}
