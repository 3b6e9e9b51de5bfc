/*
 * Wires SendActivity's layout to its fields and click handlers. The constructor looks up each
 * required view by id, casts it and stores it in the target, then attaches debouncing click
 * listeners that call usage, send and back. The usage field is both a bound field and a click
 * target, so one lookup serves both. Each clicked view is kept in a field so that unbind can
 * detach its listener; unbind also nulls the target's view fields and throws if it is called
 * twice.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;
import com.pelretor.lwb.widget.EditTextWithX;

public class SendActivity_ViewBinding<T extends SendActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null here marks the bindings as already
     * released.
     */
    protected T target;

    /**
     * Held only so that unbind can remove the listener set on this view.
     */
    private View view2131165434;

    private View view2131165273;

    private View view2131165566;

    @UiThread
    public SendActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A required lookup fails when the view is missing or has the wrong type, and the quoted
        // text names the field in the error.
        target.mEtxUser = Utils.findRequiredViewAsType(source, R.id.etx_user, "field 'mEtxUser'", EditTextWithX.class);
        target.mEtxMaterial = Utils.findRequiredViewAsType(source, R.id.etx_material, "field 'mEtxMaterial'", EditTextWithX.class);
        target.mEtxStock = Utils.findRequiredViewAsType(source, R.id.etx_stock, "field 'mEtxStock'", EditTextWithX.class);
        target.mEtxCount = Utils.findRequiredViewAsType(source, R.id.etx_count, "field 'mEtxCount'", EditTextWithX.class);
        target.mEtxMoney = Utils.findRequiredViewAsType(source, R.id.etx_money, "field 'mEtxMoney'", EditTextWithX.class);
        view = Utils.findRequiredView(source, R.id.etx_usage, "field 'mEtxUsage' and method 'usage'");
        target.mEtxUsage = Utils.castView(view, R.id.etx_usage, "field 'mEtxUsage'", EditTextWithX.class);
        view2131165434 = view;
        // The debouncing listener ignores a second tap that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.usage();
            }
        });
        target.mEtxNote = Utils.findRequiredViewAsType(source, R.id.etx_note, "field 'mEtxNote'", EditTextWithX.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'send'");
        view2131165273 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.send();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        view2131165566 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtxUser = null;
        target.mEtxMaterial = null;
        target.mEtxStock = null;
        target.mEtxCount = null;
        target.mEtxMoney = null;
        target.mEtxUsage = null;
        target.mEtxNote = null;
        target.mTvTitle = null;

        // Removing the listeners stops the views from holding the activity through them.
        view2131165434.setOnClickListener(null);
        view2131165434 = null;
        view2131165273.setOnClickListener(null);
        view2131165273 = null;
        view2131165566.setOnClickListener(null);
        view2131165566 = null;

        this.target = null;
    }
}
