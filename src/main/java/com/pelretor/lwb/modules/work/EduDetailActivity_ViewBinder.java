/*
 * Butter Knife binder that passes each bind request to EduDetailActivity_ViewBinding, which looks
 * up the views and returns the Unbinder.
 */
package com.pelretor.lwb.modules.work;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EduDetailActivity_ViewBinder implements ViewBinder<EduDetailActivity> {
  @Override public Unbinder bind(Finder finder, EduDetailActivity target, Object source) {
    return new EduDetailActivity_ViewBinding<>(target, finder, source);
  }
}
