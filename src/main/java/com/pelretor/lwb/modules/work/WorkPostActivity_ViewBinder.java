/*
 * Hands Butter Knife a factory that binds WorkPostActivity views by building a
 * WorkPostActivity_ViewBinding, whose unbind later clears them.
 */
package com.pelretor.lwb.modules.work;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WorkPostActivity_ViewBinder implements ViewBinder<WorkPostActivity> {
  @Override
  public Unbinder bind(Finder finder, WorkPostActivity target, Object source) {
    return new WorkPostActivity_ViewBinding<>(target, finder, source);
  }
}
