/*
 * Creates the ProjectLaborCompanyActivity_ViewBinding for a ProjectLaborCompanyActivity, passing
 * the finder and source through so that binding resolves the views, then returns it as Unbinder.
 */
package com.pelretor.lwb.modules.work.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProjectLaborCompanyActivity_ViewBinder implements ViewBinder<ProjectLaborCompanyActivity> {
  @Override
  public Unbinder bind(Finder finder, ProjectLaborCompanyActivity target, Object source) {
    return new ProjectLaborCompanyActivity_ViewBinding<>(target, finder, source);
  }
}
