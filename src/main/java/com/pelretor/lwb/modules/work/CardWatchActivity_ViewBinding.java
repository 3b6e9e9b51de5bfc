/*
 * Fills CardWatchActivity's picture grid field by resource id on construction and nulls it on
 * unbind.
 */
package com.pelretor.lwb.modules.work;

import android.widget.PicSelectView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.pelretor.lwb.R;

public class CardWatchActivity_ViewBinding<T extends CardWatchActivity> implements Unbinder {
  protected T target;

  public CardWatchActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mPicSelect = finder.findRequiredViewAsType(source, R.id.pic_select, "field 'mPicSelect'", PicSelectView.class);
  }

  /**
   * Works once per binding; a second call finds the target already cleared and throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPicSelect = null;

    this.target = null;
  }
}
