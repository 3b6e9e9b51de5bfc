/*
 * Shows one user's recharge and refund records for a chosen year. On start it registers for
 * events, sets up the list and a loading dialog, and fetches the records for the current year.
 * Picking a year, tapping the last-refresh label and a payment-success event all run the same
 * fetch with the current mYear. Each response replaces the list, the last-update time and the year
 * total. mYear is written by initView and the picker and read by every fetch. The event-bus
 * registration made in initView is undone in doInDestroy.
 */
package com.pelretor.lwb.modules.wallet.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.YearMonthPickerDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.modules.wallet.adapter.WalletRechargeAdapter;
import com.pelretor.lwb.modules.wallet.event.PaySuccessEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

public class WalletRechargeActivity extends BaseActivity {

    @BindView(R.id.rv_wallet)
    RecyclerView mRvWallet;
    WalletRechargeAdapter mAdapter;
    ProgressDialog mDialog;
    @BindView(R.id.tv_last_refresh)
    TextView mTvLastRefresh;
    @BindView(R.id.tv_year)
    TextView mTvYear;
    @BindView(R.id.tv_money_year)
    TextView mTvMoneyYear;

    YearMonthPickerDialog mDatePickerDialog;
    /**
     * The year being shown. It is the year query parameter of every fetch and the picker's
     * starting year.
     */
    int mYear;

    @Override
    protected void initView() {
        // Registered before the first fetch, so a PaySuccessEvent that arrives while loading still
        // reaches onEvent. The matching unregister is in doInDestroy, so the bus stops holding
        // this activity.
        EventBus.getDefault().register(this);
        mRvWallet.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WalletRechargeAdapter();
        mRvWallet.setAdapter(mAdapter);
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("加载中...");
        mYear = DateUtils.getCurrentYear();
        mTvYear.setText(String.format("%d年", mYear));
        // The dialog takes mYear as its initial year when it is built, so mYear must already be
        // set here.
        initDatePickerDialog();
        getChargeData();
    }

    private void initDatePickerDialog() {
        // Month and day are fixed at 1. The listener keeps only the picked year, so a date in any
        // month selects the same year.
        mDatePickerDialog = new YearMonthPickerDialog(
                new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        mYear = year;
                        mTvYear.setText(String.format("%d年", mYear));
                        getChargeData();
                    }
                }, mYear, 1, 1, true);
        // The selectable range runs from the start of 1 Jan 2018 up to now, so a future year
        // cannot be picked.
        mDatePickerDialog.getDatePicker().setMinDate(DateUtils.getDayStartFromStr("20180101", "yyyyMMdd"));
        mDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    /**
     * 获取充值流水
     */
    private void getChargeData() {
        // Token, project id and user id come from locally stored data through getCenter(). The
        // year goes in as a number, so mYear 2019 gives "&year=2019".
        String url = "https://www.service.example/lwbaoproSvc/gwn/s/userPayRecharge/searchByYear" +
                String.format("?token=%s" +
                                "&projectId=%s" +
                                "&userId=%s" +
                                "&year=%s" +
                                "&sort=time-",
                        getCenter().getUserTokenFromSharePre(),
                        getCenter().getProjectId(),
                        getCenter().getUserInfoFromSharePre().getId(),
                        mYear);
        // The body is an empty JSON object because all parameters travel in the query string.
        // mDialog is handed to the callback together with the request.
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(mDialog) {
            @Override
            public void onResponse(HttpResult response) {
                setView(response);
            }
        });
    }

    private void setView(HttpResult response) {
        // The account update time is formatted to the second, for example "2019-03-05 14:07:09".
        mTvLastRefresh.setText(DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", response.getAccountUpdateTime()));
        // setNewData swaps the whole list, so after a year change only that year's records remain.
        mAdapter.setNewData(response.getUserPayRechargeList());
        // The year total has two decimals, so 1234.5 shows as "1234.50".
        mTvMoneyYear.setText(String.format("%.02f", response.getPayRechargeListAmountTotal()));
    }

    @OnClick(R.id.tv_year)
    void chooseYear() {
        mDatePickerDialog.show();
    }

    @OnClick(R.id.tv_last_refresh)
    void refresh() {
        getChargeData();
    }

    @OnClick(R.id.btn_pay)
    void pay() {
        // Payment results come back to this screen through onEvent, not through an activity
        // result.
        RechargeActivity.launchMe(this, null);
    }

    /**
     * 支付成功事件
     */
    public void onEvent(PaySuccessEvent event) {
        // Only events of type 1 reload the list; every other type is ignored.
        if (event.getType() == 1) {
            getChargeData();
        }
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_wallet_recharge;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_pay_record;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, WalletRechargeActivity.class);
        activity.startActivity(intent);
    }
}
