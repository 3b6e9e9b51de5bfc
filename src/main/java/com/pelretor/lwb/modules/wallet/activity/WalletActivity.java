/*
 * Shows the current user's wallet for one chosen month: the balance, the meal-ticket count, the
 * month's payment records and their total. getPayRecordData posts a search for mYear and mMonth,
 * and setView fills the views on code 1. The load runs on every resume, on the refresh icon, after
 * a month is picked and when a PaySuccessEvent arrives. The header's right button opens one of two
 * recharge screens depending on the user's role, and mTotalPayVolume from the last load is passed
 * to the statistics screen.
 */
package com.pelretor.lwb.modules.wallet.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.YearMonthPickerDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.modules.wallet.adapter.WalletAdapter;
import com.pelretor.lwb.modules.wallet.event.PaySuccessEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.TypeUtil;

import de.greenrobot.event.EventBus;

/**
 * 我的钱包
 */

public class WalletActivity extends BaseActivity {

    @BindView(R.id.rv_wallet)   RecyclerView mRvWallet;
    @BindView(R.id.tv_money)    TextView mTvMoney;
    @BindView(R.id.tv_money_month) TextView mTvMoneyMonth;
    @BindView(R.id.tv_canteen)  TextView mTvCanteen;
    @BindView(R.id.tv_month)    TextView mTvMonth;
    @BindView(R.id.tv_last_refresh) TextView mTvLastRefresh;

    WalletAdapter mAdapter;
    YearMonthPickerDialog mDatePickerDialog; //年月选择器
    ProgressDialog mDialog;

    /**
     * mYear and mMonth are shared by the month label, the date picker and the request; onDateSet
     * stores the month 1-based.
     */
    int mYear;
    int mMonth;
    /**
     * Set by setView, so it stays 0 until the first successful load, and goToStatistics passes 0
     * before then.
     */
    double mTotalPayVolume;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo(){
            @Override
            public View createRightNavigation(FrameLayout container) {
                TextView ret = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                ret.setText("充值");
                ret.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        User user = getCenter().getUserInfoFromSharePre();
                        // Labor leaders and super managers get the leader recharge screen; every
                        // other user gets the normal one.
                        if(TypeUtil.isLaborLeader(user) || TypeUtil.isSuperManager(user)) {
                            WalletRechargeLeaderActivity.launchMe(getActivity());
                        }else {
                            WalletRechargeActivity.launchMe(getActivity());
                        }
                    }
                });
                return ret;
            }
        };
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void initView() {
        // Paired with the unregister in doInDestroy; it is needed for onEvent(PaySuccessEvent) to
        // fire.
        EventBus.getDefault().register(this);
        mAdapter = new WalletAdapter();
        mRvWallet.setLayoutManager(new LinearLayoutManager(this));
        mRvWallet.setAdapter(mAdapter);

        mYear = DateUtils.getCurrentYear();
        mMonth = DateUtils.getCurrentMonth();
        mTvMonth.setText(String.format("%d年%d月", mYear, mMonth));
        // A single progress dialog is reused by every load through the request callback.
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("加载中...");

        initDatePicker();
    }

    private void initDatePicker() {
        // The themed wrapper gives the picker a Holo light dialog style without an action bar.
        mDatePickerDialog = new YearMonthPickerDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                mYear = year;
                // DatePicker months are 0-based, so picking March gives month 2 and sets mMonth to
                // 3.
                mMonth = month + 1;
                mTvMonth.setText(String.format("%d年%d月", mYear, mMonth));

                // Picking a month reloads the data at once with the new year and month.
                getPayRecordData();
            }
        }, mYear, mMonth, 1, false);

        // The lower bound is the day start parsed from the fixed yyyyMMdd string, and the upper
        // bound is the current time, so future months cannot be picked.
        mDatePickerDialog.getDatePicker().setMinDate(DateUtils.getDayStartFromStr("20180101", "yyyyMMdd"));
        mDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    @Override
    protected void doInResume() {
        super.doInResume();
        // Reloading on resume refreshes the page whenever the user returns, for example from a
        // recharge screen.
        getPayRecordData();
    }

    private void getPayRecordData() {

        // The query carries the token, user, project, year and month, plus sort=time-; the body is
        // an empty JSON object.
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/userPayRecord/searchByMonth" + String.format("?token=%s&userId=%s&projectId=%s&year=%s&month=%s&sort=time-",
                getCenter().getUserTokenFromSharePre(),
                getCenter().getUserInfoFromSharePre().getId(),
                getCenter().getProjectId(),
                mYear,
                mMonth), "{}", new BaseResultCallback<HttpResult>(mDialog) {
            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 updates the views; any other code leaves the previous data on
                // screen.
                if(response.getCode() == 1){
                    setView(response);
                }
            }
        });

    }

    @SuppressLint("DefaultLocale")
    private void setView(HttpResult response) {
        // The last-refresh label shows the server's account update time, not the time of the local
        // load.
        mTvLastRefresh.setText(DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", response.getAccountUpdateTime()));
        mTvMoney.setText(Html.fromHtml("可用金额: <font color='#333333'>" + String.format("%.02f元", response.getAccountVolume()) + "</font>"));
        // A negative count means unlimited and shows 不限次数; a count of 0 or more is shown as a
        // number, so 5 gives 5次.
        if(response.getFreeCanteenPayCnt() < 0){
            mTvCanteen.setText(Html.fromHtml("电子饭票: <font color='#333333'>" + "不限次数" + "</font>"));
        }else {
            mTvCanteen.setText(Html.fromHtml("电子饭票: <font color='#333333'>" + String.format("%d次", response.getFreeCanteenPayCnt()) + "</font>"));
        }
        mAdapter.setNewData(response.getUserPayRecordList());
        // The month total is shown with two decimals, so 12.5 appears as 12.50.
        mTvMoneyMonth.setText(String.format("%.02f", response.getPayRecordListAmountTotal()));
        mTotalPayVolume = response.getTotalPayVolume();
    }




    @OnClick(R.id.tv_all_pay)
    void goToStatistics(){
        WalletPayRecordActivity.launchMe(this, mTotalPayVolume);
    }

    @OnClick(R.id.ll_month)
    void changeDate(){
        // The dialog was built once in initDatePicker with the starting year and month; later
        // picks do not rebuild it.
        mDatePickerDialog.show();
    }

    @OnClick(R.id.iv_refresh)
    void refresh(){
        getPayRecordData();
    }

    @OnClick(R.id.btn_pay)
    void goToQrActivity(){
        WalletQrActivity.launchMe(this);
    }



    /*************************** something about ui and eventbus ******************************************************/
    @Override
    public Integer getNameResId() {
        return R.string.title_wallet;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_wallet;
    }

    public static void launchMe(Activity from){
        Intent intent = new Intent(from, WalletActivity.class);
        from.startActivity(intent);

    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any payment success event reloads the currently selected month.
     */
    public void onEvent(PaySuccessEvent event){
        getPayRecordData();
    }
}
