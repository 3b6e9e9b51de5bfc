/*
 * Lets the user either reset a forgotten password with a verification code tied to a phone number,
 * or change the password by giving the old one. Which flow runs depends on the "type" extra set by
 * launchMe. initView stores that type in mCurrentType, which onClick later reads, so initView must
 * run before any click. In the forgotten-password flow, getCode requests a code and starts a
 * one-minute countdown on its button. checkCode then validates the phone and code, and on success
 * calls createNewPwd, which posts the new password and returns the phone to the caller. The change
 * flow posts old and new passwords in a single request from changePwd.
 */
package com.pelretor.lwb.modules.main;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.Behaviors;
import com.pelretor.lwb.R;
import com.pelretor.lwb.datareturn.Return;
import com.pelretor.lwb.datareturn.VerificationCodeReturn;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.squareup.okhttp.Request;

import org.json.JSONObject;

import cyrarex.android.utilities.ExceptionUtil;

public class ValidAccountActivity extends BaseActivity
{
    /**
     * Intent extra keys: "type" is read by getNameResId and initView, and "phone" is written into
     * the result intent by createNewPwd.
     */
    private static final String INTENT_TYPE = "type";
    private static final String INTENT_PHONE = "phone";
    /**
     * Accepted values of the "type" extra. Any other value, including the 0 used when the extra is
     * missing, shows neither optional group, and the enter button then does nothing.
     */
    public static final int TYPE_FORGET_PWD = 1;
    public static final int TYPE_CHANGE_PWD = 2;
    /**
     * Inclusive bounds on the new password length, checked by changePwd, checkCode and
     * createNewPwd: 5 characters is rejected, while 6 and 16 are accepted.
     */
    private static final int PASS_MIN_LENGTH = 6;
    private static final int PASS_MAX_LENGTH = 16;
    /**
     * A tick of 1000 ms; ONE_MINUTE is 60000 ms, the length of the get-code countdown.
     */
    private static final int TIME_SECOND = 1000;
    private static final int ONE_MINUTE = TIME_SECOND * 60;
    /**
     * Values compared against Return.getCode(); any other code falls through to each callback's
     * else branch, or to nothing where there is none.
     */
    private static final int VALID_SUCCESS = 1;
    private static final int VALID_FAILED = -4;

    @BindView(R.id.et_valid_phone)
    EditText mEtPhone;
    @BindView(R.id.et_getcode)
    EditText mEtCode;
    @BindView(R.id.et_pass_original)
    EditText mEtPassOriginal;
    @BindView(R.id.et_pass)
    EditText mEtPass;
    @BindView(R.id.et_passagain)
    EditText mEtPassAgain;
    @BindView(R.id.btn_getcode)
    Button mBtnGetCode;
    @BindView(R.id.ll_get_code)
    LinearLayout mLlGetCode;

    @BindView(R.id.text_topgroup_remark)
    TextView text_topgroup_remark;

    /**
     * Set once in initView from the intent and read by onClick to choose which request the enter
     * button sends.
     */
    private int mCurrentType;

    @SuppressWarnings("boxing")
    @Override
    public Integer getLayoutResId()
    {
        return com.pelretor.lwb.R.layout.activity_valid_account;
    }

