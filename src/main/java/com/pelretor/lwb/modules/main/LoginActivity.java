/*
 * Login screen that signs a user in and sends them to the home screen their account type calls
 * for. The constructor hooks layout setup (status bar tint, preference center, initView) and
 * destroy (EventBus unregister) into the base class's extender lists. doLogin posts the
 * credentials. Company-type accounts store their token and go straight to a company or manager
 * screen. Any other type stores a user token and goes through normalLogin, which uploads device
 * details, and then getWholeUser, which loads role and project data. The progress dialog stays up
 * across these chained requests until a final branch dismisses it.
 */
package com.pelretor.lwb.modules.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.pelretor.lwb.Behaviors;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.app.AppPreferenceCenter;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.modules.company.activity.CompanyActivity;
import com.pelretor.lwb.modules.company.activity.ManagerActivity;
import com.pelretor.lwb.modules.company.activity.TopCompanyActivity;
import com.pelretor.lwb.modules.home.MainActivity;
import com.pelretor.lwb.modules.home.SelectCommunityActivity;
import com.pelretor.lwb.modules.home.SurveyorActivity;
import com.pelretor.lwb.modules.home.event.FinishEvent;
import com.pelretor.lwb.modules.supplier.activity.SupplierHomepageActivity;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.lwb.view.CommomDialog;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.StatusBarUtil;
import com.pelretor.util.TypeUtil;
import com.pelretor.util.VersionUtil;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.Locale;

import org.json.JSONObject;

import cyrarex.android.activities.baseclasses.NormalActivityBase;
import cyrarex.android.activities.extenders.ActivityBundleEventListenerBase;
import cyrarex.android.activities.extenders.ActivityCommonEventListenerBase;
import cyrarex.android.activities.extenders.ActivityResultHandlerListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.StateEventArgs;

public class LoginActivity extends NormalActivityBase<AppPatternLayoutInfo> implements View.OnClickListener {

    /**
     * Server result codes: 1 is success, -2 is a wrong password, and any other code is reported as
     * an unknown failure.
     */
    private static final int LOGIN_SUCCESS = 1;
    private static final int LOGIN_WRONG_NUM = -2;
    private EditText m_phone;
    private EditText m_password;
    private TextView mVersion;
    private ProgressDialog m_dialog;
    private Button mBtnLogin;
    /**
     * Preference center for the stored user, tokens and project; it is set in the layout hook just
     * before initView and is null until then.
     */
    private AppPreferenceCenter mCenter;
    /**
     * Request code for the runtime permission request made in initView.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1001;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_login;
    }

    @Override
    public AppPatternLayoutInfo createPatternLayoutInfo() {
        // No pattern layout info is supplied to the base class.
        return null;
    }

    public LoginActivity() {
        // This hook runs later, from the base class's lifecycle; it sets up the bar tint and the
        // preference center, then calls initView.
        forPostApplyLayout()
                .add(this, new ActivityBundleEventListenerBase() {
                    @Override
                    public void onEvent(IActivityExtender sender, StateEventArgs<Bundle> args) {
                        SystemBarTintManager tintManager = new SystemBarTintManager(LoginActivity.this);
                        tintManager.setStatusBarTintEnabled(true);
                        tintManager.setNavigationBarTintEnabled(true);
                        // Status bar and navigation bar are tinted white, and the status bar mode
                        // is set for a white background.
                        tintManager.setTintColor(Color.parseColor("#FFFFFF"));
                        StatusBarUtil.setStatusBarColor(LoginActivity.this, R.color.white);
                        StatusBarUtil.setStatusBarMode(LoginActivity.this, true, R.color.white);
                        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
                        initView();
                    }
                });
        // Undoes the EventBus registration made in initView.
        forDestroy().add(this, new ActivityCommonEventListenerBase() {
            @Override
            public void onEvent(IActivityExtender iActivityExtender, EventArgs args) {
                EventBus.getDefault().unregister(LoginActivity.this.getActivity());
            }
        });
        // Result handler for OK results; it does nothing with them.
        registerResultHandler(this, new ActivityResultHandlerListenerBase(null, Activity.RESULT_OK) {
            @Override
            protected void handleActivityResult(IActivityExtender activity, int requestCode, int resultCode, Intent data) {

            }
        });
    }

    /**
     * Posted by getWholeUser after it launches the next home screen, so this login screen closes
     * too.
     */
    public void onEvent(FinishEvent event) {
        finish();
    }

