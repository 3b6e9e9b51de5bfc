/*
 * Entry point that creates a WorkListActivity_ViewBinding to fill WorkListActivity's views from
 * the given source.
 */
package com.pelretor.lwb.modules.work;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WorkListActivity_ViewBinder implements ViewBinder<WorkListActivity> {
  @Override
  public Unbinder bind(Finder finder, WorkListActivity target, Object source) {
    return new WorkListActivity_ViewBinding<>(target, finder, source);
  }
}
