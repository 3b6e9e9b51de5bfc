/*
 * Butter Knife binder that creates a BaseInfoActivity_ViewBinding to bind the activity's annotated
 * views from the given source.
 */
package com.pelretor.lwb.modules.work;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BaseInfoActivity_ViewBinder implements ViewBinder<BaseInfoActivity> {
  @Override public Unbinder bind(Finder finder, BaseInfoActivity target, Object source) {
    return new BaseInfoActivity_ViewBinding<>(target, finder, source);
  }
}
