/*
 * Adapts the OkHttp result callback so an optional progress view is shown before a request and
 * hidden after it. Failures are logged and reported to the user in a short toast. The constructor
 * that was used decides which single indicator is held. onBefore and onAfter test the indicators
 * in the same order, so whichever one was set is both shown and hidden.
 */
package com.pelretor.lwb.api;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.squareup.okhttp.Request;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Base result callback class.
 * 
 * 
 * @param <D>
 *            data class
 */
public abstract class BaseResultCallback<D> extends OkHttpClientManager.ResultCallback<D> {
	/** progress */

	private AVLoadingIndicatorView mProgress;
	private ProgressBar mBar;
	private ProgressDialog mDialog;

	public BaseResultCallback(AVLoadingIndicatorView p) {
		mProgress = p;
	}

	public BaseResultCallback() {

	}

	public BaseResultCallback(ProgressBar bar) {
		mBar = bar;
	}

	public BaseResultCallback(ProgressDialog dialog) {
		mDialog = dialog;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onError(Request request, Exception e) {
		// Logs the exception under the "tagg" tag, then toasts a fixed prefix followed by the
		// exception message, which can be null.
		Log.d("tagg", e.toString());
		T.showShort("网络或服务器出错，" + e.getMessage());
	}

	@Override
	public void onAfter() {
		super.onAfter();
		if (mProgress != null) {
			mProgress.setVisibility(View.GONE);
		} else if (mBar != null) {
			mBar.setVisibility(View.GONE);
		} else if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	@Override
	public void onBefore(Request request) {
		super.onBefore(request);
		if (mProgress != null) {
			mProgress.setVisibility(View.VISIBLE);
		} else if (mBar != null) {
			mBar.setVisibility(View.VISIBLE);
		} else if (mDialog != null) {
			mDialog.show();
		}

	}
}
