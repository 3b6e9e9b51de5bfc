/*
 * Connects RechargeActivity's view fields and click handlers to the inflated layout. The
 * constructor looks up each required view, assigns six fields on the target and attaches debounced
 * click listeners that call personClick, moneyChange, paymentChange and pay. Each view that gets a
 * listener is also kept in its own field so that unbind can detach it. unbind clears the target's
 * fields, removes the listeners and drops the target; calling it a second time throws
 * IllegalStateException.
 */
package com.pelretor.lwb.modules.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

/**
 * T is bounded by RechargeActivity, so the same binder also serves a subclass.
 */
public class RechargeActivity_ViewBinding<T extends RechargeActivity> implements Unbinder {
  protected T target;

  /**
   * References to the seven clickable views, kept only so that unbind can remove their listeners.
   */
  private View view2131165723;

  private View view2131165266;

  private View view2131165267;

  private View view2131165268;

  private View view2131165462;

  private View view2131165476;

  private View view2131165265;

  @UiThread
  public RechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted string names the field in that error.
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mCbAli = Utils.findRequiredViewAsType(source, R.id.check_ali, "field 'mCbAli'", CheckBox.class);
    target.mCbWx = Utils.findRequiredViewAsType(source, R.id.check_wx, "field 'mCbWx'", CheckBox.class);
    // The person row is both a field and a click target, so it is looked up once, cast separately
    // and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_person, "field 'mLlPerson' and method 'personClick'");
    target.mLlPerson = Utils.castView(view, R.id.ll_person, "field 'mLlPerson'", LinearLayout.class);
    view2131165723 = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession, so a
    // fast double tap triggers the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.personClick();
      }
    });
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    // All three quick-pick buttons share moneyChange, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_pay0, "method 'moneyChange'");
    view2131165266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moneyChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay1, "method 'moneyChange'");
    view2131165267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moneyChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay2, "method 'moneyChange'");
    view2131165268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moneyChange(p0);
      }
    });
    // Both channel rows share paymentChange, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.fl_ali, "method 'paymentChange'");
    view2131165462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.paymentChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_wx, "method 'paymentChange'");
    view2131165476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.paymentChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "method 'pay'");
    view2131165265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of dereferencing
    // views that were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the activity no longer holds its views after unbinding.
    target.mEtMoney = null;
    target.mCbAli = null;
    target.mCbWx = null;
    target.mLlPerson = null;
    target.mTvName = null;
    target.mIvHead = null;

    // Each listener captures target, so it is removed here; otherwise the views would keep the
    // activity reachable.
    view2131165723.setOnClickListener(null);
    view2131165723 = null;
    view2131165266.setOnClickListener(null);
    view2131165266 = null;
    view2131165267.setOnClickListener(null);
    view2131165267 = null;
    view2131165268.setOnClickListener(null);
    view2131165268 = null;
    view2131165462.setOnClickListener(null);
    view2131165462 = null;
    view2131165476.setOnClickListener(null);
    view2131165476 = null;
    view2131165265.setOnClickListener(null);
    view2131165265 = null;

    // This is cleared last, and it is what the null check at the top of unbind tests.
    this.target = null;
  }
}
