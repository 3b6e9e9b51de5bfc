/*
 * Shows a confirmation after a payment or a recharge, and on leaving tells other screens which
 * flow finished. The type extra is read in `getNameResId`, and `initView` depends on that value
 * being set first. `initView` shows the amount and a message, reports the order as finished to the
 * server when an order id is present, and closes right away for WeChat payments. The nav arrow,
 * the back button and the hardware back key all go through `back`, which posts a `PaySuccessEvent`
 * and finishes.
 */
package com.pelretor.lwb.modules.wallet.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.wallet.Order;
import com.pelretor.lwb.modules.wallet.event.PaySuccessEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

public class PaySuccessActivity extends BaseActivity {

    private static final String INTENT_MONEY = "money";
    private static final String INTENT_TYPE = "type";
    /**
     * Values of the type extra. Any other value, including the missing-extra default 0, leaves the
     * message unchanged and makes `back` post no event.
     */
    public static final int TYPE_PAY = 10001;
    public static final int TYPE_RECHARGE = 10002;
    private static final String INTENT_OTHER_PERSON_NAME = "other_person_name";
    private static final String INTENT_ORDER_ID = "order_id";
    private static final String INTENT_PAY_TYPE = "pay_type";

    @BindView(R.id.tv_money)
    TextView mTvMoney;

    @BindView(R.id.tv_pay)
    TextView mTvPay;

    /**
     * Assigned only in `getNameResId`. `initView` and `back` read it afterwards.
     */
    int mType;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {

            @Override
            public View createLeftNavigation(FrameLayout header) {
                ImageView right = (ImageView) View.inflate(getActivity(), R.layout.imageview_right_top, null);
                right.setImageResource(R.drawable.navbar_arrow);
                right.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        back();
                    }
                });
                return right;
            }
        };
    }

    /**
     * Pay posts event code 2 and recharge posts code 1, so listeners can tell the flows apart.
     */
    private void back() {
        if (mType == TYPE_PAY) {
            EventBus.getDefault().post(new PaySuccessEvent(2));
        } else if (mType == TYPE_RECHARGE) {
            EventBus.getDefault().post(new PaySuccessEvent(1));
        }
        finish();
    }

    /**
     * `orderId`, `otherPersonName` and `payType` may be null. `PayActivity` passes a null name.
     */
    public static void launchMe(Activity activity, double money, int type, String orderId, String otherPersonName, String payType) {
        Intent intent = new Intent(activity, PaySuccessActivity.class);
        intent.putExtra(INTENT_MONEY, money);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_OTHER_PERSON_NAME, otherPersonName);
        intent.putExtra(INTENT_ORDER_ID, orderId);
        intent.putExtra(INTENT_PAY_TYPE, payType);
        activity.startActivity(intent);
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void initView() {
        // Always two decimals. For example, 12.5 shows as ¥12.50, and a missing extra shows ¥0.00.
        mTvMoney.setText(String.format("¥%.02f", getIntent().getDoubleExtra(INTENT_MONEY, 0)));
        if (mType == TYPE_PAY) {
            mTvPay.setText("支付成功");
        } else if (mType == TYPE_RECHARGE) {
            String name = getIntent().getStringExtra(INTENT_OTHER_PERSON_NAME);
            if (TextUtils.isEmpty(name)) {
                mTvPay.setText("充值成功");
            } else {
                // The name is shown between double spaces, for example "向  Li  充值成功".
                mTvPay.setText(String.format("向  %s  充值成功", name));
            }
        }

        String orderId = getIntent().getStringExtra(INTENT_ORDER_ID);
        // The server is told only when an id came in. The empty callback ignores the response.
        if (!TextUtils.isEmpty(orderId)) {
            sendSuccess2Server(orderId);
        }

        String payType = getIntent().getStringExtra(INTENT_PAY_TYPE);
        // For WeChat the screen closes as soon as it is built, so `back` is not called and no
        // `PaySuccessEvent` is posted from here.
        if (Order.PayType.WEIXINPAY.toString().equals(payType)) {
            finish();
        }
    }

    private void sendSuccess2Server(String orderId) {
        String baseurl = "https://service.example/lwbaoproSvc/gwn/s/order/finishOrderInfo";
        String url = baseurl + String.format("?token=%s&orderId=%s", getCenter().getUserTokenFromSharePre(), orderId);
        String data = "{}";
        OkHttpClientManager.postAsyn(url, data, new BaseResultCallback<HttpResult>() {
            @Override
            public void onResponse(HttpResult response) {

            }
        });
    }

    @OnClick(R.id.btn_back)
    void backClick() {
        back();
    }

    /**
     * The hardware back key is taken over so it posts the same event as the on-screen buttons.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public Integer getNameResId() {
        // Also fills `mType` for later use. Any type other than `TYPE_PAY` gets the recharge
        // title.
        mType = getIntent().getIntExtra(INTENT_TYPE, 0);
        return mType == TYPE_PAY ? R.string.title_pay : R.string.title_recharge;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_pay_success;
    }
}
