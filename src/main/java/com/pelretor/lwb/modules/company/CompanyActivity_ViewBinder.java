/*
 * Implements the view binder for CompanyActivity: bind wraps the target and source in a
 * CompanyActivity_ViewBinding and returns it as the Unbinder.
 */
package com.pelretor.lwb.modules.company;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 注意：
 * 该类为ButterKnife框架生成
 * ubind为CompanyActivity生成
 */
public final class CompanyActivity_ViewBinder implements ViewBinder<CompanyActivity> {
  @Override public Unbinder bind(Finder finder, CompanyActivity target, Object source) {
    return new CompanyActivity_ViewBinding<>(target, finder, source);
  }
}
