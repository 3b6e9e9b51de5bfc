/*
 * Home screen for the surveyor role: it shows the stored project's banner, name and app version,
 * and routes taps to QR, wallet, password and community screens, with QR and wallet only when the
 * project enables them. checkVersion asks the server for an update. If the user confirms, a
 * progress dialog opens and the update service is bound and started, and its connection registers
 * this activity as the progress listener. onProgress then moves the bar, and onProgressFinished
 * unbinds, closes the dialog and installs the APK on success. An EventBus subscription held from
 * setup to destroy lets a FinishEvent close the screen.
 */
package com.pelretor.lwb.modules.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BannerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.Behaviors;
import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleActivity;
import com.pelretor.lwb.bean.VersionInfo;
import com.pelretor.lwb.bean.ne.project.Project;
import com.pelretor.lwb.modules.home.event.FinishEvent;
import com.pelretor.lwb.modules.main.LoginActivity;
import com.pelretor.lwb.modules.main.ValidAccountActivity;
import com.pelretor.lwb.modules.wallet.activity.WalletActivity;
import com.pelretor.lwb.service.OnProgressListener;
import com.pelretor.lwb.service.updateAPPService;
import com.pelretor.lwb.view.CommomDialog;
import com.pelretor.lwb.view.DownloadProgressDialog;
import com.pelretor.util.LogoutUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.pelretor.util.VersionUtil;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.File;

public class SurveyorActivity extends SimpleActivity implements OnProgressListener {

    @BindView(R.id.slider)
    BannerView mBanner;
    @BindView(R.id.cv_wallet)
    CardView mCvWallet;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Null when the preference center holds no project; the QR and wallet taps check for that
     * before reading its flags.
     */
    Project mProject;

    private static final String APK_FILE_NAME = "LWB.apk";
    /**
     * Non-null only while bound, and both unbind paths test it, so unbindService is not called for
     * a connection that is not bound, which Android rejects with an exception.
     */
    private updateAPPService m_service;
    /**
     * Created when the download starts and nulled when it ends; onProgress checks it because
     * callbacks can arrive when no dialog is open.
     */
    private DownloadProgressDialog m_pDialog;

