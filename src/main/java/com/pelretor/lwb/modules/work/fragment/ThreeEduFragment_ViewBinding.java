/*
 * Binds the layout views of a ThreeEduFragment to its fields and click methods. The constructor
 * looks up each required view by id and fills the six view fields. It then attaches debounced
 * listeners: save and the photo route to onClick, and the three level rows route to enterEdu.
 * unbind clears those fields, detaches every listener and drops the target, after which a second
 * call throws.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class ThreeEduFragment_ViewBinding<T extends ThreeEduFragment> implements Unbinder {
  /**
   * Null after unbind; that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Each view2131… field keeps a clicked view so that unbind can detach its listener.
   */
  private View view2131165271;

  private View view2131165936;

  private View view2131165637;

  private View view2131165911;

  private View view2131165943;

  @UiThread
  public ThreeEduFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has the wrong type.
    target.mBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'mBar'", ProgressBar.class);
    target.mIvFirstEdu = Utils.findRequiredViewAsType(source, R.id.iv_first_edu, "field 'mIvFirstEdu'", ImageView.class);
    target.mIvSecondEdu = Utils.findRequiredViewAsType(source, R.id.iv_second_edu, "field 'mIvSecondEdu'", ImageView.class);
    target.mIvThirdEdu = Utils.findRequiredViewAsType(source, R.id.iv_third_edu, "field 'mIvThirdEdu'", ImageView.class);
    // One lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save, "field 'mBtnSave'", Button.class);
    view2131165271 = view;
    // The debouncing listener drops rapid repeat clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic_select, "field 'mIvPicSelect' and method 'onClick'");
    target.mIvPicSelect = Utils.castView(view, R.id.iv_pic_select, "field 'mIvPicSelect'", ImageView.class);
    view2131165637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The level rows get a listener but no field.
    view = Utils.findRequiredView(source, R.id.rl_first_edu, "method 'enterEdu'");
    view2131165911 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterEdu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_second_edu, "method 'enterEdu'");
    view2131165936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterEdu(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_third_edu, "method 'enterEdu'");
    view2131165943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterEdu(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The null checks in updateView guard against these cleared fields.
    target.mBar = null;
    target.mIvFirstEdu = null;
    target.mIvSecondEdu = null;
    target.mIvThirdEdu = null;
    target.mBtnSave = null;
    target.mIvPicSelect = null;

    // Detaching the listeners stops the views from keeping the fragment reachable.
    view2131165271.setOnClickListener(null);
    view2131165271 = null;
    view2131165637.setOnClickListener(null);
    view2131165637 = null;
    view2131165911.setOnClickListener(null);
    view2131165911 = null;
    view2131165936.setOnClickListener(null);
    view2131165936 = null;
    view2131165943.setOnClickListener(null);
    view2131165943 = null;

    this.target = null;
  }
}
