/*
 * Hands ButterKnife a WorkActivity_ViewBinding built from the finder and source, which binds
 * WorkActivity's annotated view fields.
 */
package com.pelretor.lwb.modules.work;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WorkActivity_ViewBinder implements ViewBinder<WorkActivity> {
  @Override
  public Unbinder bind(Finder finder, WorkActivity target, Object source) {
    return new WorkActivity_ViewBinding<>(target, finder, source);
  }
}