    /**
     * The same connection object is passed to bindService and unbindService, because Android
     * matches the binding by this instance.
     */
    private final ServiceConnection m_serviceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            m_service = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast assumes the service returns its own binder class; getService then gives the
            // service object directly.
            m_service = ((updateAPPService.updateAPPMsgBinder) service)
                    .getService();
            // From here the service reports download progress to onProgress and
            // onProgressFinished.
            m_service.setOnProgressListener(SurveyorActivity.this);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_surveyor;
    }

    @Override
    protected void initEventAndData() {
        // Paired with unregister in onDestroy; this subscription is what lets onEvent(FinishEvent)
        // close this screen.
        EventBus.getDefault().register(this);
        mProject = getCenter().getProjectInfo();
        if (mProject != null) {
            mBanner.setUrls(mProject.getCoverPicUrls());
            mTvTitle.setText(mProject.getName());
        }
        // For a version name of 2.3.1 the label reads V2.3.1版.
        String version = String.format("V%s版", VersionUtil.getVersionName(getActivity()));
        mTvVersion.setText(version);
    }

    @OnClick({R.id.iv_back, R.id.iv_qr, R.id.cv_logout, R.id.cv_wallet, R.id.cv_version, R.id.cv_pwd,
            R.id.tv_title})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                back();
                break;
            case R.id.iv_qr:
                // Without a project, or with the guard system off, the tap does nothing.
                if (mProject != null && mProject.isEnableGuardSys()){
                    QRNewActivity.launchMe(getActivity());
                }
                break;
            case R.id.cv_logout:
                showLogoutDialog();
                break;
            case R.id.cv_wallet:
                // Likewise, the wallet opens only for a project with one-card pay enabled.
                if (mProject != null && mProject.isEnableOneCardPay()){
                    WalletActivity.launchMe(getActivity());
                }
                break;
            case R.id.cv_version:
                checkVersion();
                break;
            case R.id.cv_pwd:
                ValidAccountActivity.launchMe(getActivity(), ValidAccountActivity.TYPE_CHANGE_PWD);
                break;
            case R.id.tv_title:
                SelectCommunityActivity.launchMe(getActivity(), false);
                break;
        }
    }

    private void checkVersion() {
        try {
            // The query carries this app's versionName read from the package manager, which can
            // throw NameNotFoundException, caught below; the body is an empty JSON object.
            OkHttpClientManager.postAsyn("https://api.app-service.example/gwn/version/check"
                    + String.format("?type=2&ver=%s&productType=1",
                    getActivity().getPackageManager().getPackageInfo(
                            getActivity().getPackageName(), 0).versionName), "{}",
                    new OkHttpClientManager.ResultCallback<VersionInfo>() {
                        // Network errors are ignored, so the user sees neither a dialog nor a
                        // toast.
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(final VersionInfo response) {
                            // Any non-null response is taken as an available update. If the window
                            // has lost focus, for example because another screen is in front, the
                            // confirm dialog is skipped and the no-update toast shows instead.
                            if (response != null && hasWindowFocus()) {
                                Behaviors.confirmMessage(getActivity(),
                                        response.getMsg(), null,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                showProgressDialog();
                                                Intent intent = new Intent(getActivity(), updateAPPService.class);
                                                intent.putExtra("DownLoadUrl", response.getUrl());
                                                intent.putExtra("APKFileName", APK_FILE_NAME);
                                                // Binding delivers the service object for the
                                                // progress listener, while startService keeps the
                                                // download running after the unbind in
                                                // onProgressFinished or onDestroy.
                                                getActivity().bindService(intent, m_serviceConn, Context.BIND_AUTO_CREATE);
                                                startService(intent);
                                            }
                                        }, new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                // A force value of 1 makes cancelling the update
                                                // close this screen; any other value just dismisses
                                                // the dialog.
                                                if (response.getForce() == 1) {
                                                    finish();
                                                }
                                            }
                                        });
                            } else {
                                T.showShort("暂无更新");
                            }
                        }
                    });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showProgressDialog() {
        m_pDialog = new DownloadProgressDialog(getActivity());
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        m_pDialog.setTitle("软件更新");
        m_pDialog.setProgress(100);
        m_pDialog.setIndeterminate(false);
        // The dialog can't be closed by back or by an outside touch, so only onProgressFinished
        // closes it.
        m_pDialog.setCancelable(false);
        m_pDialog.setCanceledOnTouchOutside(false);
        m_pDialog.show();
    }

    private void showLogoutDialog() {
        new AlertDialog.Builder(getActivity())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // Logs out, then opens the login screen with a null request code, which
                        // LoginActivity.launchMe turns into 33601.
                        LogoutUtil.logout();
                        // 跳转到登录页面
                        LoginActivity.launchMe(getActivity(), null);
                        finish();
                    }
                }).setMessage("是否需要注销当前用户？").show();
    }

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, SurveyorActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onProgress(int progress) {
        if (m_pDialog != null) {
            m_pDialog.setProgress(progress);
        }
    }

    @Override
    public void onProgressFinished(File file, int iStatusCode) {
        // Clearing m_service here stops onDestroy from unbinding a second time.
        if (m_service != null) {
            getActivity().unbindService(m_serviceConn);
            m_service = null;
        }
        m_pDialog.cancel();
        m_pDialog = null;
        // Status 0 with a file means the download succeeded; any other outcome only closes the
        // dialog.
        if (iStatusCode == 0 && file != null) {
            InstallApk(file);
        }
    }

    private void back() {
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
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches the superclass handler, so leaving by back goes through the
        // confirmation in back().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posted by LoginActivity after it routes a user to a home screen; EventBus delivers it here
     * by the onEvent method name.
     */
    public void onEvent(FinishEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (m_service != null) {
            // The listener is cleared before unbinding because the started service can keep
            // downloading after this activity is gone.
            m_service.setOnProgressListener(null);
            getActivity().unbindService(m_serviceConn);
            m_service = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void InstallApk(File file) {
        // ACTION_VIEW with the package-archive MIME type hands the file to the system installer;
        // this screen then finishes.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        startActivity(intent);
        getActivity().finish();
    }
}
