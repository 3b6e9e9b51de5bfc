/*
 * Lets the user top up an account, either their own or that of a Person passed in the Intent, by
 * choosing an amount and a payment channel. pay() checks the amount, then getOrderInfo posts a
 * JSON Order built by getOrderStr. On code 1 it records mOrderId and mPayType and hands the
 * server's order data to AlipayHelper or WxpayHelper. The Ali result comes back as a 401 message
 * on mHandler, and the Wx result arrives as a WxEvent through EventBus. Both lead to paySuccess,
 * which opens the success screen, saves the chosen channel and closes this screen.
 */
package com.pelretor.lwb.modules.wallet.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pelretor.lwb.modules.wallet.pay.WxpayHelper;
import com.pelretor.lwb.modules.wallet.section.Person;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.ImageLoader;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 充值
 */

public class RechargeActivity extends BaseActivity {
    private static final String INTENT_PERSON = "person";

    /**
     * Preset amounts that the three quick-pick buttons write into the amount field in moneyChange.
     */
    private static final int BTN_PAY0_MONEY = 200;
    private static final int BTN_PAY1_MONEY = 500;
    private static final int BTN_PAY2_MONEY = 800;

    @BindView(R.id.et_money)    EditText mEtMoney;
    @BindView(R.id.check_ali)   CheckBox mCbAli;
    @BindView(R.id.check_wx)    CheckBox mCbWx;
    @BindView(R.id.ll_person)   LinearLayout mLlPerson;
    @BindView(R.id.tv_name)     TextView mTvName;
    @BindView(R.id.iv_head)     ImageView mIvHead;


    AlipayHelper mAlipay;
    WxpayHelper mWxPay;

    /**
     * Both are set only after an order request succeeds, and paySuccess reads both, so they must
     * be filled before a payment result arrives.
     */
    String mOrderId;
    Order.PayType mPayType;

    /**
     * Null means the current user is recharging their own account; otherwise the recharge targets
     * this person's userId.
     */
    Person mPerson;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Registered so that onEvent(WxEvent) receives the Wx payment result; doInDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        mPerson = (Person)getIntent().getSerializableExtra(INTENT_PERSON);

        //充值自己
        if(mPerson == null){
            mLlPerson.setVisibility(View.GONE);
        }else {
            mLlPerson.setVisibility(View.VISIBLE);

            mTvName.setText(mPerson.getName());
            ImageLoader.load(RechargeActivity.this.getActivity(), mPerson.getHeadUrl(), mIvHead);
        }

        // AlipayHelper is given mHandler, which is how its payment result returns here as a
        // message.
        mAlipay = new AlipayHelper(getActivity(), mHandler);
        mWxPay = new WxpayHelper(getActivity());

        // Restores the channel saved by paySuccess: WEIXINPAY checks Wx, and any other stored
        // value checks Ali. With nothing stored, the checkboxes keep their layout defaults.
        String payType = getCenter().getPayType();
        if(payType != null) {
            mCbWx.setChecked(Order.PayType.WEIXINPAY.toString().equals(payType));
            mCbAli.setChecked(!Order.PayType.WEIXINPAY.toString().equals(payType));
        }
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any WxEvent is treated as a successful payment; the event's content is not inspected.
     */
    public void onEvent(WxEvent event){
        paySuccess();
    }



