/*
 * Butter Knife view binding for CardWatchActivity. The constructor finds the required
 * PicSelectView by id and stores it in mPicSelect, and unbind nulls it and the target.
 */
package com.pelretor.lwb.modules.work.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.PicSelectView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class CardWatchActivity_ViewBinding<T extends CardWatchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CardWatchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPicSelect = Utils.findRequiredViewAsType(source, R.id.pic_select, "field 'mPicSelect'", PicSelectView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPicSelect = null;

    this.target = null;
  }
}
