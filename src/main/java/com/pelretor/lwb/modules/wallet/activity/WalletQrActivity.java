/*
 * Shows a payment QR code and waits for that code to be paid. The code content combines the user
 * id, the project id, a per-screen serial and the current time, Base64-encoded. A Handler runs two
 * self-repeating loops: one rebuilds the QR every minute, and the other polls pay records for the
 * serial every three seconds. The first poll that returns a record opens the success screen and
 * finishes this one. The screen also raises window brightness to full. Where it may write system
 * settings, it switches brightness from automatic to manual mode and switches it back on destroy.
 */
package com.pelretor.lwb.modules.wallet.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.wallet.UserPayRecord;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.Base64_ch;
import com.pelretor.util.DateUtils;
import com.pelretor.util.DensityUtils;
import com.pelretor.util.OkHttpClientManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cyrarex.android.activities.extenders.IActivityExtender;

public class WalletQrActivity extends BaseActivity {

    /**
     * Request code for the runtime permission request made in the pre-M branch of initView.
     */
    private static final int CODE_FOR_WRITE_PERMISSION = 101;

    /**
     * Request code for the system write-settings screen, checked in handleResult.
     */
    private static final int QR_RESULT = 10;

    /**
     * The what values that tell the Handler which loop a message belongs to.
     */
    private static final int QR_MESSAGE = 1;

    private static final int HTTP_MESSAGE = 2;

    /**
     * Interval in milliseconds between QR rebuilds, which is 60 seconds.
     */
    private static final int QR_TIME_SCHEDULE = 60000;

    /**
     * Interval in milliseconds between pay-record polls, which is 3 seconds.
     */
    private static final int HTTP_TIME_SCHEDULE = 3000;

    @BindView(R.id.iv_qr)
    ImageView mIvQr;

    /**
     * Built once in initView. Every QR shown and every poll on this screen use the same serial, so
     * a payment on any displayed code is found.
     */
    String mSn;

    /**
     * True only if this screen itself switched the mode away from automatic, so doInDestroy
     * restores only what was changed here.
     */
    private boolean mRestoreAutoMode;

    /**
     * Overlapping poll responses could otherwise each open the success screen. Only the first
     * qualifying response acts.
     */
    private boolean mPaid;

