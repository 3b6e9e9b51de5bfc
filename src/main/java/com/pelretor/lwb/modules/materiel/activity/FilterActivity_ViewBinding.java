/*
 * Connects FilterActivity to its layout. Each date TextView is found once, cast, stored in
 * mTvStart or mTvEnd, and given a debounced listener that calls datePicker with the tapped view.
 * The four radio buttons are gathered into mRadioButtons in all, buy, send, receive order.
 * unbind() clears those fields and both listeners, and it throws if run twice.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class FilterActivity_ViewBinding<T extends FilterActivity> implements Unbinder {
  protected T target;

  private View tvStartView;
  private View tvEndView;

  @UiThread
  public FilterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The same found view serves as both the field and the click target, so the description names
    // both for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'mTvStart' and method 'datePicker'");
    target.mTvStart = Utils.castView(view, R.id.tv_start, "field 'mTvStart'", TextView.class);
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datePicker(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'mTvEnd' and method 'datePicker'");
    target.mTvEnd = Utils.castView(view, R.id.tv_end, "field 'mTvEnd'", TextView.class);
    tvEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datePicker(p0);
      }
    });
    // The array order here sets the type indexes that FilterActivity reads and writes.
    target.mRadioButtons = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'mRadioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_buy, "field 'mRadioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_send, "field 'mRadioButtons'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.rb_receive, "field 'mRadioButtons'", RadioButton.class));
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvStart = null;
    target.mTvEnd = null;
    target.mRadioButtons = null;

    tvStartView.setOnClickListener(null);
    tvStartView = null;
    tvEndView.setOnClickListener(null);
    tvEndView = null;

    this.target = null;
  }
}
