/*
 * Shows a user's recharge records for one chosen year: a list, the year's total and the account's
 * last update time. initView sets up the list, the progress dialog and the year picker, then
 * fetches. Three things fetch again with the current mYear: picking a year, tapping the refresh
 * time, and a PaySuccessEvent of type 1. getChargeData posts asynchronously and setView fills the
 * three views from the response. The fragment stays registered with EventBus from initView until
 * onDestroy.
 */
package com.pelretor.lwb.modules.wallet.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.YearMonthPickerDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.app.AppPreferenceCenter;
import com.pelretor.lwb.modules.wallet.adapter.WalletRechargeAdapter;
import com.pelretor.lwb.modules.wallet.event.PaySuccessEvent;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

public class RechargeSelfFragment extends BaseFragment {
	@BindView(R.id.rv_wallet)
	RecyclerView mRvWallet;
	@BindView(R.id.tv_last_refresh)
	TextView mTvLastRefresh;
	@BindView(R.id.tv_year)
	TextView mTvYear;
	@BindView(R.id.tv_money_year)
	TextView mTvMoneyYear;

	AppPreferenceCenter mCenter;

	WalletRechargeAdapter mAdapter;
	ProgressDialog mDialog;
	/**
	 * Year used in every query; starts as the current year and is replaced only by the picker.
	 */
	int mYear;
	YearMonthPickerDialog mDatePickerDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_recharge_self;
	}

	@Override
	protected void initView() {
		EventBus.getDefault().register(this);

		mCenter = AppApplication.getInstance().getCenters().getPreferenceCenter();
		mRvWallet.setLayoutManager(new LinearLayoutManager(getActivity()));
		mAdapter = new WalletRechargeAdapter();
		mRvWallet.setAdapter(mAdapter);
		mDialog = new ProgressDialog(getActivity());
		mDialog.setMessage("加载中...");

		// Must be set before initDatePickerDialog, which opens the picker on this year, and before
		// getChargeData, which puts it in the query.
		mYear = DateUtils.getCurrentYear();
		mTvYear.setText(String.format("%d年", mYear));

		initDatePickerDialog();
		getChargeData();
	}

	/**
	 * 初始化时间选择对话框
	 */
	private void initDatePickerDialog() {
		mDatePickerDialog = new YearMonthPickerDialog(new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar),
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						// Only the year is kept; the month and day from the picker are ignored.
						mYear = year;
						mTvYear.setText(String.format("%d年", mYear));
						getChargeData();
					}
				}, mYear, 1, 1, true);
		// The selectable range runs from a fixed yyyyMMdd day start up to the moment the dialog is
		// built; the upper bound is not updated afterwards.
		mDatePickerDialog.getDatePicker().setMinDate(DateUtils.getDayStartFromStr("20180101", "yyyyMMdd"));
		mDatePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
	}

	private void getChargeData() {
		String url = "https://www.payservice.example/lwbaoproSvc/gwn/s/userPayRecharge/searchByYear";
		// Token, project id and user id are read from preferences on every call, sort=time- is
		// sent as given, and the request body is just "{}".
		url += String.format("?token=%s&projectId=%s&userId=%s&year=%s&sort=time-", mCenter.getUserTokenFromSharePre(), mCenter.getProjectId(),
				mCenter.getUserInfoFromSharePre().getId(), mYear);

		OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(mDialog) {

			@Override
			public void onResponse(HttpResult response) {
				setView(response);
			}
		});
	}

	@SuppressLint("DefaultLocale")
	private void setView(HttpResult response) {
		mTvLastRefresh.setText(DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss", response.getAccountUpdateTime()));
		mAdapter.setNewData(response.getUserPayRechargeList());
		// Shows two decimal places, e.g. a total of 12.5 shows as 12.50.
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

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	public void onEvent(PaySuccessEvent event) {
		int type = event.getType();
		// Other event types are ignored.
		if (type == 1) {
			getChargeData();
		}
	}

	public static RechargeSelfFragment newInstance() {
		return new RechargeSelfFragment();
	}
}
