/*
 * Connects WalletRechargeActivity's annotated fields and click handlers to a layout root, and can
 * later clear them. The constructor looks up each required view, casts it to the field's type and
 * assigns it to the target. For each clickable view it also keeps the View in a private field, so
 * unbind can remove that listener. unbind works once: after it, target is null and a second call
 * throws.
 */
package com.pelretor.lwb.modules.wallet.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelretor.lwb.R;

public class WalletRechargeActivity_ViewBinding<T extends WalletRechargeActivity> implements Unbinder {
    /**
     * Set to null by unbind; that null is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * These three hold the views for tv_last_refresh, tv_year and btn_pay. They are kept only so
     * unbind can detach their listeners.
     */
    private View view2131166213;
    private View view2131166414;
    private View view2131165265;

    @UiThread
    public WalletRechargeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRvWallet = Utils.findRequiredViewAsType(source, R.id.rv_wallet, "field 'mRvWallet'", RecyclerView.class);
        View view;
        // The description string names both the field and the handler, so a missing id produces a
        // clear error message.
        view = Utils.findRequiredView(source, R.id.tv_last_refresh, "field 'mTvLastRefresh' and method 'refresh'");
        target.mTvLastRefresh = Utils.castView(view, R.id.tv_last_refresh, "field 'mTvLastRefresh'", TextView.class);
        view2131166213 = view;
        // The debouncing listener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap runs refresh only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.refresh();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_year, "field 'mTvYear' and method 'chooseYear'");
        target.mTvYear = Utils.castView(view, R.id.tv_year, "field 'mTvYear'", TextView.class);
        view2131166414 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.chooseYear();
            }
        });
        target.mTvMoneyYear = Utils.findRequiredViewAsType(source, R.id.tv_money_year, "field 'mTvMoneyYear'", TextView.class);
        // btn_pay has a click handler but no field, so only the view reference is stored.
        view = Utils.findRequiredView(source, R.id.btn_pay, "method 'pay'");
        view2131165265 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.pay();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvWallet = null;
        target.mTvLastRefresh = null;
        target.mTvYear = null;
        target.mTvMoneyYear = null;

        // Clearing each listener drops the anonymous listener, which holds the target, so the
        // views no longer keep the activity alive.
        view2131166213.setOnClickListener(null);
        view2131166213 = null;
        view2131166414.setOnClickListener(null);
        view2131166414 = null;
        view2131165265.setOnClickListener(null);
        view2131165265 = null;

        this.target = null;
    }
}
