/*
 * Shows a user's spending for one year as a total, a pie chart and a bar chart, split by shop. On
 * start, the screen requests the shop list. When that request succeeds, it prepends an extra entry
 * and starts a WalletTask for the chosen year. The results do not come back as a return value;
 * they arrive as a StatisticsEvent on the EventBus, and onEvent then fills in the total and both
 * charts. Picking another year starts the task again. Returning from the business chooser replaces
 * the shop list and redraws only the bar chart from the cached statistics.
 */
package com.pelretor.lwb.modules.wallet.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.YearMonthPickerDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.statics.DataStaticsInfo;
import com.pelretor.lwb.bean.ne.wallet.ShopInfo;
import com.pelretor.lwb.modules.wallet.chart.BarChartHelper;
import com.pelretor.lwb.modules.wallet.chart.PieChartHelper;
import com.pelretor.lwb.modules.wallet.event.StatisticsEvent;
import com.pelretor.lwb.modules.wallet.task.WalletTask;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.Arith;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

public class WalletPayRecordActivity extends BaseActivity {

    /**
     * Key shared by launchMe, which writes the amount, and initView, which reads it.
     */
    private static final String INTENT_TOTAL_AMOUNT = "total_amount";

    @BindView(R.id.pie_chart)
    PieChart mPieChart;

    @BindView(R.id.bar_chart)
    BarChart mBarChart;

    @BindView(R.id.tv_money_year)
    TextView mTvMoneyYear;

    @BindView(R.id.tv_money_project)
    TextView mTvMoneyProject;

    @BindView(R.id.tv_statistics)
    TextView mTvStatistics;

    PieChartHelper mPieChartHelper;

    BarChartHelper mBarChartHelper;

    DatePickerDialog mDatePickerDialog;

    ProgressDialog mDialog;

    /**
     * Stays null until the shop request succeeds. After that, index 0 holds the prepended entry
     * built in getShopInfo. The same list goes to the task, the chooser and both chart helpers.
     */
    ArrayList<ShopInfo> mShopInfos;

    /**
     * The year being shown. It starts as the current year and is replaced by the picker.
     */
    int mYear;

    /**
     * Kept from the last event so forResultOk can redraw the bar chart without fetching again.
     * Only the first inner list is summed for the year total.
     */
    List<List<DataStaticsInfo>> mStatisticsData;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void initView() {
        // Registration must happen before any WalletTask can post, or its StatisticsEvent would be
        // missed. It is paired with unregister in doInDestroy.
        EventBus.getDefault().register(this);
        mYear = DateUtils.getCurrentYear();
        mTvStatistics.setText(String.format("%s年", mYear));
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("加载中...");
        // Defaults to 0 when the extra is absent, giving "¥0.00". With two decimals, an amount of
        // 12.5 shows as "¥12.50".
        mTvMoneyProject.setText(String.format("¥%.02f", getIntent().getDoubleExtra(INTENT_TOTAL_AMOUNT, 0d)));
        mPieChartHelper = new PieChartHelper(mPieChart);
        mBarChartHelper = new BarChartHelper(mBarChart);
        initDatePickerDialog();
    }

    private void initDatePickerDialog() {
        // The picker opens on mYear, with month and day fixed at 1. Only the year is read back.
        mDatePickerDialog = new YearMonthPickerDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar),
                new DatePickerDialog.OnDateSetListener() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picked month and day are ignored. Only the year changes, and the
                        // data is fetched again for it.
                        mYear = year;
                        mTvStatistics.setText(String.format("%d年", mYear));
                        getConsumeData();
                    }
                }, mYear, 1, 1, true);
        // The lower bound is the start of the day parsed from the fixed yyyyMMdd string. The upper
        // bound is the current moment, so later dates cannot be picked.
        mDatePickerDialog.getDatePicker().setMinDate(DateUtils.getDayStartFromStr("20180101", "yyyyMMdd"));
        mDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
    }

    @Override
    protected void initData() {
        // Only the shop list is requested here. The spending request is chained after it succeeds.
        getShopInfo();
    }

    @OnClick(R.id.tv_statistics)
    void changeDate() {
        mDatePickerDialog.show();
    }

    @OnClick(R.id.iv_change)
    void changeBusiness() {
        // Sends the current list. The edited list comes back through forResultOk.
        BusinessChooseActivity.launchMe(this, mShopInfos);
    }

    @SuppressLint("DefaultLocale")
    public void onEvent(StatisticsEvent event) {
        double amount = 0;
        mStatisticsData = event.getList();
        if (mStatisticsData != null) {
            // Sums only the first inner list using Arith.add. For example, values 3.5 and 6.5 give
            // 10.0, shown as "¥10.00".
            for (DataStaticsInfo info : mStatisticsData.get(0)) {
                amount = Arith.add(amount, info.getFloatValue());
            }
            mTvMoneyYear.setText(String.format("¥%.02f", amount));
            mPieChartHelper.setData(mStatisticsData, mShopInfos);
            // Existing bar values are cleared first so the new data does not mix with the old.
            // There is nothing to clear before the first event.
            if (mBarChart.getData() != null) {
                mBarChart.clearValues();
            }
            mBarChartHelper.setData(mStatisticsData, mShopInfos);
        }
    }

    private void getShopInfo() {
        String url = String.format("https://www.pay-service.example/proSvc/gwn/s/shop/search?token=%s", getCenter().getUserTokenFromSharePre());
        String param = String.format("{\"projectId\":\"%s\"}", getCenter().getProjectId());
        OkHttpClientManager.postAsyn(url, param, new BaseResultCallback<HttpResult>() {
            @Override
            public void onResponse(HttpResult response) {
                // A code of 1 means success. For any other code, nothing happens and the spending
                // request is never started.
                if (response.getCode() == 1) {
                    mShopInfos = (ArrayList<ShopInfo>) response.getShopInfoList();
                    // Mutates the returned list in place, pushing the server's shops one index up.
                    mShopInfos.add(0, new ShopInfo("全部", true));
                    getConsumeData();
                }
            }
        });
    }

    private void getConsumeData() {
        // A new task is created for each fetch, using the current shop list and year. The dialog
        // is handed to the task, and the results come back only through StatisticsEvent.
        new WalletTask(getActivity(), mShopInfos, mYear, mDialog).execute();
    }

    @Override
    protected void forResultOk(IActivityExtender activity, int requestCode,
                               int resultCode, Intent data) {
        // Any result other than OK keeps the current shop list and charts.
        if (resultCode == RESULT_OK) {
            if (mBarChart.getData() != null) {
                mBarChart.clearValues();
            }
            mShopInfos = (ArrayList<ShopInfo>) data.getSerializableExtra("result_business");
            // Only the bar chart is redrawn with the new list. The pie chart and the total stay as
            // they were. Before the first event arrives, only the list is replaced.
            if (mStatisticsData != null) {
                mBarChartHelper.setData(mStatisticsData, mShopInfos);
            }
        }
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_wallet_pay_record;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_wallet_pay_record;
    }

    public static void launchMe(Activity activity, double amount) {
        Intent it = new Intent(activity, WalletPayRecordActivity.class);
        // initView shows this value as the project total.
        it.putExtra(INTENT_TOTAL_AMOUNT, amount);
        activity.startActivity(it);
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }
}
