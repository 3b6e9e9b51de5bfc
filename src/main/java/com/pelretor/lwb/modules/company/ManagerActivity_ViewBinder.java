/*
 * Binds ManagerActivity's annotated views by building a ManagerActivity_ViewBinding from the
 * target, finder and source.
 */
package com.pelretor.lwb.modules.company;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManagerActivity_ViewBinder implements ViewBinder<ManagerActivity> {
  @Override public Unbinder bind(Finder finder, ManagerActivity target, Object source) {
    return new ManagerActivity_ViewBinding<>(target, finder, source);
  }
}
