/*
 * Binds StockAlarmActivity's five views to its fields and sends taps on the submit button to
 * submit through a debouncing listener. The button is kept in a field only so that unbind can
 * remove its listener. unbind then nulls the target's view fields and throws if the bindings were
 * already cleared.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;
import com.pelretor.lwb.widget.EditTextWithX;

public class StockAlarmActivity_ViewBinding<T extends StockAlarmActivity> implements Unbinder {
    protected T target;

    private View view2131165278;

    @UiThread
    public StockAlarmActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted field name when the view is missing or has
        // another type.
        target.mEtxName = Utils.findRequiredViewAsType(source, R.id.etx_name, "field 'mEtxName'", EditTextWithX.class);
        target.mEtxStock = Utils.findRequiredViewAsType(source, R.id.etx_stock, "field 'mEtxStock'", EditTextWithX.class);
        target.mEtxUnit = Utils.findRequiredViewAsType(source, R.id.etx_unit, "field 'mEtxUnit'", EditTextWithX.class);
        target.mEtAlarm = Utils.findRequiredViewAsType(source, R.id.et_alarm, "field 'mEtAlarm'", EditText.class);
        target.mCbStock = Utils.findRequiredViewAsType(source, R.id.cb_stock, "field 'mCbStock'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
        view2131165278 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtxName = null;
        target.mEtxStock = null;
        target.mEtxUnit = null;
        target.mEtAlarm = null;
        target.mCbStock = null;

        // Clearing the listener stops the button from holding the activity after unbinding.
        view2131165278.setOnClickListener(null);
        view2131165278 = null;

        this.target = null;
    }
}
