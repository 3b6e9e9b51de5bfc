/*
 * Binds EntranceStaticInfoActivity's annotated views by building an
 * EntranceStaticInfoActivity_ViewBinding from the target, finder and source.
 */
package com.pelretor.lwb.modules.company;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EntranceStaticInfoActivity_ViewBinder implements ViewBinder<EntranceStaticInfoActivity> {
  @Override public Unbinder bind(Finder finder, EntranceStaticInfoActivity target, Object source) {
    return new EntranceStaticInfoActivity_ViewBinding<>(target, finder, source);
  }
}
