/*
 * Shows the signed-in user's profile page with name, avatar and app version, and a set of cards
 * whose visibility depends on the user's type. One click handler routes each card to an action:
 * version check, logout, password change, cache clearing, bonus or wallet. The version check posts
 * to the server and asks the user to confirm. If confirmed, it binds to and starts
 * updateAPPService, which reports download progress back through the OnProgressListener methods
 * until a finished file is handed to the system installer. m_service is set when the service
 * connects, and both onProgressFinished and onDestroy unbind only while it is non-null, then clear
 * it.
 */
package com.pelretor.lwb.modules.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.VersionInfo;
import com.pelretor.lwb.bean.ne.chat.ChatData;
import com.pelretor.lwb.bean.ne.project.Project;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.modules.chat.Mp3Recorder.MP3Recorder;
import com.pelretor.lwb.modules.main.LoginActivity;
import com.pelretor.lwb.modules.main.ValidAccountActivity;
import com.pelretor.lwb.modules.wallet.activity.WalletActivity;
import com.pelretor.lwb.service.OnProgressListener;
import com.pelretor.lwb.service.updateAPPService;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.lwb.view.CommomDialog;
import com.pelretor.util.EventManager;
import com.pelretor.util.ImageLoader;
import com.pelretor.util.LogoutUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.pelretor.util.TypeUtil;
import com.pelretor.util.VersionUtil;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.litepal.crud.DataSupport;

import cyrarex.android.activities.extenders.IActivityExtender;

public class MeActivity extends BaseActivity implements OnProgressListener {

    private static final int REQUEST_CODE_GENERAL = 1521;

    /**
     * Sent to the update service as the "APKFileName" extra.
     */
    private static final String APK_FILE_NAME = "LWB.apk";