    /********************************** something about ui ********************************************/
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Only what == 401 is handled, and every other message is ignored.
            switch (msg.what) {
                // Alipay payment result
                case 401: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // Only the status "9000" leads to paySuccess; any other status, null included,
                    // shows 支付失败.
                    if (TextUtils.equals(resultStatus, "9000")) {

                        paySuccess();
                    } else {
                        T.showShort("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    @OnClick({R.id.btn_pay0,R.id.btn_pay1,R.id.btn_pay2})
    void moneyChange(View view){
        switch (view.getId()) {
            case R.id.btn_pay0:
                mEtMoney.setText(String.valueOf(BTN_PAY0_MONEY));
                break;
            case R.id.btn_pay1:
                mEtMoney.setText(String.valueOf(BTN_PAY1_MONEY));
                break;
            case R.id.btn_pay2:
                mEtMoney.setText(String.valueOf(BTN_PAY2_MONEY));
                break;
            default:
                break;
        }

        // Moves the cursor to the end of the new text; after 500 is written, for example, the
        // caret sits at index 3.
        mEtMoney.setSelection(mEtMoney.getText().toString().length());
    }

    @OnClick({R.id.fl_ali,R.id.fl_wx})
    void paymentChange(View view){
        // The two checkboxes act as a radio pair: choosing one row unchecks the other.
        switch (view.getId()) {
            case R.id.fl_ali:
                mCbAli.setChecked(true);
                mCbWx.setChecked(false);
                break;
            case R.id.fl_wx:
                mCbWx.setChecked(true);
                mCbAli.setChecked(false);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ll_person)
    void personClick(){
        // Tapping the person row closes this screen and returns to the caller.
        finish();
    }

    @OnClick(R.id.btn_pay)
    void pay(){
        // Only empty text and the exact string "0" are rejected here. Any other text is parsed
        // later by Double.valueOf in getOrderStr and paySuccess.
        if(TextUtils.isEmpty(mEtMoney.getText().toString()) || mEtMoney.getText().toString().equals("0")){
            T.showShort("充值金额不能为空");
            return;
        }

        // Wx is used when its box is checked; otherwise the order uses ALIPAY, including when
        // neither box is checked.
        getOrderInfo(mCbWx.isChecked()? Order.PayType.WEIXINPAY: Order.PayType.ALIPAY);

    }

    private void getOrderInfo(final Order.PayType payType) {
        // Token, project and target user go in the query string, and the body is the JSON order.
        // The user is the logged-in user when mPerson is null, and the chosen person otherwise.
        String url = "https://www.service.example/lwbaoproSvc/gwn/s/order/autoPayForAppByOneCard" + String.format("?token=%s&projectId=%s&userId=%s",
                getCenter().getUserTokenFromSharePre(),
                getCenter().getProjectId(),
                mPerson == null? getCenter().getUserInfoFromSharePre().getId(): mPerson.getUserId());

        OkHttpClientManager.postAsyn(url, getOrderStr(payType), new BaseResultCallback<HttpResult>() {
            @Override
            public void onResponse(HttpResult response) {
                // Code 1 means success. The order id and pay type are stored before the payment
                // starts, so paySuccess can report them.
                if(response.getCode() == 1){
                    mOrderId = response.getOrderInfo().getId();
                    mPayType = payType;
                    if(Order.PayType.ALIPAY.equals(payType)) {
                        mAlipay.pay(response.getOrderInfoString());
                    }else if(Order.PayType.WEIXINPAY.equals(payType)){
                        // The Wx path needs three server fields (response, timestamp and order
                        // info string), while the Ali path needs only the order info string.
                        mWxPay.pay(response.getResponse(), response.getTimestamp(), response.getOrderInfoString());
                    }
                }else {
                    // Any other code is appended to the message; code 3, for example, shows
                    // 支付失败,错误3.
                    T.showShort("支付失败,错误" + response.getCode());
                }
            }
        });
    }

    private void paySuccess() {
        // The amount is read again from the field, so it reflects the text at the moment of
        // success. The person name is null for a self recharge.
        PaySuccessActivity.launchMe(getActivity(),
                Double.valueOf(mEtMoney.getText().toString()),
                PaySuccessActivity.TYPE_RECHARGE,
                mOrderId,
                mPerson != null? mPerson.getName():null,
                mPayType.toString());
        // Saving the channel lets the next initView preselect it.
        getCenter().setPayType(mPayType.toString());
        finish();
    }

    private String getOrderStr(Order.PayType payType) {
        // Category DEFAULT and type ONE_CARD_RECHARGE are fixed; only the channel and the total
        // cost change between requests.
        Order order = new Order();
        order.setPayType(payType);
        order.setCategory(Order.Category.DEFAULT);
        order.setType(Order.Type.ONE_CARD_RECHARGE);
        order.setTotalCost(Double.valueOf(mEtMoney.getText().toString()));
        return GsonUtil.toJson(order);
    }

    /********************************** something about ui ********************************************/
    @Override
    public Integer getNameResId() {
        return R.string.title_recharge;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_recharge;
    }

    /**
     * Passing a null person opens the self-recharge layout with the person row hidden.
     */
    public static void launchMe(Activity from, Person person){
        Intent intent = new Intent(from, RechargeActivity.class);
        intent.putExtra(INTENT_PERSON, person);

        from.startActivity(intent);
    }
}
