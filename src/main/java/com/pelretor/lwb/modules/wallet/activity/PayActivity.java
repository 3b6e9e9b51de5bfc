/*
 * Pays the amount encoded in a scanned QR string through either Alipay or WeChat Pay. On start it
 * parses the amount, shows it, preselects the payment method last stored in the app center, and
 * asks the server for the shop name tied to the QR device code. The pay button posts an order to
 * the server, keeps the returned order id and chosen type, and hands the order string to the
 * matching SDK helper. Alipay results come back through `mHandler`, and WeChat results through a
 * `WxEvent` on EventBus. Both paths end in `paySuccess`, which relies on the order id and type
 * having been stored first.
 */
package com.pelretor.lwb.modules.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.wallet.Order;
import com.pelretor.lwb.modules.wallet.event.WxEvent;
import com.pelretor.lwb.modules.wallet.pay.AlipayHelper;
import com.pelretor.lwb.modules.wallet.pay.PayResult;
import com.pelretor.lwb.modules.wallet.pay.QRCodeHelper;
import com.pelretor.lwb.modules.wallet.pay.WxpayHelper;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class PayActivity extends BaseActivity {

    private static final String INTENT_QR_CODE = "qr_code";

    @BindView(R.id.tv_money)
    TextView mTvMoney;

    @BindView(R.id.tv_shop_name)
    TextView mTvShopName;

    @BindView(R.id.check_ali)
    CheckBox mCbAli;

    @BindView(R.id.check_wx)
    CheckBox mCbWx;

    /**
     * Raw QR string. `QRCodeHelper` extracts the amount, device code and sn from it.
     */
    String mQrCode;
    WxpayHelper mWxPay;
    AlipayHelper mAlipay;
    double mMoney;
    /**
     * Both this field and `mPayType` are filled only by a successful order response, before either
     * SDK is invoked, so `paySuccess` can read them.
     */
    String mOrderId;
    Order.PayType mPayType;

    public static void launchMe(Activity activity, String qrCode) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra(INTENT_QR_CODE, qrCode);
        activity.startActivity(intent);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Needed so `onEvent(WxEvent)` receives the WeChat result. `doInDestroy` unregisters it.
        EventBus.getDefault().register(this);
        mQrCode = getIntent().getStringExtra(INTENT_QR_CODE);
        mAlipay = new AlipayHelper(getActivity(), mHandler);
        mWxPay = new WxpayHelper(getActivity());

        // The amount text must parse as a double. A non-numeric value would throw
        // `NumberFormatException` here.
        mMoney = Double.valueOf(QRCodeHelper.getAmount(mQrCode));
        mTvMoney.setText(String.format("¥%s", QRCodeHelper.getAmount(mQrCode)));

        String payType = getCenter().getPayType();
        // With no stored type, both boxes keep their layout defaults. Any stored value other than
        // `WEIXINPAY` selects Alipay.
        if (payType != null) {
            mCbWx.setChecked(Order.PayType.WEIXINPAY.toString().equals(payType));
            mCbAli.setChecked(Order.PayType.WEIXINPAY.toString().equals(payType) ? false : true);
        }
    }

    /**
     * EventBus finds this handler by the `onEvent` method name and the `WxEvent` parameter type.
     * Any posted `WxEvent` counts as success.
     */
    public void onEvent(WxEvent event) {
        paySuccess();
    }

    /**
     * Opens the success screen as `TYPE_PAY` and remembers the method used as the default for the
     * next payment.
     */
    private void paySuccess() {
        PaySuccessActivity.launchMe(getActivity(), mMoney, PaySuccessActivity.TYPE_PAY, mOrderId, null, mPayType.toString());
        getCenter().setPayType(mPayType.toString());
        finish();
    }

    @Override
    protected void initData() {
        String baseurl = "https://service.example/lwbaoproSvc/gwn/s/shop/searchByDeviceCode";
        String url = baseurl + String.format("?token=%s&deviceCode=%s", getCenter().getUserTokenFromSharePre(), QRCodeHelper.getDeviceCode(mQrCode));
        String data = "{}";
        OkHttpClientManager.postAsyn(url, data, new BaseResultCallback<HttpResult>() {
            @Override
            public void onResponse(HttpResult response) {
                // A code of 1 means success. Otherwise the shop name view keeps its layout text.
                if (response.getCode() == 1 && response.getShopInfo() != null) {
                    mTvShopName.setText(response.getShopInfo().getShopName());
                }
            }
        });
    }

    @OnClick(R.id.btn_pay)
    void pay() {
        // Alipay is chosen whenever the WeChat box is unchecked.
        getOrderInfo(mCbWx.isChecked() ? Order.PayType.WEIXINPAY : Order.PayType.ALIPAY);
    }

    private void getOrderInfo(final Order.PayType type) {
        String baseurl = "https://service.example/lwbaoproSvc/gwn/s/order/autoPayForAppByOneCard";
        String url = baseurl + String.format("?token=%s&projectId=%s&deviceCode=%s&sn=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), QRCodeHelper.getDeviceCode(mQrCode), QRCodeHelper.getSn(mQrCode));
        String data = getOrderStr(type);
        OkHttpClientManager.postAsyn(url, data, new BaseResultCallback<HttpResult>() {
            @Override
            public void onResponse(HttpResult response) {
                // On failure the numeric server code is shown in a toast. Nothing is stored, so a
                // later `paySuccess` cannot happen for this attempt.
                if (response.getCode() == 1) {
                    mOrderId = response.getOrderInfo().getId();
                    mPayType = type;
                    if (Order.PayType.ALIPAY.equals(type)) {
                        mAlipay.pay(response.getOrderInfoString());
                    } else if (Order.PayType.WEIXINPAY.equals(type)) {
                        // The WeChat helper takes extra fields from the response in addition to
                        // the order string that Alipay uses.
                        mWxPay.pay(response.getResponse(), response.getTimestamp(), response.getOrderInfoString());
                    }
                } else {
                    T.showShort("支付失败,错误" + response.getCode());
                }
            }
        });
    }

    /**
     * Builds the JSON order body. Its total is the amount parsed from the QR string, and the
     * category and type are fixed for this one-card consume flow.
     */
    private String getOrderStr(Order.PayType type) {
        Order order = new Order();
        order.setPayType(type);
        order.setCategory(Order.Category.DEFAULT);
        order.setType(Order.Type.ONE_CARD_CONSUME);
        order.setTotalCost(mMoney);
        return GsonUtil.toJson(order);
    }

    /**
     * Keeps the two check boxes mutually exclusive when their surrounding frames are tapped.
     */
    @OnClick({R.id.fl_ali, R.id.fl_wx})
    void paymentChange(View v) {
        switch (v.getId()) {
            case R.id.fl_ali:
                mCbAli.setChecked(true);
                mCbWx.setChecked(false);
                break;
            case R.id.fl_wx:
                mCbWx.setChecked(true);
                mCbAli.setChecked(false);
                break;
        }
    }

    /**
     * Created during field initialization with the no-argument constructor, so it posts to the
     * looper of the thread that builds the activity. `AlipayHelper` receives it in `initView`.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Alipay SDK payment result
                case 401:
                    // For message 401, `msg.obj` must be the result map from the Alipay SDK. Any
                    // other status than "9000" is shown as a failure.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccess();
                    } else {
                        T.showShort("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public Integer getNameResId() {
        return R.string.title_pay;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Pairs with the `register` call in `initView`, so the finished activity no longer
        // receives `WxEvent`s.
        EventBus.getDefault().unregister(this);
    }
}
