/*
 * Binds CompanyListActivity's annotated views by building a CompanyListActivity_ViewBinding for
 * the given target, finder and source.
 */
package com.pelretor.lwb.modules.company;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CompanyListActivity_ViewBinder implements ViewBinder<CompanyListActivity> {
  @Override public Unbinder bind(Finder finder, CompanyListActivity target, Object source) {
    return new CompanyListActivity_ViewBinding<>(target, finder, source);
  }
}