    @SuppressWarnings("boxing")
    @Override
    public Integer getNameResId()
    {
        // Reads the extra directly rather than mCurrentType; any value other than 1, including a
        // missing extra, gives the change-password title.
        return getIntent().getIntExtra(INTENT_TYPE, 0) == TYPE_FORGET_PWD ? R.string.title_forget
            : R.string.text_login_change_pass;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo()
    {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView()
    {
        // Defaults to 0 when the extra is absent, which matches neither branch below.
        mCurrentType = getIntent().getIntExtra(INTENT_TYPE, 0);
        if (mCurrentType == TYPE_FORGET_PWD)
        {
            // Forgotten-password mode only sets views to VISIBLE; any view it does not touch keeps
            // whatever visibility the layout gives it.
            text_topgroup_remark.setVisibility(View.VISIBLE);
            setTitle(R.string.title_forget);
            mEtPhone.setVisibility(View.VISIBLE);
            mLlGetCode.setVisibility(View.VISIBLE);
        }
        else if (mCurrentType == TYPE_CHANGE_PWD)
        {
            text_topgroup_remark.setVisibility(View.GONE);
            setTitle(R.string.text_login_change_pass);
            mEtPassOriginal.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Clicks are routed by view id; ids other than the two cases are ignored.
        switch (v.getId())
        {
            case R.id.btn_enter:
                if (mCurrentType == TYPE_FORGET_PWD)
                {
                    // The forgotten-password path validates the code first; the password itself is
                    // sent later from the success callback via createNewPwd.
                    checkCode();
                }
                else if (mCurrentType == TYPE_CHANGE_PWD)
                {
                    changePwd();
                }
                break;
            case R.id.btn_getcode:
                getCode();
                break;
        }
    }

    private void changePwd()
    {
        // The length is taken from the raw text without trimming, and the two entries are compared
        // with equals, so case and spaces count. For example, "abc123" and "abc123 " differ.
        if (mEtPass.getText().toString().length() > PASS_MAX_LENGTH || mEtPass.getText().toString()
            .length() < PASS_MIN_LENGTH)
        {
            Behaviors.toastMessage(getApplicationContext(), null, R.string.text_login_must_length);
            return;
        }
        else if (!mEtPass.getText().toString().equals(mEtPassAgain.getText().toString()))
        {
            Behaviors.toastMessage(getApplicationContext(), null, R.string.text_reg_not_same);
            return;
        }

        // The session token comes from shared preferences and is put into the query string exactly
        // as returned.
        final String m_url = String
            .format("https://www.service.example/appSvc/gwn/s/user/changepwd" + "?token=%s",
                getCenter().getUserTokenFromSharePre());
        // values are quoted and escaped as JSON strings
        final String m_data = String
            .format("{\"id\":%s,\"oldPassword\":%s,\"newPassword\":%s}",
                JSONObject.quote(String.valueOf(getCenter().getUserInfoFromSharePre().getId())),
                JSONObject.quote(mEtPassOriginal.getText().toString()),
                JSONObject.quote(mEtPass.getText().toString()));

        // The request is asynchronous; this method returns at once, and all outcomes are handled
        // in the callbacks below.
        OkHttpClientManager.postAsyn(m_url, m_data, new OkHttpClientManager.ResultCallback<Return>()
        {
            @Override
            public void onError(Request request, Exception e)
            {
                Behaviors
                    .toastMessage(getApplicationContext(), null, R.string.text_default_error_message);
            }

            @Override
            public void onResponse(Return response)
            {
                // Code 1 shows a success toast and closes the screen, code -4 shows the wrong-code
                // message, and any other code shows a failure toast.
                if (response.getCode() == VALID_SUCCESS)
                {
                    T.showShort("修改成功");
                    finish();
                }
                else if (response.getCode() == VALID_FAILED)
                {
                    Behaviors
                        .toastMessage(getApplicationContext(), null,
                            R.string.text_valid_code_wrong);
                }
                else
                {
                    T.showShort("修改失败");
                }
            }

        });
    }

    /**
     * Checks the password fields locally, then posts the phone and code for validation; only a
     * success response moves on to createNewPwd.
     */
    private void checkCode()
    {
        // The password is checked before the code-validation request, so a bad password never
        // triggers a network call; createNewPwd repeats the same checks.
        if (mEtPass.getText().toString().length() > PASS_MAX_LENGTH || mEtPass.getText().toString()
            .length() < PASS_MIN_LENGTH)
        {
            Behaviors.toastMessage(getApplicationContext(), null, R.string.text_login_must_length);
            return;
        }
        else if (!mEtPass.getText().toString().equals(mEtPassAgain.getText().toString()))
        {
            Behaviors.toastMessage(getApplicationContext(), null, R.string.text_reg_not_same);
            return;
        }

        // Phone and code are inserted into the query exactly as typed; the body is an empty JSON
        // object.
        String m_url = String.format("https://www.service.example/appSvc/gwn/verifycode/validAccount"
                                     + "?codeIdentifier=%s&code=%s",
            mEtPhone.getText().toString(), mEtCode.getText().toString());

        OkHttpClientManager.postAsyn(m_url, "{}", new OkHttpClientManager.ResultCallback<Return>()
        {
            @Override
            public void onError(Request request, Exception e)
            {
                Behaviors
                    .toastMessage(getApplicationContext(), null, R.string.text_default_error_message);
            }

            @Override
            public void onResponse(Return response)
            {
                // Only codes 1 and -4 get a reaction; any other code leaves the screen unchanged
                // with no message.
                if (response.getCode() == VALID_SUCCESS)
                {
                    createNewPwd();
                }
                else if (response.getCode() == VALID_FAILED)
                {
                    Behaviors.toastMessage(getApplicationContext(), null, R.string.text_valid_code_wrong);
                }
            }

        });
    }

    @Override
    public void setTitle(int titleId)
    {
        super.setTitle(titleId);
    }

    /**
     * Runs after a successful code check and sends the new password with the same phone and code
     * parameters. On success it returns RESULT_OK together with the phone number.
     */
    protected void createNewPwd()
    {
        if (mEtPass.getText().toString().length() > PASS_MAX_LENGTH || mEtPass.getText().toString()
            .length() < PASS_MIN_LENGTH)
        {
            Behaviors.toastMessage(getApplicationContext(), null, R.string.text_login_must_length);
        }
        else if (!mEtPass.getText().toString().equals(mEtPassAgain.getText().toString()))
        {
            Behaviors.toastMessage(getApplicationContext(), null, R.string.text_reg_not_same);
        }
        else
        {
            // The same codeIdentifier and code query is used as in checkCode, so the fields must
            // not change between the two requests.
            String m_url = String.format("https://www.service.example/appSvc/gwn/verifycode/changepwd"
                                         + "?codeIdentifier=%s&code=%s",
                mEtPhone.getText().toString(), mEtCode.getText().toString());

            OkHttpClientManager.postAsyn(m_url, String.format("{\"password\":%s}", JSONObject.quote(mEtPass.getText()
                .toString())), new OkHttpClientManager.ResultCallback<Return>()
            {
                @Override
                public void onError(Request request, Exception e)
                {
                    Behaviors.toastMessage(getApplicationContext(), null, R.string.text_default_error_message);
                }

                @Override
                public void onResponse(Return response)
                {
                    if (response.getCode() == VALID_SUCCESS)
                    {
                        Behaviors
                            .toastMessage(getApplicationContext(), null, R.string.text_valid_success);
                        // The caller of startActivityForResult receives the entered phone number
                        // under the "phone" key.
                        Intent m_intent = new Intent();
                        m_intent.putExtra(INTENT_PHONE, mEtPhone.getText().toString());
                        setResult(RESULT_OK, m_intent);
                        ValidAccountActivity.this.finish();
                    }
                    else
                    {
                        // Every non-success code, -4 included, shows the same phone-error message
                        // here.
                        Behaviors.toastMessage(getApplicationContext(), null, R.string.text_valid_phone_wrong);
                    }
                }

            });
        }
    }

    private void getCode()
    {
        String m_phone = mEtPhone.getText().toString();
        // Only the length is checked: exactly 11 characters, with any content allowed.
        if (m_phone.length() != 11)
        {
            Behaviors.toastMessage(getApplicationContext(), null, R.string.text_reg_phone_wrong);
        }
        else
        {
            // The countdown starts before the request is sent, so the button stays locked for the
            // full minute even if the request fails.
            TimeCount m_time = new TimeCount(ONE_MINUTE, TIME_SECOND);
            m_time.start();

            String m_url = String.format("https://www.service.example/appSvc/gwn/verifycode/create"
                                         + "?identifier=%s&piccode=%s&type=2", m_phone, null);
            OkHttpClientManager.getAsyn(m_url,
                new OkHttpClientManager.ResultCallback<VerificationCodeReturn>()
                {
                    @Override
                    public void onError(Request request, Exception e)
                    {
                        Behaviors.toastMessage(getApplicationContext(), null, R.string.text_default_error_message);
                    }

                    // The response body is ignored; only a failed request produces feedback.
                    @Override
                    public void onResponse(VerificationCodeReturn response)
                    {
                    }

                });
        }

    }

    /**
     * Drives the get-code button: it is disabled and shows the seconds left during the countdown,
     * then is restored when the countdown ends.
     */
    class TimeCount extends CountDownTimer
    {
        public TimeCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish()
        {
            // Restores the original label and makes the button clickable again once the full
            // minute has passed.
            mBtnGetCode.setText(R.string.text_reg_getcode);
            mBtnGetCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            mBtnGetCode.setClickable(false);
            // Integer division rounds down: for example, 45800 ms left gives 45800 / 1000 = 45,
            // placed between the two string resources.
            mBtnGetCode.setText(getResources().getString(R.string.text_reg_time_count)
                                + millisUntilFinished / TIME_SECOND
                                + getResources().getString(R.string.text_reg_time_second));
        }

    }

    /**
     * The caller must pass a non-null activity; the screen is started for a result with request
     * code 0, which lets the caller read the returned phone.
     */
    public static void launchMe(Activity fromActivity, int type)
    {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, ValidAccountActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        fromActivity.startActivityForResult(intent, 0);
    }

}
