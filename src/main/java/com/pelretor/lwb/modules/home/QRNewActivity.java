/*
 * Shows two QR codes in a horizontal scroller, each drawn at 170dp square from Base64 text. The
 * entry code combines project id, card id and the current time. The pay code combines user id,
 * project id, the serial mSn and the current time. One Handler re-posts its own messages: it
 * redraws the entry code every 15 s and the pay code every 60 s, and every 3 s it asks the server
 * for pay records under mSn. When a record arrives, the success screen opens and a new serial and
 * pay code replace the old ones. Switching between the codes by swipe or by tapping the label
 * depends on user type and the project's one-card pay setting. onDestroy removes pending messages
 * to stop the loops.
 */
package com.pelretor.lwb.modules.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.app.AppPreferenceCenter;
import com.pelretor.lwb.bean.ne.project.Project;
import com.pelretor.lwb.modules.home.event.ShakeEvent;
import com.pelretor.lwb.modules.wallet.activity.PaySuccessActivity;
import com.pelretor.util.Base64_ch;
import com.pelretor.util.DateUtils;
import com.pelretor.util.DensityUtils;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.pelretor.util.TypeUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class QRNewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Delays in milliseconds: 60000 for the pay code, 3000 for the payment poll and 15000 for the
     * entry code.
     */
    private static final int QR_TIME_SCHEDULE = 60000;
    private static final int HTTP_TIME_SCHEDULE = 3000;
    private static final int TIME_SCHEDULE = 15000;
    private ImageView mIvQr;
    private TextView qr_pro_name;
    private static final int CODE_FOR_WRITE_PERMISSION = 101;
    /**
     * These values of Message.what select the branch taken in mHandler.
     */
    private static final int QR_MESSAGE = 1;
    private static final int QR_RESULT = 10;
    private static final int HTTP_MESSAGE = 2;
    private static final int QR_IN = 0;
    private AppPreferenceCenter mCenter;
    private ImageView iv_qr_pay;
    private HorizontalScrollView qr_scrool;
    private TextView qr_qr_type;
    /**
     * mPosX and mPosY are recorded on touch-down and the current values on each move. Only the
     * horizontal difference is used.
     */
    private float mCurPosY;
    private float mCurPosX;
    private float mPosY;
    private float mPosX;
    /**
     * Serial that ties the pay code to the payment poll. It holds "SN", a yyyyMMddHHmmss timestamp
     * and a four-digit random number.
     */
    String mSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrnew);
        mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
        // Math.random() * 9000 + 1000 cast to int gives 1000 to 9999, so a random value of 0.5
        // yields 5500. mSn is set before initView because createQr_pay and getPayData read it
        // there.
        mSn = String.format("SN%s%d", DateUtils.getDateFormat("yyyyMMddHHmmss", System.currentTimeMillis()), (int) (Math.random() * 9000 + 1000));

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each handler branch re-posts its own message, so without these removals the loops would
        // keep firing after the screen is gone.
        mHandler.removeMessages(QR_IN);
        mHandler.removeMessages(HTTP_MESSAGE);
        mHandler.removeMessages(QR_MESSAGE);
        mHandler = null;

    }

    private void initView() {
        mIvQr = (ImageView) findViewById(R.id.iv_qr);
        qr_pro_name = (TextView) findViewById(R.id.qr_pro_name);
        qr_scrool = (HorizontalScrollView) findViewById(R.id.qr_scrool);
        qr_qr_type = (TextView) findViewById(R.id.qr_qr_type);
        iv_qr_pay = (ImageView) findViewById(R.id.iv_qr_pay);
        mIvQr.setOnClickListener(this);
        iv_qr_pay.setOnClickListener(this);
        // Tells other EventBus subscribers that the QR screen is open.
        EventBus.getDefault().post(new ShakeEvent(ShakeEvent.TYPE_QR_ACTIVITY));

        createQr_in();//创建二维码
        createQr_pay();//创建二维码

        // The first poll and both drawings happen right away, and the delayed messages below start
        // the repeating cycles.
        getPayData();
        mHandler.sendEmptyMessageDelayed(QR_IN, TIME_SCHEDULE);
        mHandler.sendEmptyMessageDelayed(QR_MESSAGE, QR_TIME_SCHEDULE);
        mHandler.sendEmptyMessageDelayed(HTTP_MESSAGE, HTTP_TIME_SCHEDULE);
        qr_scrool.fullScroll(View.FOCUS_LEFT);
        qr_scrool.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Project project = mCenter.getProjectInfo();
                // Preferences are read on every touch event. For suppliers, or for projects
                // without one-card pay, the event is consumed and nothing moves.
                if (!TypeUtil.isSupplier(mCenter.getUserInfoFromSharePre()) && project.isEnableOneCardPay()) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mPosX = event.getX();
                            mPosY = event.getY();
                            mCurPosX = mPosX;
                            mCurPosY = mPosY;
                            break;
                        case MotionEvent.ACTION_UP:
                            // A move of more than 25 px is needed. Going from x=100 to x=140 (+40)
                            // scrolls left and shows the pay label, while 100 to 60 (-40) scrolls
                            // right. A tap with no move gives 0 and is ignored.
                            if (((mCurPosX - mPosX) > 0) && (Math.abs(mCurPosX - mPosX) > 25)) {
                                qr_scrool.fullScroll(View.FOCUS_LEFT);
                                qr_qr_type.setText(getResources().getString(R.string.title_btn_qr_pay));
                            } else if (((mCurPosX - mPosX) < 0) && (Math.abs(mCurPosX - mPosX) > 25)) {
                                qr_scrool.fullScroll(View.FOCUS_RIGHT);
                                qr_qr_type.setText(getResources().getString(R.string.title_btn_qr_in));
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            mCurPosX = event.getX();
                            mCurPosY = event.getY();
                            break;


                    }
                }

                // Returning true consumes every event, so the scroller never scrolls by itself and
                // changes position only through fullScroll.
                return true;

            }
        });
        qr_qr_type.setOnClickListener(this);
        qr_pro_name.setText(mCenter.getProjectInfo().getName());

    }

    /**
     * The no-argument Handler runs on the thread that creates the activity, so every redraw and
     * poll result is handled on the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case QR_IN://刷新入场二维码
                    createQr_in();

                    mHandler.sendEmptyMessageDelayed(QR_IN, TIME_SCHEDULE);

                    break;
                case QR_MESSAGE://刷新支付二维码
                    createQr_pay();

                    mHandler.sendEmptyMessageDelayed(QR_MESSAGE, QR_TIME_SCHEDULE);

                    break;

                case HTTP_MESSAGE: {//查询支付结果
                    getPayData();

                    mHandler.sendEmptyMessageDelayed(HTTP_MESSAGE, HTTP_TIME_SCHEDULE);

                }
                break;

            }

        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only delegates, so no permission result is handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 设置系统亮度为手动模式
     */
    public void setScreenManualMode() {
        // Changes the mode only when it is automatic. A missing setting is logged and nothing is
        // changed.
        ContentResolver contentResolver = getContentResolver();
        try {
            int mode = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
            if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置当前Activity屏幕亮度(0-255)
     */
    private void setWindowBrightness(int brightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Maps 0–255 onto the window's 0–1 range, so 128 becomes about 0.502.
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        getWindow().setAttributes(lp);
    }

    private void createQr_in() {
        // The payload is "projectId_cardId_millis", and the timestamp makes each refresh produce a
        // different image.
        String qr = String.format("%s_%s_%d", mCenter.getProjectId(), mCenter.getUserInfoFromSharePre().getCardId(), System.currentTimeMillis());

        //base64编码

        String baseQr = Base64_ch.encode(qr.getBytes());

        Bitmap bitmap = createQRBitmap(baseQr, DensityUtils.dp2px(this, 170), DensityUtils.dp2px(this, 170));
        mIvQr.setImageBitmap(bitmap);
    }

    @SuppressLint("DefaultLocale")
    private void createQr_pay() {
        // The payload is "userId-projectId_mSn_millis". A hyphen follows the user id and
        // underscores separate the other parts.
        String qr = String.format("%s-%s_%s_%d", mCenter.getUserInfoFromSharePre().getId(), mCenter.getProjectId(), mSn, System.currentTimeMillis());

        //base64编码

        String baseQr = Base64_ch.encode(qr.getBytes());

        Bitmap bitmap = createQRBitmap(baseQr, DensityUtils.dp2px(this, 170), DensityUtils.dp2px(this, 170));
        iv_qr_pay.setImageBitmap(bitmap);
    }

    private void getPayData() {
        // The token goes in the query string, while the JSON body carries the current serial and
        // user id.
        String url = "https://service.example/svc/gwn/s/userPayRecord/search?token=" + mCenter.getUserTokenFromSharePre();
        String param = String.format("{\"qrCodeSN\":\"%s\",\"userId\":\"%s\"}", mSn, mCenter.getUserInfoFromSharePre().getId());
        OkHttpClientManager.postAsyn(url, param,
                new BaseResultCallback<HttpResult>() {

                    @Override
                    public void onResponse(HttpResult result) {
                        // Succeeds only when the code is 1 and the record list is non-empty. The
                        // first record's amount is shown.
                        if (result.getCode() == 1 && result.getUserPayRecordList() != null
                                && result.getUserPayRecordList().size() > 0) {
                            PaySuccessActivity.launchMe(QRNewActivity.this, result.getUserPayRecordList().get(0).getAmount(), PaySuccessActivity.TYPE_PAY, null, null, null);
                            // The fresh serial makes later polls ask for a new session, so the
                            // same record does not reopen the success screen every 3 s. The pay
                            // code is redrawn to match.
                            mSn = String.format("SN%s%d", DateUtils.getDateFormat("yyyyMMddHHmmss", System.currentTimeMillis()), (int) (Math.random() * 9000 + 1000));
                            createQr_pay();
                        }
                    }
                });
    }


    private Bitmap createQRBitmap(String str, int width, int height) {
        QRCodeWriter result = new QRCodeWriter();
        try {
            Map<EncodeHintType, String> his = new HashMap<EncodeHintType, String>();
            his.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The UTF-8 hint sets the character set used to encode the Base64 text at the
            // requested pixel size.
            BitMatrix encode = result.encode(str, BarcodeFormat.QR_CODE, width, height, his);
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // BitMatrix.get takes column then row, and pixels are stored row by row at i *
                    // width + j. Set modules become 0x00000000, which draws as black because
                    // RGB_565 has no alpha channel, and unset modules become white.
                    if (encode.get(j, i)) {
                        pixels[i * width + j] = 0x00000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }

            return Bitmap.createBitmap(pixels, 0, width,
                    width, height, Bitmap.Config.RGB_565);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        // On a WriterException the result is null, and setImageBitmap(null) leaves the view empty.
        return null;
    }

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, QRNewActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Tapping either image regenerates that code with a new timestamp.
        switch (v.getId()) {
            case R.id.iv_qr:
                createQr_in();
                break;
            case R.id.iv_qr_pay:
                createQr_pay();
                break;
            case R.id.qr_qr_type:
                // The label works as a toggle. From the entry label it always scrolls left and
                // shows the pay label. From the pay label, non-suppliers move right only when the
                // project has one-card pay, and suppliers get a no-permission toast instead.
                if (qr_qr_type.getText().equals(getResources().getString(R.string.title_btn_qr_in))) {
                    qr_scrool.fullScroll(View.FOCUS_LEFT);
                    qr_qr_type.setText(getResources().getString(R.string.title_btn_qr_pay));
                } else if (qr_qr_type.getText().equals(getResources().getString(R.string.title_btn_qr_pay))) {
                    if (!TypeUtil.isSupplier(mCenter.getUserInfoFromSharePre())) {
                        Project project = mCenter.getProjectInfo();
                        if (project.isEnableOneCardPay()) {
                            qr_scrool.fullScroll(View.FOCUS_RIGHT);
                            qr_qr_type.setText(getResources().getString(R.string.title_btn_qr_in));
                        }

                    } else {
                        T.showShort("您暂时没有权限");
                    }

                }

                break;
        }
    }
}
