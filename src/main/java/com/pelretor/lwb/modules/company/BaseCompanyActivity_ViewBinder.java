/*
 * Implements the view binder for BaseCompanyActivity: bind wraps the target and view source in a
 * new BaseCompanyActivity_ViewBinding and returns it as the Unbinder.
 */
package com.pelretor.lwb.modules.company;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * 注意：
 * 该类为ButterKnife框架生成
 * ubind为BaseCompanyActivity生成
 */
public final class BaseCompanyActivity_ViewBinder implements ViewBinder<BaseCompanyActivity> {
  @Override public Unbinder bind(Finder finder, BaseCompanyActivity target, Object source) {
    return new BaseCompanyActivity_ViewBinding<>(target, finder, source);
  }
}