    protected void initView() {
        EventBus.getDefault().register(this);
        m_phone = (EditText) findViewById(R.id.et_login_phone);
        m_password = (EditText) findViewById(R.id.et_login_pass);
        mVersion = (TextView) findViewById(R.id.login_version);
        // Shown when login is tapped and dismissed by whichever callback ends the login chain.
        m_dialog = new ProgressDialog(this);
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        m_dialog.setMessage("正在登录...");
        // The login button stays disabled until phone-state permission is held, since getUserJson
        // reads telephony identifiers.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            mBtnLogin.setEnabled(false);
            ActivityCompat.requestPermissions(LoginActivity.this,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                            .READ_EXTERNAL_STORAGE},
                    REQUEST_READ_PHONE_STATE);
        } else {
            mBtnLogin.setEnabled(true);
        }
        mVersion.setText("V" + VersionUtil.getVersionName(getActivity()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE:
                // Only the first result, for phone state, decides: if it is denied the button
                // stays disabled, and the storage results are ignored.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mBtnLogin.setEnabled(true);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:// 登录动作
                // The dialog opens before the request so it covers the whole asynchronous chain.
                m_dialog.show();
                doLogin();
                break;
            case R.id.tv_login_forget_pass:
                ValidAccountActivity.launchMe(this, ValidAccountActivity.TYPE_FORGET_PWD);
                break;
            case R.id.tv_login_register:
                RegActivity.launchMe(this, null);
                break;
        }
    }

    private void doLogin() {
        // The phone number is URL-encoded into the query, and JSONObject.quote turns the password
        // into an escaped JSON string, so a password a"b is sent as the literal "a\"b".
        OkHttpClientManager.postAsyn("https://api.app-service.example/gwn/user/login"
                        + String.format("?userName=%s", Uri.encode(m_phone.getText().toString())),
                String.format("{\"password\":%s}", JSONObject.quote(m_password.getText().toString())),
                new OkHttpClientManager.ResultCallback<HttpResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network error only the dialog closes; no message is shown.
                        m_dialog.dismiss();
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == LOGIN_SUCCESS) {

                            // The user is saved and its type stored as text before branching on
                            // that type.
                            mCenter.setUserInfoToSharePre(response.getUser());
                            mCenter.setUserType(response.getUser().getType().toString());

                            switch (response.getUser().getType()) {
                                // Each company type stores its account or organization object and
                                // saves the token as the company token. It then dismisses the
                                // dialog, opens its own home screen and finishes this one.
                                case TOPGROUPCOMPANY:
                                    m_dialog.dismiss();
                                    mCenter.setTopGroupCompanyUser(response.getTopGroupCompanyUser());
                                    mCenter.setCompanyToken(response.getToken());
                                    TopCompanyActivity.launchMe(getActivity());
                                    finish();
                                    break;
                                case GROUPCOMPANY:
                                    m_dialog.dismiss();
                                    mCenter.setGroupCompanyUser(response.getGroupCompanyUser());
                                    mCenter.setCompanyToken(response.getToken());
                                    CompanyActivity.launchMe(getActivity(), null);
                                    finish();
                                    break;
                                case COMPANYPROJECT:
                                    m_dialog.dismiss();
                                    mCenter.setCompanyProjectUser(response.getCompanyProjectUser());
                                    mCenter.setCompanyToken(response.getToken());
                                    ManagerActivity.launchMe(getActivity(), null);
                                    finish();
                                    break;
                                case CONSTRUCTIONCOMPANY:
                                    m_dialog.dismiss();
                                    mCenter.setOrganization(response.getOrg());
                                    mCenter.setCompanyToken(response.getToken());
                                    ManagerActivity.launchMe(getActivity(), null);
                                    finish();
                                    break;
                                // Labor companies also keep the token as the user token, and pass
                                // true to ManagerActivity, unlike construction companies.
                                case LABORCOMPANY:
                                    m_dialog.dismiss();
                                    mCenter.setOrganization(response.getOrg());
                                    mCenter.setUserTokenToSharePre(response.getToken());
                                    mCenter.setCompanyToken(response.getToken());
                                    ManagerActivity.launchMe(getActivity(), null, true);
                                    finish();
                                    break;
                                default:
                                    // Other types keep the dialog open; the token saved here is
                                    // what getWholeUser later reads back.
                                    mCenter.setUserTokenToSharePre(response.getToken());
                                    normalLogin(response);
                            }
                        } else if (response.getCode() == LOGIN_WRONG_NUM) {
                            m_dialog.dismiss();
                            Behaviors.toastMessage(
                                    getApplicationContext(),
                                    null,
                                    R.string.text_login_wrong_pass);
                        } else {
                            m_dialog.dismiss();
                            Behaviors.toastMessage(
                                    getApplicationContext(),
                                    null,
                                    R.string.text_login_unknown);
                        }
                    }
                });
    }

    protected void normalLogin(final HttpResult result) {

        // Token and user id go in the query; the body is the device JSON from getUserJson with the
        // stored latitude and longitude.
        OkHttpClientManager.postAsyn("https://api.app-service.example/gwn/s/user/update"
                        + String.format("?token=%s&id=%s", result.getToken(), result.getUser().getId()),
                getUserJson(mCenter.getLatitudeFromSharePre(), mCenter.getLongitudeFromSharePre()),
                new OkHttpClientManager.ResultCallback<HttpResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        m_dialog.dismiss();
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            // Exactly one project is chosen automatically; a null list, an empty
                            // one or several projects send the user to the community selector with
                            // true.
                            if (result.getProjectList() != null && result.getProjectList().size() == 1) {
                                mCenter.setProjectInfo(result.getProjectList().get(0));
                                mCenter.setProjectId(result.getProjectList().get(0).getId());
                                // The dialog stays open here; getWholeUser dismisses it.
                                getWholeUser(result.getProjectList().get(0).getId());
                            } else {
                                m_dialog.dismiss();
                                SelectCommunityActivity.launchMe(getActivity(), true);
                            }
                        } else {
                            m_dialog.dismiss();
                            Behaviors.toastMessage(
                                    getApplicationContext(),
                                    null,
                                    R.string.text_login_unknown);
                        }
                    }
                });
    }

    /**
     * Fetches the full user for the stored user token and the given project, then routes to a home
     * screen by role.
     */
    private void getWholeUser(String projectId) {
        OkHttpClientManager.postAsyn("https://api.app-service.example/gwn/s/user/token"
                        + String.format("?token=%s&projectId=%s", mCenter.getUserTokenFromSharePre(), projectId),
                new BaseResultCallback<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult response) {
                        // The dialog closes first, whatever the code; a code other than 1 ends the
                        // chain with no message.
                        m_dialog.dismiss();
                        if (response.getCode() == 1) {
                            User user = response.getUser();
                            // The first role is stored both on the user and separately in the
                            // preference center.
                            user.setUserRole(response.getFirstRole());
                            mCenter.setUserInfoToSharePre(user);
                            mCenter.setUserRole(response.getFirstRole());

                            // 不同角色的用户进入不同页面
                            if (TypeUtil.isSupplier(response.getUser())) {
                                // 进入供应商页面
                                SupplierHomepageActivity.launchMe(getActivity());
                            } else if (TypeUtil.isSurveyor(response.getUser())) {
                                // 进入测量员页面
                                SurveyorActivity.launchMe(getActivity());
                            } else {
                                MainActivity.comeToMe(LoginActivity.this.getActivity());
                            }
                            // Sent after the next screen is launched; subscribers such as this
                            // activity and SurveyorActivity finish on it.
                            EventBus.getDefault().post(new FinishEvent());
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        m_dialog.dismiss();
                    }
                });
    }

    /**
     * MissingPermission is suppressed because the login button is enabled only once phone-state
     * permission is granted, and this runs after login.
     */
    @SuppressLint({"DefaultLocale", "MissingPermission"})
    private String getUserJson(double lat, double lng) {
        // Locale.US keeps %f using a dot, so a coordinate of 120.5 becomes 120.500000 rather than
        // a comma form that would break the JSON. Longitude is passed before latitude to match the
        // order of the keys.
        return String.format(Locale.US, "{\"isIOS\":0,\"deviceID\":\"%s\",\"osVersion\":\"%s\",\"phoneBrand\":\"%s\",\"lastLongitud" +
                        "e\":%f,\"lastLatitude\":%f,\"deviceIMSI\":\"%s\",\"deviceIMEI\":\"%s\",\"deviceCardNum\":\"%s\",\"ipAddress\":\"%s\"}",
                PushManager.getInstance().getClientid(getApplicationContext()),
                Build.VERSION.RELEASE,
                Build.BRAND + "-" + Build.MODEL,
                lng,
                lat,
                getTelephonyManager(getActivity()).getSubscriberId(),
                getTelephonyManager(getActivity()).getDeviceId(),
                getTelephonyManager(getActivity()).getSimSerialNumber(),
                getIpAddress());

    }

    public TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getIpAddress() {
        //获取wifi服务
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        //判断wifi是否开启
        if (!wifiManager.isWifiEnabled()) {
            return intToIp(0);
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return intToIp(wifiInfo.getIpAddress());
    }

    private String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back, not auto-repeats, opens the exit confirmation; returning
        // true consumes it, so the screen stays unless the user confirms.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            new CommomDialog(getActivity(), R.style.dialog,
                    getResources().getString(R.string.text_common_exit_remind),
                    new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                finish();
                            }
                        }
                    }).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void launchMe(Activity fromActivity, Integer requestCode) {
        // A null activity fails fast here.
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, LoginActivity.class);
        // A null request code falls back to 33601.
        fromActivity.startActivityForResult(intent, requestCode == null ? 33601 : requestCode);
    }
}
