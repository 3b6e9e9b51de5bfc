/*
 * Butter Knife binder for ContractEditActivity: bind creates a ContractEditActivity_ViewBinding,
 * which looks up the views and serves as the Unbinder.
 */
package com.pelretor.lwb.modules.work;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContractEditActivity_ViewBinder implements ViewBinder<ContractEditActivity> {
  @Override public Unbinder bind(Finder finder, ContractEditActivity target, Object source) {
    return new ContractEditActivity_ViewBinding<>(target, finder, source);
  }
}
