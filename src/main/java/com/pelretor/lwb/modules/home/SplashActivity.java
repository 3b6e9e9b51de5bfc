/*
 * Start-up screen: it checks the server for a newer version, can download and install an update
 * through a bound service, and otherwise routes to a home screen based on the stored user type.
 * The constructor hooks into the base activity's lifecycle: it goes fullscreen, checks the network
 * and starts push before create, reads the tending extra before layout, unbinds the service on
 * destroy, and finishes on activity results. render sends the version check, and every path that
 * does not install an update ends in initData. initData marks data as loaded and posts a delayed
 * message to handler, which launches the destination and finishes. On the update path, progress
 * arrives through OnProgressListener and onProgressFinished either installs the APK or falls back
 * to initData.
 */
package com.pelretor.lwb.modules.home;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.igexin.sdk.PushManager;
import com.pelretor.lwb.MiscHelpers;
import com.pelretor.lwb.R;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.VersionInfo;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserType;
import com.pelretor.lwb.modules.company.activity.CompanyActivity;
import com.pelretor.lwb.modules.company.activity.ManagerActivity;
import com.pelretor.lwb.modules.company.activity.TopCompanyActivity;
import com.pelretor.lwb.modules.delivery.activity.DeliveryListActivity;
import com.pelretor.lwb.modules.main.LoginActivity;
import com.pelretor.lwb.modules.supplier.activity.SupplierHomepageActivity;
import com.pelretor.lwb.service.DemoPushService;
import com.pelretor.lwb.service.OnProgressListener;
import com.pelretor.lwb.service.updateAPPService;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.lwb.cyrarex.AppTaskBase;
import com.pelretor.lwb.view.CommomDialog;
import com.pelretor.lwb.view.DownloadProgressDialog;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.TypeUtil;
import com.squareup.okhttp.Request;

import java.io.File;

import cyrarex.android.activities.baseclasses.NormalActivityBase;
import cyrarex.android.activities.extenders.ActivityBundleEventListenerBase;
import cyrarex.android.activities.extenders.ActivityCommonEventListenerBase;
import cyrarex.android.activities.extenders.ActivityResultHandlerListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.activities.extenders.IActivityRenderingExtension;
import cyrarex.android.activities.extenders.IRenderTypeInfo;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.StateEventArgs;

/**
 * 开机画面
 */
