/*
 * Gives ButterKnife the binding for ProjectActivity by creating a ProjectActivity_ViewBinding,
 * which is returned as its Unbinder.
 */
package com.pelretor.lwb.modules.company;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProjectActivity_ViewBinder implements ViewBinder<ProjectActivity> {
  @Override public Unbinder bind(Finder finder, ProjectActivity target, Object source) {
    return new ProjectActivity_ViewBinding<>(target, finder, source);
  }
}
