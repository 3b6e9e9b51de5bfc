/*
 * Binds a ContractDetailFragment by handing target, finder and source to a new
 * ContractDetailFragment_ViewBinding, which the caller keeps to unbind later.
 */
package com.pelretor.lwb.modules.work.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContractDetailFragment_ViewBinder implements ViewBinder<ContractDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, ContractDetailFragment target, Object source) {
    return new ContractDetailFragment_ViewBinding<>(target, finder, source);
  }
}
