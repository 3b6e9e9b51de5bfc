/*
 * Registers a user by phone number in two stages: first an SMS verification code is requested,
 * then the form is submitted. getCode checks the phone length, starts a 60-second countdown that
 * locks the code button, and requests a code asynchronously. doRegister validates the form locally
 * and calls checkCode, which sends the typed code to the server. Only when the server accepts it
 * does doReg post the registration; on success it stores the token and user in preferences and
 * finishes with RESULT_OK. The constructor defers the view lookups in initView until after the
 * layout is applied, and onDestroy stops the countdown.
 */
package com.pelretor.lwb.modules.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pelretor.lwb.Behaviors;
import com.pelretor.lwb.R;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.VillageFuncType;
import com.pelretor.lwb.datareturn.RegisterReturn;
import com.pelretor.lwb.datareturn.Return;
import com.pelretor.lwb.datareturn.VerificationCodeReturn;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Request;

import org.json.JSONObject;

import cyrarex.android.activities.baseclasses.NormalActivityBase;
import cyrarex.android.activities.extenders.ActivityBundleEventListenerBase;
import cyrarex.android.activities.extenders.ActivityResultHandlerListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.event.StateEventArgs;

public class RegActivity extends NormalActivityBase<AppPatternLayoutInfo> implements View.OnClickListener {
	private static final String VILLAGE_FUNC_TYPE = "VillageFuncType";
	/**
	 * Countdown of 60000 ms with a tick every 1000 ms, used by TimeCount.
	 */
	private static final int ONE_MINUTE = 60 * 1000;
	private static final int TIME_SECOND = 1000;
	/**
	 * Inclusive password length bounds checked in doRegister; 6 to 16 characters pass.
	 */
	private static final int PASS_MIN_LENGTH = 6;
	private static final int PASS_MAX_LENGTH = 16;
	/**
	 * Result codes from the registration response, compared in doReg.
	 */
	private static final int REG_FAILED = -1;
	private static final int REG_SAMENUMBER = -5;
	private static final int REG_SUCCESS = 1;

