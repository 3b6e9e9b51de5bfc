/*
 * Butter Knife view binder for ArticleActivity: bind passes the target, finder and source to a new
 * ArticleActivity_ViewBinding and returns it as the Unbinder.
 */
package com.pelretor.lwb.modules.home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleActivity_ViewBinder implements ViewBinder<ArticleActivity> {
  @Override public Unbinder bind(Finder finder, ArticleActivity target, Object source) {
    return new ArticleActivity_ViewBinding<>(target, finder, source);
  }
}
