/*
 * Searches supplier deliveries within a date range and shows the results in tabbed pages.
 * onLazyInitView registers for save events, fills the two date fields with a default range, wires
 * the pager and tabs, and runs a first query. The two TextViews hold the range as yyyy-MM-dd text.
 * Date pickers edit that text, and getData converts it into beginTime and endTime when posting the
 * search. The search button and each DeliverySaveEvent rerun the query.
 */
package com.pelretor.lwb.modules.delivery.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.modules.delivery.adapter.DeliveryPageAdapter;
import com.pelretor.lwb.modules.delivery.event.DeliverySaveEvent;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

/**
 * description：按照交货时间查询
 */
public class DeliverySearchByTimeFragment extends BaseFragment {

	private static final String DATE_FORMAT = "yyyy-MM-dd";

	@BindView(R.id.tv_time_start)
	TextView mTvTimeStart;
	@BindView(R.id.tv_time_end)
	TextView mTvTimeEnd;
	@BindView(R.id.view_pager)
	ViewPager mViewPager;
	@BindView(R.id.tab_layout)
	TabLayout mTabLayout;

	DeliveryPageAdapter mAdapter;

	@Override
	protected void initView() {

	}

	@Override public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		EventBus.getDefault().register(this);

		mTvTimeEnd.setText(DateUtils.getDateFormat(DATE_FORMAT, System.currentTimeMillis()));
		// The default start is seven days back: 1000 * 60 * 60 * 24 * 7 = 604800000 ms, which
		// still fits in an int.
		mTvTimeStart.setText(DateUtils.getDateFormat(DATE_FORMAT, System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 7));

		mAdapter = new DeliveryPageAdapter(getChildFragmentManager());
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOffscreenPageLimit(4);
		mTabLayout.setupWithViewPager(mViewPager);
		getData();
	}

	@SuppressLint("DefaultLocale")
	private void getData() {
		// Both bounds go in the query string as numbers from getDayStart and getDayEnd. A response
		// code other than 1 leaves the current lists unchanged.
		OkHttpClientManager.postAsyn("https://app.example/svc/gwn/s/supplierDelivery/search" +
				String.format("?token=%s&beginTime=%d&endTime=%d&sort=updateTime-",
						AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
						getDayStart(), getDayEnd()),
				String.format("{\"status\":\"?SENDED|RECEIVED|FAILED|WARNING\",\"projectId\":\"%s\",\"delFlag\":0}",
						getCenter().getProjectId()),
				new BaseResultCallback<HttpResult>(getProgressDialog()) {
					@Override
					public void onResponse(HttpResult response) {
						if (response.getCode() == 1) {
							mAdapter.setList(response.getSupplierDeliveryList());
						}
					}
				}
		);
	}

	public void onEvent(DeliverySaveEvent event) {
		getData();
	}

	@OnClick(R.id.btn_search)
	void search() {
		getData();
	}

	@OnClick(R.id.tv_time_start)
	void pickTimeStart() {
		showDatePickerDialog(mTvTimeStart);
	}

	@OnClick(R.id.tv_time_end)
	void pickTimeEnd() {
		showDatePickerDialog(mTvTimeEnd);
	}

	private void showDatePickerDialog(final TextView textView) {
		// The picker opens on the date currently shown in the field, parsed back out of its text.
		String day = textView.getText().toString();
		DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			@SuppressLint("DefaultLocale")
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// DatePicker months count from zero, hence the +1. %02d pads, so month index 0 and
				// day 5 become 01 and 05, matching DATE_FORMAT.
				textView.setText(String.format("%d-%02d-%02d", year, (monthOfYear + 1), dayOfMonth));
			}
		}, DateUtils.getYearFromStr(day), DateUtils.getMonthFromStr(day), DateUtils.getDayFromStr(day));
		// Days after today cannot be chosen.
		datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
		datePickerDialog.show();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_delivery_search_by_time;
	}

	public static DeliverySearchByTimeFragment newInstance() {
		return new DeliverySearchByTimeFragment();
	}

	/**
	 * Parses the start field with DATE_FORMAT through DateUtils into the long that is sent as
	 * beginTime.
	 */
	private long getDayStart() {
		return DateUtils.getDayStartFromStr(mTvTimeStart.getText().toString(), DATE_FORMAT);
	}

	private long getDayEnd() {
		return DateUtils.getDayEndFromStr(mTvTimeEnd.getText().toString(), DATE_FORMAT);
	}

	@Override public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