public class SplashActivity extends NormalActivityBase<AppPatternLayoutInfo>
        implements OnProgressListener {

    /**
     * Key for a nested Intent that comeToMe passes in; it is read into tending before the layout
     * is applied.
     */
    private static final String INTENT_KEY_TENDING = "tending";
    /**
     * File name handed to the update service for the downloaded package.
     */
    private static final String APK_FILE_NAME = "LWB.apk";

    private int dialogState = -1;
    private Intent tending;
    private DownloadProgressDialog m_pDialog;
    /**
     * Non-null only between onServiceConnected and unbinding, so it also serves as the flag for
     * whether unbindService is still needed.
     */
    private updateAPPService m_service;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_splash;
    }

    /**
     * Sends the version check with this app's versionName and returns null, so the base class gets
     * no status listener. Start-up continues inside the callbacks.
     */
    @Override
    protected IActivityRenderingExtension.StatusListenerRegisterBase render(boolean isRefresh, IRenderTypeInfo renderTypeInfo) {
        //开始更新
        try {
            OkHttpClientManager.postAsyn("https://service.example/proSvc/gwn/version/check"
                            + String.format("?type=2&ver=%s&productType=1", getPackageManager().getPackageInfo(
                            getPackageName(), 0).versionName), "{}",
                    new OkHttpClientManager.ResultCallback<VersionInfo>() {
                        @Override
                        public void onError(Request request, Exception e) {
                            // A failed version check does not block start-up; it goes straight on
                            // to initData.
                            initData();
                        }

                        @Override
                        public void onResponse(VersionInfo response) {
                            // The update prompt is only considered when a response arrived and
                            // this window has focus. Otherwise start-up continues.
                            if (response != null && hasWindowFocus() && dialogState != 1) {
                                // The prompt shows when the update is forced or the splash mark is
                                // not yet "1". Any answer sets the mark, so an optional update is
                                // offered once, while a forced one is offered on every launch. For
                                // example, force 0 with the mark already "1" skips straight to
                                // initData.
                                if (response.getForce() == 1 || !AppApplication.getInstance().getCenters().getPreferenceCenter().getSplashMark().equals("1")) {
                                    new CommomDialog(getActivity(), R.style.dialog, response.getMsg(), new CommomDialog.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean confirm) {
                                            AppApplication.getInstance().getCenters().getPreferenceCenter().setSplashMark("1");
                                            if (confirm) {
                                                // On confirm, the service is both bound, for
                                                // progress callbacks, and started, so it runs
                                                // independently of the binding. It receives the
                                                // download URL and the APK file name.
                                                showProgressDialog();
                                                Intent intent = new Intent(SplashActivity.this,
                                                        updateAPPService.class);
                                                intent.putExtra("DownLoadUrl", response.getUrl());
                                                intent.putExtra("APKFileName", APK_FILE_NAME);
                                                bindService(intent, m_serviceConn, Context.BIND_AUTO_CREATE);
                                                startService(intent);
                                            } else if (response.getForce() == 1) {
                                                // Declining a forced update closes this screen
                                                // without routing anywhere.
                                                finish();
                                            } else {
                                                initData();
                                            }
                                        }
                                    }).show();
                                } else {
                                    initData();
                                }
                            } else {
                                initData();
                            }
                        }
                    }
            );
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // A new task is created for each call.
        new InitialDataTask().execute();
    }

    private class InitialDataTask extends AppTaskBase<Void, Void> {
        protected InitialDataTask() {
            super(SplashActivity.this);
        }

        @Override
        protected Void doExecute() throws Exception {
            // Marks the shared data center as loaded before routing begins.
            AppApplication.getInstance().getCenters().getDataCenter().setLoaded(true);
            return null;
        }

        @Override
        protected void onExecuteOk(Void result) {
            // The extra thread only posts the message. handleMessage still runs on the looper of
            // the thread that created handler when this activity was constructed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message msg = Message.obtain();
                    // Routing happens 800 ms after data is marked loaded.
                    handler.sendMessageDelayed(msg, 800);
                }
            }).start();
        }
    }

    private final ServiceConnection m_serviceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            m_service = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Casts to the service's binder to reach the service and registers this activity, so
            // download progress reaches onProgress.
            m_service = ((updateAPPService.updateAPPMsgBinder) service).getService();
            m_service.setOnProgressListener(SplashActivity.this);
        }
    };

    /**
     * 创建进度条对话框
     */
    private void showProgressDialog() {
        // Horizontal determinate dialog; back can cancel it, but touching outside cannot.
        m_pDialog = new DownloadProgressDialog(this);
        m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        m_pDialog.setTitle("软件更新");
        m_pDialog.setProgress(100);
        m_pDialog.setIndeterminate(false);
        m_pDialog.setCancelable(true);
        m_pDialog.setCanceledOnTouchOutside(false);
        m_pDialog.show();
    }

    /**
     * 更新下载进度
     */
    @Override
    public void onProgress(int progress) {
        // Progress may arrive when no dialog exists, so the update is skipped in that case.
        if (m_pDialog != null) {
            m_pDialog.setProgress(progress);
        }
    }

    /**
     * 数据下载完成，退出dialog并且安装
     */
    @Override
    public void onProgressFinished(File file, int iStatusCode) {
        // Unbinds first, so the service no longer holds this activity as a listener.
        if (m_service != null) {
            unbindService(m_serviceConn);
            m_service = null;
        }
        m_pDialog.cancel();
        m_pDialog = null;

        // Status 0 with a file installs the update. Status 0 with no file stops here. Any other
        // status continues normal start-up.
        if (iStatusCode == 0) {
            if (file != null) {
                InstallApk(file);
            }
        } else {
            initData();
        }
    }

    /**
     * 安装新版本
     */
    private void InstallApk(File file) {
        // Opens the downloaded file with the package-archive MIME type so the system installer
        // handles it, then closes this screen.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        startActivity(intent);
        finish();
    }

    /**
     * An empty user type sends the user to login. Otherwise the type string must equal a UserType
     * name exactly: COMPANYPROJECT and CONSTRUCTIONCOMPANY open the same manager screen, and
     * LABORCOMPANY opens it with an extra true flag. Any other type falls back to the role checks
     * on the stored user, in the same order as project selection.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            User user = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();

            String userType = AppApplication.getInstance().getCenters()
                    .getPreferenceCenter().getUserType();
            if (TextUtils.isEmpty(userType)) {
                LoginActivity.launchMe(getActivity(), null);
            } else if (userType.equals(UserType.TOPGROUPCOMPANY.toString())) {
                TopCompanyActivity.launchMe(getActivity());
            } else if (userType.equals(UserType.GROUPCOMPANY.toString())) {
                CompanyActivity.launchMe(getActivity(), null);
            } else if (userType.equals(UserType.COMPANYPROJECT.toString())) {
                ManagerActivity.launchMe(getActivity(), null);
            } else if (userType.equals(UserType.CONSTRUCTIONCOMPANY.toString())) {
                ManagerActivity.launchMe(getActivity(), null);
            } else if (userType.equals(UserType.LABORCOMPANY.toString())) {
                ManagerActivity.launchMe(getActivity(), null, true);
            } else {
                // 根据用户角色去相应的界面
                if (TypeUtil.isSignPerson(user))
                    DeliveryListActivity.launchMe(getActivity());
                else if (TypeUtil.isSupplier(user))
                    SupplierHomepageActivity.launchMe(getActivity());
                else if (TypeUtil.isSurveyor(user))
                    SurveyorActivity.launchMe(getActivity());
                else
                    MainActivity.comeToMe(getActivity());
            }
            // Finishes after every branch, so back does not return to the splash screen.
            finish();

        }
    };


    /**
     * Registers lifecycle listeners with the base activity; they run at the stages the base class
     * exposes, not in this constructor.
     */
    public SplashActivity() {
        forPreCreate().add(this, new ActivityBundleEventListenerBase() {
            @Override
            public void onEvent(IActivityExtender sender,
                                StateEventArgs<Bundle> args) {
                // 判断网络
                MiscHelpers.NETWORK_CONNECT = MiscHelpers.IsNetWorkConnect(SplashActivity.this);

                // Fullscreen is set in the pre-create hook, before the layout is applied.
                Window window = getWindow();
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // 注册推送
                PushManager.getInstance().initialize(AppApplication.getInstance(), DemoPushService.class);
            }
        });
        forPreApplyLayout().add(this, new ActivityBundleEventListenerBase() {
            @Override
            public void onEvent(IActivityExtender sender, StateEventArgs<Bundle> args) {
                // Stored from the launch intent. It is null when the launch passed no tending
                // Intent.
                tending = getIntent().getParcelableExtra(INTENT_KEY_TENDING);
            }
        });
        // Unbinds the update service if it is still bound, then finishes.
        forDestroy().add(this, new ActivityCommonEventListenerBase() {
            @Override
            public void onEvent(IActivityExtender sender, EventArgs args) {
                if (m_service != null) {
                    unbindService(m_serviceConn);
                    m_service = null;
                }
                finish();
            }
        });
        // Two result handlers are registered with different second arguments, and each one just
        // finishes this screen when it fires.
        this.registerResultHandler(this,
                new ActivityResultHandlerListenerBase(null, -1) {
                    @Override
                    protected void handleActivityResult(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
                        finish();
                    }
                });
        this.registerResultHandler(this,
                new ActivityResultHandlerListenerBase(null, 0) {
                    @Override
                    protected void handleActivityResult(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
                        finish();
                    }
                });
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so that a non-activity context can also start this screen, and
     * passes the optional tending Intent along.
     */
    public static void comeToMe(Context context, Intent tending) {
        ExceptionUtil.assertArgumentNotNull(context, "context");
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(INTENT_KEY_TENDING, tending);
        context.startActivity(intent);
    }

}
