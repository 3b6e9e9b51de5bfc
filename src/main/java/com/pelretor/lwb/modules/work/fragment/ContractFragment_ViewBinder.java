/*
 * Returns a fresh ContractFragment_ViewBinding built from the incoming finder, target and source;
 * that object does the view lookups and unbinding.
 */
package com.pelretor.lwb.modules.work.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContractFragment_ViewBinder implements ViewBinder<ContractFragment> {
  @Override
  public Unbinder bind(Finder finder, ContractFragment target, Object source) {
    return new ContractFragment_ViewBinding<>(target, finder, source);
  }
}