	private EditText m_etPass;
	private EditText m_etPassAgain;
	private EditText m_etPhone;
	private EditText m_etCode;
	private Button m_btnGetCode;
	private EditText m_etInvite;
	private String m_code;
	/**
	 * Phone text as it was when a code was last requested.
	 */
	private String m_phone;
	/**
	 * Null until the first valid code request, replaced on each later one, and cancelled in
	 * onDestroy.
	 */
	private TimeCount m_timeCount;

	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_register;
	}

	@Override
	public Integer getNameResId() {
		return R.string.title_register;
	}

	@Override
	public AppPatternLayoutInfo createPatternLayoutInfo() {
		return new AppPatternLayoutInfo() {

		};
	}

	public RegActivity() {

		// initView runs from this listener rather than from the constructor, because views cannot
		// be found before the layout is set.
		this.forPostApplyLayout().add(this, new ActivityBundleEventListenerBase() {

			@Override
			public void onEvent(IActivityExtender sender, StateEventArgs<Bundle> args) {
				initView();
			}

		});
		// When an activity started from here returns RESULT_OK, this screen also returns RESULT_OK
		// and closes.
		registerResultHandler(this, new ActivityResultHandlerListenerBase(null, Activity.RESULT_OK) {

			@Override
			protected void handleActivityResult(IActivityExtender activity, int requestCode, int resultCode,
					Intent data) {
				setResult(Activity.RESULT_OK);
				finish();
			}
		});
	}

	protected void initView() {
		m_etPass = (EditText) findViewById(R.id.et_reg_pass);
		m_etPassAgain = (EditText) findViewById(R.id.et_reg_passagain);
		m_etPhone = (EditText) findViewById(R.id.et_reg_phone);
		m_etCode = (EditText) findViewById(R.id.et_getcode);
		m_btnGetCode = (Button) findViewById(R.id.btn_getcode);
		m_etInvite = (EditText) findViewById(R.id.et_reg_invite_code);
	}

	@Override
	protected void onDestroy() {
		if (m_timeCount != null) {
			m_timeCount.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_getcode:
			getCode();
			break;
		case R.id.btn_reg:
			doRegister();
			break;
		}
	}

	private void getCode() {
		m_phone = m_etPhone.getText().toString();
		// The phone number must be exactly 11 characters; with 10 only a toast appears, with no
		// timer and no request.
		if (m_phone.length() != 11) {
			Behaviors.toastMessage(getApplicationContext(), null, R.string.text_reg_phone_wrong);
		} else {
			// The timer starts before the request is sent, so the button stays locked for the full
			// minute even if the request fails.
			m_timeCount = new TimeCount(ONE_MINUTE, TIME_SECOND);
			m_timeCount.start();
			String url = "https://api.service.example/appSvc/gwn/verifycode/create";
			url = url + String.format("?identifier=%s&piccode=%s", Uri.encode(m_phone), null);
			OkHttpClientManager.getAsyn(url, new OkHttpClientManager.ResultCallback<VerificationCodeReturn>() {
				@Override
				public void onError(Request request, Exception e) {
					Behaviors.toastMessage(getApplicationContext(), null, R.string.text_default_error_message);
				}

				@Override
				public void onResponse(VerificationCodeReturn response) {
					// Only response code 1 stores the returned code; other codes are ignored
					// without a message.
					if (response.getCode() == 1) {
						m_code = response.getVerificationCode();
					}
				}
			});
		}
	}

	private void doRegister() {
		// The checks run in order: phone, then matching passwords, then length. Each failure shows
		// its own toast and stops there. The phone passes if it equals the number used for the
		// code request or is 11 characters long. For example, a 5-character password that matches
		// fails only at the length step.
		if (m_etPhone.getText().toString().equals(m_phone) || m_etPhone.getText().toString().length() == 11) {
			if (m_etPass.getText().toString().equals(m_etPassAgain.getText().toString())) {
				if ((m_etPass.getText().toString().length() >= PASS_MIN_LENGTH)
						&& m_etPass.getText().toString().length() <= PASS_MAX_LENGTH) {
					checkCode();
				} else {
					Behaviors.toastMessage(getApplicationContext(), null, R.string.text_login_must_length);
				}
			} else {
				Behaviors.toastMessage(getApplicationContext(), null, R.string.text_reg_not_same);
			}

		} else {
			Behaviors.toastMessage(getApplicationContext(), null, R.string.text_reg_phone_wrong);
		}

	}

	private void checkCode() {
		String url = "https://api.service.example/appSvc/gwn/verifycode/valid";
		// The phone number and the typed code are URL-encoded into the query, and the body is an
		// empty JSON object.
		url = url
				+ String.format("?codeIdentifier=%s&code=%s", Uri.encode(m_etPhone.getText().toString()),
						Uri.encode(m_etCode.getText().toString()));
		OkHttpClientManager.postAsyn(url, "{}", new OkHttpClientManager.ResultCallback<Return>() {
			@Override
			public void onError(Request request, Exception e) {
				Behaviors.toastMessage(getApplicationContext(), null, R.string.text_default_error_message);
			}

			@Override
			public void onResponse(Return response) {
				// Registration is attempted only after the server confirms the code with 1;
				// otherwise a fixed toast is shown.
				if (response.getCode() == 1) {
					doReg();
				} else {
					Behaviors.toastMessage(getApplicationContext(), "手机或验证码有误", null);
				}
			}
		});

	}

	private void doReg() {

		String url = "https://api.service.example/appSvc/gwn/user/reg";
		// The invite code is added to the query only when its field is non-empty.
		if (!TextUtils.isEmpty(m_etInvite.getText().toString())) {
			url = url
					+ String.format("?userName=%s&inviteCode=%s", Uri.encode(m_etPhone.getText().toString()),
							Uri.encode(m_etInvite.getText().toString()));
		} else {
			url = url + String.format("?userName=%s", Uri.encode(m_etPhone.getText().toString()));
		}

		// JSONObject.quote escapes the password and adds quotes, so the body stays valid JSON; a"b
		// becomes {"password":"a\"b"}.
		OkHttpClientManager.postAsyn(url, String.format("{\"password\":%s}", JSONObject.quote(m_etPass.getText().toString())), new OkHttpClientManager.ResultCallback<RegisterReturn>() {
			@Override
			public void onError(Request request, Exception e) {
				Behaviors.toastMessage(getApplicationContext(), null, R.string.text_default_error_message);
			}

			@Override
			public void onResponse(RegisterReturn response) {
				// On success the token is saved before the user info, and then the screen finishes
				// with RESULT_OK.
				if (response.getCode() == REG_SUCCESS) {
					Behaviors.toastMessage(getApplicationContext(), null, R.string.text_reg_register_success);
					AppApplication.getInstance().getCenters().getPreferenceCenter()
							.setUserTokenToSharePre(response.getToken());
					AppApplication.getInstance().getCenters().getPreferenceCenter()
							.setUserInfoToSharePre(response.getUser());
					setResult(Activity.RESULT_OK);
					finish();
				} else if (response.getCode() == REG_SAMENUMBER) {
					Behaviors.toastMessage(getApplicationContext(), null, R.string.text_reg_register_samenumber);
				} else if (response.getCode() == REG_FAILED) {
					Behaviors.toastMessage(getApplicationContext(), null, R.string.text_reg_register_failed);
				} else {
					Behaviors.toastMessage(getApplicationContext(), null, R.string.text_login_unknown);
				}
			}
		});
	}

	/**
	 * A null requestCode becomes the fixed default 33602, and fromActivity is asserted non-null.
	 */
	public static void launchMe(Activity fromActivity, Integer requestCode) {
		ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

		Intent intent = new Intent(fromActivity, RegActivity.class);
		fromActivity.startActivityForResult(intent, requestCode == null ? 33602
				: requestCode.intValue());
	}

	public static void launchMe(Activity fromActivity, Integer requestCode, VillageFuncType type) {
		ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

		Intent intent = new Intent(fromActivity, RegActivity.class);
		// Same launch as the other overload, but also stores type in the intent under
		// VILLAGE_FUNC_TYPE.
		intent.putExtra(VILLAGE_FUNC_TYPE, type);
		fromActivity.startActivityForResult(intent, requestCode == null ? 33602
				: requestCode.intValue());
	}

	/**
	 * Inner, not static, so the timer can reach the activity's button and resources.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,及计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// When the countdown ends, the original label comes back and the button becomes
			// clickable again.
			m_btnGetCode.setText(R.string.text_reg_getcode);
			m_btnGetCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示

			m_btnGetCode.setClickable(false);
			// The label is prefix, whole seconds left, then suffix; integer division turns 59500
			// ms into 59.
			m_btnGetCode.setText(getResources().getString(R.string.text_reg_time_count) + millisUntilFinished
					/ TIME_SECOND + getResources().getString(R.string.text_reg_time_second));
		}
	}
}
