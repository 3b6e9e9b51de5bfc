/*
 * Creates a JobActivity_ViewBinding for the given activity; the returned Unbinder clears those
 * views later.
 */
package com.pelretor.lwb.modules.work;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JobActivity_ViewBinder implements ViewBinder<JobActivity> {
  @Override public Unbinder bind(Finder finder, JobActivity target, Object source) {
    return new JobActivity_ViewBinding<>(target, finder, source);
  }
}
