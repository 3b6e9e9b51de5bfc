/*
 * Butter Knife binder factory that creates a CompanyEditActivity_ViewBinding, which binds the
 * activity's views from the given source through the finder.
 */
package com.pelretor.lwb.modules.work;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CompanyEditActivity_ViewBinder implements ViewBinder<CompanyEditActivity> {
    @Override public Unbinder bind(Finder finder, CompanyEditActivity target, Object source) {
        return new CompanyEditActivity_ViewBinding<>(target, finder, source);
    }
}
