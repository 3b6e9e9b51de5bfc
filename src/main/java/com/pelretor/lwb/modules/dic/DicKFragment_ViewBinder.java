/*
 * Butter Knife view binder for DicKFragment: bind passes the target, finder and source to a new
 * DicKFragment_ViewBinding and returns it as the Unbinder.
 */
package com.pelretor.lwb.modules.dic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DicKFragment_ViewBinder implements ViewBinder<DicKFragment> {
  @Override public Unbinder bind(Finder finder, DicKFragment target, Object source) {
    return new DicKFragment_ViewBinding<>(target, finder, source);
  }
}
