/*
 * Connects BackFragment's annotated fields to views in the inflated layout and routes clicks on
 * three of them to the fragment's doBack, clickPic and goToList methods. The constructor resolves
 * every view by id and type and keeps the three clickable views. unbind undoes all of this and may
 * run only once per binding.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class BackFragment_ViewBinding<T extends BackFragment> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners even after the
   * target's fields have been cleared.
   */
  private View viewBtnBack;

  private View viewIvWage;

  private View viewBtnList;

  @UiThread
  public BackFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    // Views that have both a field and a click handler are looked up untyped first and then cast,
    // so one reference can be stored in the field, kept here and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'doBack'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", Button.class);
    viewBtnBack = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a fast double tap calls doBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doBack();
      }
    });
    target.mLlEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'mLlEdit'", LinearLayout.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mEtOtherPay = Utils.findRequiredViewAsType(source, R.id.et_other_pay, "field 'mEtOtherPay'", EditText.class);
    target.mEtOverPay = Utils.findRequiredViewAsType(source, R.id.et_over_pay, "field 'mEtOverPay'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_wage, "field 'mIvWage' and method 'clickPic'");
    target.mIvWage = Utils.castView(view, R.id.iv_wage, "field 'mIvWage'", ImageView.class);
    viewIvWage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPic();
      }
    });
    target.mBar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'mBar'", ProgressBar.class);
    target.mTvPlatformPay = Utils.findRequiredViewAsType(source, R.id.tv_platform_pay, "field 'mTvPlatformPay'", TextView.class);
    target.mTvUnpay = Utils.findRequiredViewAsType(source, R.id.tv_unpay, "field 'mTvUnpay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_list, "field 'mBtnList' and method 'goToList'");
    target.mBtnList = Utils.castView(view, R.id.btn_list, "field 'mBtnList'", Button.class);
    viewBtnList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToList();
      }
    });
    target.mRlAfterBack = Utils.findRequiredViewAsType(source, R.id.rl_after_back, "field 'mRlAfterBack'", RelativeLayout.class);
    target.mTvUnpayAfter = Utils.findRequiredViewAsType(source, R.id.tv_unpay_after, "field 'mTvUnpayAfter'", TextView.class);
    target.mTvPlatformPayAfter = Utils.findRequiredViewAsType(source, R.id.tv_platform_pay_after, "field 'mTvPlatformPayAfter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvStatus = null;
    target.mBtnBack = null;
    target.mLlEdit = null;
    target.mEtRemark = null;
    target.mEtOtherPay = null;
    target.mEtOverPay = null;
    target.mIvWage = null;
    target.mBar = null;
    target.mTvPlatformPay = null;
    target.mTvUnpay = null;
    target.mBtnList = null;
    target.mRlAfterBack = null;
    target.mTvUnpayAfter = null;
    target.mTvPlatformPayAfter = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the fragment through them.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewIvWage.setOnClickListener(null);
    viewIvWage = null;
    viewBtnList.setOnClickListener(null);
    viewBtnList = null;

    // Clearing target marks this binding as used, which the guard above checks.
    this.target = null;
  }
}
