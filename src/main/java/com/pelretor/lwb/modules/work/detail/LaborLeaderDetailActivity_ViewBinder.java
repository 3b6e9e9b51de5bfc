/*
 * Binds a LaborLeaderDetailActivity by constructing LaborLeaderDetailActivity_ViewBinding with the
 * same target, finder and source it receives, returning it for later unbinding.
 */
package com.pelretor.lwb.modules.work.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LaborLeaderDetailActivity_ViewBinder implements ViewBinder<LaborLeaderDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, LaborLeaderDetailActivity target, Object source) {
    return new LaborLeaderDetailActivity_ViewBinding<>(target, finder, source);
  }
}
