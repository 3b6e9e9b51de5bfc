/*
 * Binds a PersonGroupFragment by forwarding target, finder and source to a new
 * PersonGroupFragment_ViewBinding and returning it for unbinding.
 */
package com.pelretor.lwb.modules.work.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonGroupFragment_ViewBinder implements ViewBinder<PersonGroupFragment> {
  @Override
  public Unbinder bind(Finder finder, PersonGroupFragment target, Object source) {
    return new PersonGroupFragment_ViewBinding<>(target, finder, source);
  }
}
