/*
 * Downloads an APK into app/download/ on external storage, using the URL and file name passed in
 * the start Intent. The download runs on a worker thread, which reports to updateHandler with what
 * 2 for progress (arg1 holds the percentage), 1 for success and 0 for failure. If a bound client
 * has set an OnProgressListener, the handler calls it; otherwise it updates a single notification
 * with id 0. After a success or failure message the service stops itself.
 */
package com.pelretor.lwb.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.pelretor.lwb.R;
import com.pelretor.lwb.modules.home.SplashActivity;
import com.pelretor.util.OkHttpClientManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class updateAPPService extends Service {
    /**
     * Extra keys read by onStartCommand: the download URL and the file name used under the
     * download directory.
     */
    public static final String PARAM_NAME_DOWNLOAD_URL = "DownLoadUrl";
    public static final String PARAM_NAME_APK_FILENAME = "APKFileName";

    //要下载的升级文件保存到哪个路径下
    private final String APK_DOWNLOAD_DIR = "app/download/";
    //通知管理器的标题
    private final String NOTIFICATION_TITLE = "开始下载";
    private final String NOTIFICATION_SUCCEED_MSG = "下载完成，点击安装";
    private final String NOTIFICATION_FAIL_MSG = "下载失败";
    /**
     * Formatted with the percentage; %% yields a literal percent sign, so 42 ends the text with
     * 42%.
     */
    private final String NOTIFICATION_DOWNLOAD_MSG = "正在下载:%d%%";
    //升级新版本的下载地址
    private String m_strDownLoadUrl = "";
    //升级新版本的标题名称
    private String m_strTitleName = "";
    private String m_strAPKFIleName = "";
    /**
     * Both fields stay null unless external storage is mounted; the runnable then throws on
     * m_updateDir, and that exception is caught and reported as a failure.
     */
    private File m_updateDir = null;
    private File m_updateFile = null;
    private NotificationManager m_updateNotificationManager = null;
    private Notification m_updateNotification = null;
    private Intent m_updateIntent = null;
    private PendingIntent m_updatePendingIntent = null;

    /**
     * Chooses how results are reported: null means notifications, non-null means callbacks.
     */
    private OnProgressListener m_onProgressListener;

    //消息处理者
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the looper of the thread that created the service, not on the download
            // thread.
            switch (msg.what) {
                case 0:
                    // With no listener the user sees a failure notification; with a listener,
                    // onProgressFinished gets a null file and state -1.
                    if (m_onProgressListener == null) {
                        m_updateNotification = buildNotification(NOTIFICATION_FAIL_MSG);
                        m_updateNotificationManager.notify(0, m_updateNotification);
                    } else {
                        m_onProgressListener.onProgressFinished(null, -1);
                    }
                    break;
                case 1:
                    if (m_onProgressListener == null) {
                        Uri uri = Uri.fromFile(m_updateFile);
                        Intent installIntent = new Intent(
                                Intent.ACTION_VIEW);
                        installIntent.setDataAndType(uri,
                                "application/vnd.android.package-archive");

                        // This must be assigned before buildNotification, which reads the field,
                        // so that tapping the success notification opens an ACTION_VIEW of the
                        // downloaded APK.
                        m_updatePendingIntent =
                                PendingIntent.getActivity(updateAPPService.this, 0,
                                        installIntent, 0);

                        m_updateNotification = buildNotification(NOTIFICATION_SUCCEED_MSG);

                        m_updateNotification.defaults = Notification.DEFAULT_SOUND;

                        m_updateNotificationManager.notify(0, m_updateNotification);

                    } else {
                        m_onProgressListener.onProgressFinished(m_updateFile, 0);
                    }
                    break;

                case 2:
                    if (m_onProgressListener == null) {
                        m_updateNotification = buildNotification(String.format(NOTIFICATION_DOWNLOAD_MSG, msg.arg1));
                        m_updateNotificationManager.notify(0, m_updateNotification);
                    } else {
                        m_onProgressListener.onProgress(msg.arg1);
                    }

                    break;
            }

            // Progress messages keep the service running; a success or failure message stops it.
            if (msg.what != 2) {
                stop();
            }
        }
    };

    /**
     * The download notification with the given text, opening m_updatePendingIntent.
     */
    private Notification buildNotification(String text) {
        return new Notification.Builder(getApplicationContext())
                .setSmallIcon(android.R.drawable.arrow_down_float)
                .setContentText(text)
                .setContentTitle(m_strTitleName)
                .setContentIntent(m_updatePendingIntent).build();
    }

    @Override
    public IBinder onBind(Intent i) {
        return new updateAPPMsgBinder();
    }

    @Override
    public boolean onUnbind(Intent i) {
        // Returning false means onRebind is not called for later binds.
        return false;
    }

    @Override
    public void onRebind(Intent i) {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null Intent, as on a restart after the process was killed, carries no URL, so this
        // start is dropped.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        m_strDownLoadUrl = intent.getStringExtra(PARAM_NAME_DOWNLOAD_URL);
        m_strAPKFIleName = intent.getStringExtra(PARAM_NAME_APK_FILENAME);
        m_strTitleName = getApplicationContext().getResources().getString(R.string.app_name);

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            m_updateDir = new File(Environment.getExternalStorageDirectory(), APK_DOWNLOAD_DIR);
            m_updateFile = new File(m_updateDir.getPath(), m_strAPKFIleName);
        }

        //创建通知对象
        m_updateNotificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Default tap target for the start, progress and failure notifications; the success case
        // replaces it with the install intent.
        m_updateIntent = new Intent(this, SplashActivity.class);

        m_updatePendingIntent =
                PendingIntent.getActivity(this, 0, m_updateIntent, 0);

        m_updateNotification = buildNotification(NOTIFICATION_TITLE);

        // A listener set before this call suppresses the start notification.
        if (m_onProgressListener == null) {
            m_updateNotificationManager.notify(0, m_updateNotification);
        }

        // The network and file work runs off the calling thread; results come back only through
        // updateHandler.
        new Thread(new updateRunnable()).start();// 这个是下载的重点，是下载的过程

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {

    }

    public class updateAPPMsgBinder extends Binder {
        public updateAPPService getService() {
            return updateAPPService.this;
        }
    }

    public void stop() {
        stopSelf();
    }

    public void setOnProgressListener(final OnProgressListener onProgressListener) {
        m_onProgressListener = onProgressListener;
    }

    class updateRunnable implements Runnable {
        /**
         * Obtained when the runnable is constructed and sent once, at the end of run, with the
         * final result.
         */
        Message message = updateHandler.obtainMessage();

        public void run() {

            // Failure is the default; only a positive byte count sets success, so an exception and
            // an empty body both report what 0.
            message.what = 0;
            try {
                //创建文件
                if (!m_updateDir.exists())
                    m_updateDir.mkdirs();
                if (!m_updateFile.exists())
                    m_updateFile.createNewFile();

                long downloadSize = downloadUpdateFile(m_strDownLoadUrl, m_updateFile);

                if (downloadSize > 0) {
                    //下载成功
                    message.what = 1;
                }
            } catch (Exception ex) {
                Log.i("eee", String.valueOf(ex.getLocalizedMessage()));
            }

            updateHandler.sendMessage(message);
        }
    }

    /**
     * Returns the number of bytes written to saveFile, which is overwritten, and sends a progress
     * message after each read of up to 4096 bytes. A status other than 200 throws, and the
     * connection and streams are released in finally.
     */
    public long downloadUpdateFile(String strDownloadUrl, File saveFile) throws Exception {
        int iTotalSize;
        long lUpdateTotalSize = 0;

        HttpURLConnection httpConnection = null;
        InputStream ipStream = null;
        FileOutputStream fosAPKSave = null;

        try {
            URL url = new URL(OkHttpClientManager.serverUrl(strDownloadUrl));
            httpConnection = (HttpURLConnection) url.openConnection();
            // getInputStream already connects, so the connect call after it has no further effect;
            // for HTTP error statuses getInputStream itself throws before the response-code check.
            ipStream = httpConnection.getInputStream();
            httpConnection.connect();

            // This is -1 when the server sends no length, and progress then stays at 0.
            iTotalSize = httpConnection.getContentLength();

            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                fosAPKSave = new FileOutputStream(saveFile, false);
                byte[] btBuffer = new byte[4096];
                int iReadSize = 0;

                while ((iReadSize = ipStream.read(btBuffer)) > 0) {
                    fosAPKSave.write(btBuffer, 0, iReadSize);
                    lUpdateTotalSize += iReadSize;

                    Message message = updateHandler.obtainMessage();
                    message.what = 2;
                    // lUpdateTotalSize is a long, so multiplying by 100 cannot overflow an int.
                    // Example: 250,000 of 1,000,000 bytes gives 25.
                    message.arg1 = iTotalSize > 0 ? (int) (lUpdateTotalSize * 100 / iTotalSize) : 0;
                    updateHandler.sendMessage(message);
                }
            } else {
                throw new Exception(String.format("ResponseCode: %d fail", httpConnection
                        .getResponseCode()));
            }
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            if (ipStream != null) {
                ipStream.close();
            }
            if (fosAPKSave != null) {
                fosAPKSave.close();
            }
        }
        return lUpdateTotalSize;
    }
}
