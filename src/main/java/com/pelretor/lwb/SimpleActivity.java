/*
 * Base for header-less activities built on the fragmentation library's SupportActivity. onCreate
 * sets the subclass layout, tints the system bars white, binds views, and creates the progress
 * dialog. It then stores the context and preference center, loads fragments only on first
 * creation, and finally calls initEventAndData, so the subclass sees everything already set up.
 */
package com.pelretor.lwb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.app.AppPreferenceCenter;
import com.pelretor.util.StatusBarUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * <p/>
 * 没有头部的使用这个
 */
public abstract class SimpleActivity extends SupportActivity {
    /**
     * Same object as this, assigned in onCreate.
     */
    protected Activity mContext;
    protected AppPreferenceCenter mCenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(true);
        tintManager.setTintColor(Color.parseColor("#FFFFFF"));
        StatusBarUtil.setStatusBarColor(getActivity(), R.color.white);
        StatusBarUtil.setStatusBarMode(getActivity(), true, R.color.white);
        ButterKnife.bind(this);
        // The dialog is created in onCreate, so getProgressDialog returns null before that.
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("加载中...");
        mContext = this;
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        // On recreation the saved state is not null and loadFragment is skipped, because the
        // framework restores the earlier fragments itself and loading them again would add
        // duplicates.
        if (savedInstanceState == null) {
            loadFragment();
        }
        initEventAndData();
    }

    protected void loadFragment() {
    }


    protected abstract int getLayoutId();

    ProgressDialog mDialog;

    protected ProgressDialog getProgressDialog() {
        return mDialog;
    }

    protected abstract void initEventAndData();

    protected Activity getActivity() {
        return this;
    }

    public AppPreferenceCenter getCenter() {
        return mCenter;
    }

}
