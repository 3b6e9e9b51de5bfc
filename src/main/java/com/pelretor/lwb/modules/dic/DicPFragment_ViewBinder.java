/*
 * Butter Knife view binder for DicPFragment: bind passes the target, finder and source to a new
 * DicPFragment_ViewBinding and returns it as the Unbinder.
 */
package com.pelretor.lwb.modules.dic;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DicPFragment_ViewBinder implements ViewBinder<DicPFragment> {
  @Override public Unbinder bind(Finder finder, DicPFragment target, Object source) {
    return new DicPFragment_ViewBinding<>(target, finder, source);
  }
}
