/*
 * Binds SettingActivity's five annotated views and routes clicks on the save and mode buttons to
 * save and changeModel through ButterKnife's debouncing click listener. The two button views are
 * kept in fields so unbind can detach their listeners as well as clear the view fields. unbind
 * throws if it is called a second time.
 */
package com.pelretor.lwb.modules.spray.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the save button's listener.
   */
  private View view2131165271;

  private View view2131165277;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRvChoose = Utils.findRequiredViewAsType(source, R.id.rv_choose, "field 'mRvChoose'", RecyclerView.class);
    target.tv_model_now = Utils.findRequiredViewAsType(source, R.id.tv_model_now, "field 'tv_model_now'", TextView.class);
    target.mTvSettingValue = Utils.findRequiredViewAsType(source, R.id.tv_setting_value, "field 'mTvSettingValue'", TextView.class);
    target.mTvSettingTime = Utils.findRequiredViewAsType(source, R.id.tv_setting_time, "field 'mTvSettingTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'save'");
    view2131165271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_spray_model_change, "method 'changeModel'");
    view2131165277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through because changeModel switches on its id.
        target.changeModel(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvChoose = null;
    target.tv_model_now = null;
    target.mTvSettingValue = null;
    target.mTvSettingTime = null;
    target.mSeekBar = null;

    // Removing the listeners drops their references to the target, so the activity can no longer
    // be reached through the buttons after unbinding.
    view2131165271.setOnClickListener(null);
    view2131165271 = null;
    view2131165277.setOnClickListener(null);
    view2131165277 = null;

    this.target = null;
  }
}