    /**
     * Created in showProgressDialog once an update is confirmed, advanced by onProgress, and
     * cancelled and set to null in onProgressFinished.
     */
    private ProgressDialog m_pDialog;
    /**
     * Non-null only between onServiceConnected and an unbind or disconnect, so it also marks
     * whether an unbind is still due.
     */
    private updateAPPService m_service = null;

    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.cv_pwd)
    CardView mCvPwd;
    @BindView(R.id.cv_clear)
    CardView mCvClear;
    @BindView(R.id.cv_bonus)
    CardView mCvBonus;
    @BindView(R.id.cv_wallet)
    CardView mCvWallet;
    User mUser;
    private String fileName;

    @Override
    protected void initView() {
        // The user is read once here, so later changes to the stored user are not shown until the
        // activity is created again.
        mUser = getCenter().getUserInfoFromSharePre();
        // With a version name of 1.2.3 the label reads "V1.2.3版".
        String version = String.format("V%s版", VersionUtil.getVersionName(getActivity()));
        mTvVersion.setText(version);
        mTvName.setText(mUser.getName());
        ImageLoader.load(getActivity(), mUser.getHeadUrl(), mIvHead);

        // Suppliers lose all four optional cards, sign persons lose only the clear and bonus
        // cards, and any other user sees every card.
        if (TypeUtil.isSupplier(mUser)) {
            mCvPwd.setVisibility(View.GONE);
            mCvClear.setVisibility(View.GONE);
            mCvWallet.setVisibility(View.GONE);
            mCvBonus.setVisibility(View.GONE);
        } else if (TypeUtil.isSignPerson(mUser)) {
            mCvClear.setVisibility(View.GONE);
            mCvBonus.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.cv_version, R.id.cv_logout, R.id.cv_pwd, R.id.cv_clear, R.id.cv_bonus, R.id.cv_wallet})
    void click(View v) {
        switch (v.getId()) {
            case R.id.cv_version:
                checkVersion();
                break;
            case R.id.cv_logout:
                showLogoutDialog();
                break;
            case R.id.cv_pwd:
                ValidAccountActivity.launchMe(getActivity(), ValidAccountActivity.TYPE_CHANGE_PWD);
                break;
            case R.id.cv_clear:
                showClearDialog();
                break;
            case R.id.cv_bonus:
                BonusMeActivity.launchMe(getActivity());
                break;
            case R.id.cv_wallet:
                Project project = getCenter().getProjectInfo();
                // When the project has one-card pay disabled, the wallet click does nothing.
                if (project.isEnableOneCardPay()) {
                    WalletActivity.launchMe(getActivity());
                }

        }

    }


    public File getSaveFile() {
        // Points to pic.jpg inside the app's private files directory.
        return new File(getFilesDir(), "pic.jpg");
    }

    @Override
    protected void forResultOk(IActivityExtender extender, int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class, so results from launched screens get no handling of
        // their own here.
        super.forResultOk(extender, requestCode, resultCode, data);

    }

    /**
     * On confirm, deletes each recording in the recorder's sound directory and then the directory
     * itself. If the directory does not exist, the chat records are left as they are.
     */
    private void showClearDialog() {
        new CommomDialog(getActivity(), R.style.dialog, "是否清除缓存?", new CommomDialog.OnCloseListener() {

            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    //清除录音文件和录音记录
                    File dir = new File(MP3Recorder.getSoundPath());
                    if (dir.exists()) {
                        File[] files = dir.listFiles();
                        for (File file : files) {
                            file.delete();
                        }
                        // File.delete fails on a non-empty directory, which is why the files are
                        // removed first.
                        dir.delete();

                        ContentValues values = new ContentValues();
                        values.put("filePath", "");
                        // With no conditions, updateAll blanks filePath on every ChatData row, so
                        // no chat message still points at a recording that was just deleted.
                        DataSupport.updateAll(ChatData.class, values);
                    }
                }
            }

        }).show();
    }

    private void showLogoutDialog() {
        new CommomDialog(getActivity(), R.style.dialog, "是否需要注销当前用户?", new CommomDialog.OnCloseListener() {

            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // The session is cleared before the login screen opens. The TYPE_LOGOUT event lets
                // other EventBus subscribers react, and finishing removes this page from the back
                // stack.
                if (confirm) {
                    LogoutUtil.logout();
                    LoginActivity.launchMe(getActivity(), null);
                    EventBus.getDefault().post(new EventManager(EventManager.TYPE_LOGOUT));
                    finish();
                }
            }
        }).show();

    }


    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, MeActivity.class);
        // Opened for a result, so the caller's result handling runs when this page finishes.
        activity.startActivityForResult(intent, 40001);
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_me;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_me;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    private void checkVersion() {
        String url;
        try {
            // The installed versionName goes into the query. If the app's own package lookup
            // throws NameNotFoundException, the catch below logs it and no request is sent.
            url = "https://service.example/svc/gwn/version/check" + String.format("?type=2&ver=%s&productType=1", getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
            // The body is an empty JSON object, and the reply is parsed into VersionInfo.
            OkHttpClientManager.postAsyn(url, "{}", new OkHttpClientManager.ResultCallback<VersionInfo>() {
                @Override
                public void onError(Request request, Exception e) {
                    T.showShort("检查更新失败");
                }

                @Override
                public void onResponse(final VersionInfo response) {
                    // A null response and a window without focus both end with the same short
                    // toast, and no dialog is shown.
                    if (response == null || !hasWindowFocus()) {
                        T.showShort("暂无更新");
                        return;
                    }
                    // The dialog text is the server-supplied message.
                    new CommomDialog(getActivity(), R.style.dialog, response.getMsg(), new CommomDialog.OnCloseListener() {

                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // The progress dialog exists before binding, so the first
                                // onProgress callback already has a dialog to update.
                                showProgressDialog();
                                Intent serviceIntent = new Intent(getActivity(),
                                        updateAPPService.class);
                                serviceIntent.putExtra("DownLoadUrl",
                                        response.getUrl());
                                serviceIntent.putExtra("APKFileName", APK_FILE_NAME);
                                // Binding delivers the binder to m_serviceConn. startService also
                                // starts the service on its own, so it keeps running once the
                                // binding ends.
                                getActivity().bindService(serviceIntent, m_serviceConn,
                                        Context.BIND_AUTO_CREATE);
                                startService(serviceIntent);
                            } else {
                                // When getForce() is 1, declining the update closes this page.
                                if (response.getForce() == 1) {
                                    finish();
                                }
                            }
                        }
                    }).show();
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void showProgressDialog() {
        m_pDialog = new ProgressDialog(getActivity());
        m_pDialog
                .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        m_pDialog.setTitle("软件更新");

        m_pDialog.setProgress(100);
        m_pDialog.setIndeterminate(false); // 设置进度条是否为不明确
        m_pDialog.setCancelable(false); // 设置进度条是否可以按退回键取消
        m_pDialog.setCanceledOnTouchOutside(false);// 点击外部不消失
        m_pDialog.show();
    }

    @Override
    public void onProgress(int progress) {
        if (m_pDialog != null) {
            m_pDialog.setProgress(progress);
        }
    }

    @Override
    public void onProgressFinished(File file, int iStatusCode) {
        if (m_service != null) {
            getActivity().unbindService(m_serviceConn);
            m_service = null;
        }
        m_pDialog.cancel();
        m_pDialog = null;
        if (iStatusCode == 0 && null != file) {

            // 显示安装应用的Activity
            InstallApk(file);

        }
    }

    @Override
    protected void onDestroy() {
        // The listener is detached before unbinding, so the service has no reference back to a
        // destroyed activity.
        if (m_service != null) {
            m_service.setOnProgressListener(null);
            getActivity().unbindService(m_serviceConn);
            m_service = null;
        }
        super.onDestroy();
    }

    private void InstallApk(File file) {
        // An ACTION_VIEW intent with the APK MIME type and a file URI hands the download to the
        // system installer, and this page then finishes.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        startActivity(i);
        getActivity().finish();
    }

    private final ServiceConnection m_serviceConn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            m_service = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only for the service's own binder class.
            m_service = ((updateAPPService.updateAPPMsgBinder) service)
                    .getService();
            // Registers this activity so the service's progress and finish callbacks reach
            // onProgress and onProgressFinished.
            m_service.setOnProgressListener(MeActivity.this);
        }
    };

}