    /**
     * Each message handled here posts another of the same kind with the same delay, so both loops
     * run until doInDestroy removes them.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == QR_MESSAGE) {
                createQr();
                mHandler.sendEmptyMessageDelayed(QR_MESSAGE, QR_TIME_SCHEDULE);
            } else if (msg.what == HTTP_MESSAGE) {
                getPayData();
                mHandler.sendEmptyMessageDelayed(HTTP_MESSAGE, HTTP_TIME_SCHEDULE);
            }
        }

    };

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void initView() {
        // For example, "SN" is followed by a 14-digit timestamp and a number from 1000 to 9999:
        // Math.random() in [0,1), times 9000, plus 1000, truncated to an int.
        mSn = String.format("SN%s%d", DateUtils.getDateFormat("yyyyMMddHHmmss", System.currentTimeMillis()),
                (int) (Math.random() * 9000 + 1000));
        // The first QR and the first poll run at once. The delayed messages then keep each loop
        // going.
        createQr();
        getPayData();
        mHandler.sendEmptyMessageDelayed(QR_MESSAGE, QR_TIME_SCHEDULE);
        mHandler.sendEmptyMessageDelayed(HTTP_MESSAGE, HTTP_TIME_SCHEDULE);
        // From M onward, write-settings access is granted on a system settings page rather than
        // through a runtime dialog, so it uses a separate path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionCheck();
        } else {
            int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_SETTINGS);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                setScreenManualMode();
                setWindowBrightness(255);
            } else {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.WRITE_SETTINGS},
                        CODE_FOR_WRITE_PERMISSION);
            }
        }
    }

    private void permissionCheck() {
        boolean settingsCanWrite = Settings.System.canWrite(getActivity());
        if (!settingsCanWrite) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            //此为允许修改系统设置开关页
            startActivityForResult(intent, QR_RESULT);
        } else {
            setScreenManualMode();
            setWindowBrightness(255);
        }
    }

    @Override
    protected void handleResult(IActivityExtender activity, int requestCode,
                                int resultCode, Intent data) {
        super.handleResult(activity, requestCode, resultCode, data);
        // Brightness is changed only if access was granted on that page. Otherwise, the screen
        // keeps its current brightness.
        if (requestCode == QR_RESULT) {
            //回调，执行写入设置后的操作
            boolean settingsCanWrite = Settings.System.canWrite(this);
            if (settingsCanWrite) {
                setScreenManualMode();
                setWindowBrightness(255);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first requested permission is checked, since exactly one was asked for.
        if (permissions[0].equals(Manifest.permission.WRITE_SETTINGS) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setScreenManualMode();
            setWindowBrightness(255);
        }
    }

    public void setScreenManualMode() {
        ContentResolver contentResolver = getActivity().getContentResolver();
        try {
            // If the setting is absent, getInt throws. The mode is then left alone and
            // mRestoreAutoMode stays false.
            int mode = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                mRestoreAutoMode = true;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setWindowBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The range 0 to 255 is scaled to a window brightness of 0.0 to 1.0, so 255 gives 1.0.
        // This affects only this window.
        lp.screenBrightness = brightness / 255.0f;
        window.setAttributes(lp);
    }

    @OnClick(R.id.iv_qr)
    void refresh() {
        // A tap rebuilds the code immediately. The timed rebuild is not rescheduled, so it still
        // fires at its original time.
        createQr();
    }

    private void getPayData() {
        // /userPayRecord/search
        String url = String.format("https://www.pay-service.example/proSvc/gwn/s/userPayRecord/search?token=%s",
                getCenter().getUserTokenFromSharePre());
        // Polls by the session serial together with the user id.
        String param = String.format("{\"qrCodeSN\":\"%s\",\"userId\":\"%s\"}", mSn, getCenter().getUserInfoFromSharePre().getId());
        OkHttpClientManager.postAsyn(url, param, new BaseResultCallback<HttpResult>() {
            @Override
            public void onResponse(HttpResult response) {
                List<UserPayRecord> userPayRecordList;
                // A success code alone is not enough; at least one record must be present.
                if (!mPaid && response.getCode() == 1
                        && response.getUserPayRecordList() != null
                        && response.getUserPayRecordList().size() > 0) {
                    mPaid = true;
                    userPayRecordList = response.getUserPayRecordList();
                    // Only the first record's amount is passed on, with the remaining arguments
                    // left null.
                    PaySuccessActivity.launchMe(WalletQrActivity.this.getActivity(), userPayRecordList.get(0).getAmount(), PaySuccessActivity.TYPE_PAY, null,
                            null, null);
                    // Finishing leads to doInDestroy, which stops both loops.
                    WalletQrActivity.this.finish();
                }
            }
        });
    }

    @SuppressLint("DefaultLocale")
    private void createQr() {
        // The text has the form userId-projectId_serial_millis. The millisecond timestamp makes
        // each rebuild produce a different code.
        String code = String.format("%s-%s_%s_%d", getCenter().getUserInfoFromSharePre().getId(),
                getCenter().getProjectId(),
                mSn,
                System.currentTimeMillis());
        String baseQr = Base64_ch.encode(code.getBytes());
        // A 170dp square is converted to pixels, and the same size is used for the pixel buffer
        // below.
        Bitmap bitmap = createQRBitmap(baseQr, DensityUtils.dp2px(getActivity(), 170), DensityUtils.dp2px(getActivity(), 170));
        mIvQr.setImageBitmap(bitmap);
    }

    private Bitmap createQRBitmap(String content, int widthPix, int heightPix) {
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        Bitmap bitmap = null;
        try {
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

            // The pixels are laid out row by row: index = widthPix * y + x. For example, with a
            // width of 400, pixel (3, 2) maps to 803.
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    // Set modules get the int 0 and unset ones get opaque white. RGB_565 has no
                    // alpha channel, so 0 is drawn as black.
                    if (matrix.get(x, y)) {
                        //普通黑色二维码
                        pixels[widthPix * y + x] = 0;
                    } else {
                        pixels[widthPix * y + x] = 0XFFFFFFFF;
                    }
                }
            }

            bitmap = Bitmap.createBitmap(pixels, 0, widthPix, widthPix, heightPix, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_wallet_qr;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_wallet_qr;
    }

    public static void launchMe(Activity activity) {
        Intent it = new Intent(activity, WalletQrActivity.class);
        activity.startActivity(it);
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Both loops are removed before the Handler reference is dropped, so no queued message
        // runs after destroy.
        mHandler.removeMessages(HTTP_MESSAGE);
        mHandler.removeMessages(QR_MESSAGE);
        mHandler = null;
        // Automatic brightness mode is restored only if setScreenManualMode turned it off. The
        // flag is then reset.
        if (mRestoreAutoMode) {
            Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            mRestoreAutoMode = false;
        }
    }
}
