/*
 * Binds the ten annotated views of TransactionDetailActivity by looking up each id in the given
 * root view and casting it to the declared type, and clears them again on unbind. The constructor
 * must run before the activity touches these fields, and after unbind they are null.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.PicSelectView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;
import com.pelretor.lwb.widget.EditTextWithX;

public class TransactionDetailActivity_ViewBinding<T extends TransactionDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TransactionDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or has another view
    // type, so a layout mismatch fails at bind time.
    target.mEtxName = Utils.findRequiredViewAsType(source, R.id.etx_name, "field 'mEtxName'", EditTextWithX.class);
    target.mEtxMaterial = Utils.findRequiredViewAsType(source, R.id.etx_material, "field 'mEtxMaterial'", EditTextWithX.class);
    target.mEtxCount = Utils.findRequiredViewAsType(source, R.id.etx_count, "field 'mEtxCount'", EditTextWithX.class);
    target.mEtxMoney = Utils.findRequiredViewAsType(source, R.id.etx_money, "field 'mEtxMoney'", EditTextWithX.class);
    target.mEtxNote = Utils.findRequiredViewAsType(source, R.id.etx_note, "field 'mEtxNote'", EditTextWithX.class);
    target.mEtxReceiveNote = Utils.findRequiredViewAsType(source, R.id.etx_receive_note, "field 'mEtxReceiveNote'", EditTextWithX.class);
    target.mEtxUsage = Utils.findRequiredViewAsType(source, R.id.etx_usage, "field 'mEtxUsage'", EditTextWithX.class);
    target.mEtxReceiveNoteSmall = Utils.findRequiredViewAsType(source, R.id.etx_receive_note_small, "field 'mEtxReceiveNoteSmall'", EditTextWithX.class);
    target.mBtnSubmit = Utils.findRequiredViewAsType(source, R.id.btn, "field 'mBtnSubmit'", Button.class);
    target.mPicSelect = Utils.findRequiredViewAsType(source, R.id.pic_select, "field 'mPicSelect'", PicSelectView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtxName = null;
    target.mEtxMaterial = null;
    target.mEtxCount = null;
    target.mEtxMoney = null;
    target.mEtxNote = null;
    target.mEtxReceiveNote = null;
    target.mEtxUsage = null;
    target.mEtxReceiveNoteSmall = null;
    target.mBtnSubmit = null;
    target.mPicSelect = null;

    this.target = null;
  }
}
