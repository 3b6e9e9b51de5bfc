/*
 * Shows a project's spray devices in a list, lets the user switch them on or off one at a time or
 * all together, and displays today's latest PM10 reading with a pollution grade. getData starts
 * two independent async requests. The device search fills the adapter and sets the mode, spray
 * time, threshold and button state from the first device. The statistics request fills the dust
 * value and status icon. Open/close commands change the adapter's cached devices only after the
 * server answers with code 1, then redraw the list, and a SettingChangeEvent posted through
 * EventBus reloads everything.
 */
package com.pelretor.lwb.modules.spray.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.statics.DataStaticsInfo;
import com.pelretor.lwb.bean.ne.watch.Device;
import com.pelretor.lwb.modules.spray.adapter.SprayAdapter;
import com.pelretor.lwb.modules.spray.event.SettingChangeEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import de.greenrobot.event.EventBus;

public class SprayActivity extends BaseActivity {
	@BindView(R.id.tv_model)
	TextView mTvModel;
	@BindView(R.id.tv_spray_refresh)
	TextView tv_spray_refresh;
	@BindView(R.id.tv_value)
	TextView mTvValue;
	@BindView(R.id.tv_value_text)
	TextView mTvValueText;
	@BindView(R.id.tv_time)
	TextView mTvTime;
	@BindView(R.id.rv_spray)
	RecyclerView mRvSpray;
	@BindView(R.id.watch_iv_back)
	ImageView watch_iv_back;
	@BindView(R.id.iv_status)
	ImageView mIvStatus;
	@BindView(R.id.ll_btns)
	LinearLayout mLlBtns;
	@BindView(R.id.tv_threshold)
	TextView mTvThreshold;
	@BindView(R.id.tv_close)
	TextView mTvClose;
	@BindView(R.id.tv_open)
	TextView mTvOpen;
	@BindView(R.id.rl_model)
	RelativeLayout mRlModel;

	/**
	 * Holds the devices from the last successful search; index 0 drives the header text and the
	 * settings screen.
	 */
	SprayAdapter mAdapter;

	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_spray;
	}

	@Override
	public Integer getNameResId() {
		return R.string.title_spray;
	}

	@Override
	protected void initView() {
		// Registered here and unregistered in doInDestroy, so onEvent receives setting changes
		// only while the activity is alive.
		EventBus.getDefault().register(this);
		mAdapter = new SprayAdapter();
		mAdapter.bindToRecyclerView(mRvSpray);
		mRvSpray.setLayoutManager(new LinearLayoutManager(this));
		// The layout-id form of setEmptyView inflates into the bound RecyclerView, so
		// bindToRecyclerView has to run first.
		mAdapter.setEmptyView(R.layout.empty_view_spray);
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				Device device = mAdapter.getItem(position);
				// Taps on disconnected or automatic-mode devices are ignored; any other tap
				// toggles the device, e.g. an open device sends value 0 with its own id and row
				// position.
				if (device.isDisconnect() || device.isAutoModel()) {
					return;
				}
				openOrClose(device.isSprayOpen() ? 0 : 1, device.getId(), position);
			}
		});
		mTvClose.setOnClickListener(this);
		mTvOpen.setOnClickListener(this);

		getData();
	}


	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.watch_iv_back:
				finish();
				break;
			case R.id.tv_spray_refresh:
				getData();
				break;
			case R.id.tv_open:
				// Empty device id with position 0 makes the response handler update every cached
				// device instead of a single row.
				openOrClose(1, "", 0);
				break;
			case R.id.tv_close:
				openOrClose(0, "", 0);
				break;

		}
	}

	private void getData() {
		getDeviceData();
		getPm10Data();
	}

	// value: 1 opens, 0 closes; an empty deviceId applies to all devices
	private void openOrClose(final int value, final String deviceId, final int position) {
		String url = "https://backend.example/appSvc/gwn/s/deviceSpray/doCmd"
				+ String.format("?token=%s&projectId=%s&value=%s&deviceId=%s", getCenter().getUserTokenFromSharePre(),
				getCenter().getProjectId(), value, deviceId);
		OkHttpClientManager.postAsyn(url, new BaseResultCallback<HttpResult>(getProgressDialog(false)) {
			@Override
			public void onResponse(HttpResult response) {
				// Only code 1 counts as success, so the list shows new values only after the
				// server accepts the command; other codes leave the rows unchanged and show a
				// short failure toast.
				if (response.getCode() == 1) {
					if (TextUtils.isEmpty(deviceId)) {
						for (Device device : mAdapter.getData()) {
							device.setCurrentValue(value);
						}
					} else {
						// position was captured when the row was tapped and indexes the adapter's
						// data as it is when the response arrives.
						mAdapter.getItem(position).setCurrentValue(value);
					}
					mAdapter.notifyDataSetChanged();
				} else {
					T.showShort("操作失败，请重试");
				}
			}
		});
	}

	private void getDeviceData() {
		String url = "https://backend.example/appSvc/gwn/s/device/search"
				+ String.format("?token=%s", getCenter().getUserTokenFromSharePre());
		String body = "{\"projectId\":\"" + getCenter().getProjectId() + "\",\"type\":\"SPRAY\"}";
		OkHttpClientManager.postAsyn(url, body, new BaseResultCallback<HttpResult>(getProgressDialog()) {
			@Override
			@SuppressLint("DefaultLocale")
			public void onResponse(HttpResult response) {
				// A failed, null or empty result falls through to the manual-mode defaults in the
				// else branch, which also disable the controls.
				if (response.getCode() == 1 && response.getDeviceList() != null
						&& response.getDeviceList().size() > 0) {
					mAdapter.setNewData(response.getDeviceList());
					// The header reflects only the first device's settings, even when the list
					// holds several devices.
					Device device = response.getDeviceList().get(0);
					mTvModel.setText(device.getSpraySettingModeStr());
					mTvTime.setText(String.format("喷淋时间：%d分钟", device.getSpraySettingOpenTime()));
					// Mode 1 enables the controls and shows the threshold. Mode 0 shows the button
					// row and clears the threshold without changing clickability. Any other mode
					// shows the row but disables it.
					if (device.getSpraySettingMode() == 1) {
						setBtnsClickable(true);
						mTvThreshold.setText(String.format("喷淋阈值：%s", device.getSettingValueStr()));
					} else if (device.getSpraySettingMode() == 0) {
						mLlBtns.setVisibility(View.VISIBLE);
						mTvThreshold.setText("");
					} else {
						mLlBtns.setVisibility(View.VISIBLE);
						mTvThreshold.setText("");
						setBtnsClickable(false);
					}
				} else {
					mTvModel.setText("手动模式");
					mTvThreshold.setText("");
					mTvTime.setText("喷淋时间：0分钟");
					mLlBtns.setVisibility(View.VISIBLE);
					setBtnsClickable(false);
				}
			}
		});
	}

	/**
	 * Both branches set the same background selector; only text colour and clickability differ,
	 * and the mode row is enabled or disabled together with the open and close buttons.
	 */
	private void setBtnsClickable(boolean clickable) {
		mRlModel.setClickable(clickable);
		mTvClose.setClickable(clickable);
		mTvOpen.setClickable(clickable);
		if (clickable) {
			mTvOpen.setTextColor(getResources().getColor(R.color.orange_tabs));
			mTvClose.setTextColor(getResources().getColor(R.color.orange_tabs));
			mTvOpen.setBackgroundResource(R.drawable.watch_btn_bg_selector);
			mTvClose.setBackgroundResource(R.drawable.watch_btn_bg_selector);
		} else {
			mTvOpen.setTextColor(getResources().getColor(R.color.text_gray));
			mTvClose.setTextColor(getResources().getColor(R.color.text_gray));
			mTvOpen.setBackgroundResource(R.drawable.watch_btn_bg_selector);
			mTvClose.setBackgroundResource(R.drawable.watch_btn_bg_selector);
		}
	}

	/**
	 * Requests PM10 statistics with staticType 1 for the current year, month and day, and grades
	 * the newest entry.
	 */
	private void getPm10Data() {
		String url = "https://backend.example/appSvc/gwn/s/deviceData/searchStaticInfo"
				+ String.format("?token=%s&projectId=%s&type=%s&staticType=%d&year=%d&month=%d&day=%d",
				getCenter().getUserTokenFromSharePre(),
				getCenter().getProjectId(),
				"PM10",
				1,
				DateUtils.getCurrentYear(),
				DateUtils.getCurrentMonth(),
				DateUtils.getCurrentDay());
		// The body is an empty JSON object; every parameter travels in the query string.
		OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>() {
			@Override
			public void onResponse(HttpResult response) {
				if (response.getCode() == 1 && response.getDataStaticsInfoList() != null && response.getDataStaticsInfoList().size() > 0) {
					// The last list element is taken as the current reading.
					DataStaticsInfo temp = response.getDataStaticsInfoList().get(response.getDataStaticsInfoList().size() - 1);
					if (temp.getFloatValue() != null) {
						// Bands include their lower bound and exclude their upper one. For
						// example, a reading of 80 fails the first two tests and matches 75 to
						// under 115, giving the light-pollution label and the pm75 icon. A reading
						// of 250 or more reaches the final branch.
						if (temp.getFloatValue() >= 0 && temp.getFloatValue() < 35) {
							mTvValueText.setText("优");
							mIvStatus.setImageResource(R.drawable.pm0);
						} else if (temp.getFloatValue() >= 35 && temp.getFloatValue() < 75) {
							mTvValueText.setText("良");
							mIvStatus.setImageResource(R.drawable.pm35);
						} else if (temp.getFloatValue() >= 75 && temp.getFloatValue() < 115) {
							mTvValueText.setText("轻度污染");
							mIvStatus.setImageResource(R.drawable.pm75);
						} else if (temp.getFloatValue() >= 115 && temp.getFloatValue() < 150) {
							mTvValueText.setText("中度污染");
							mIvStatus.setImageResource(R.drawable.pm115);
						} else if (temp.getFloatValue() >= 150 && temp.getFloatValue() < 250) {
							mTvValueText.setText("重度污染");
							mIvStatus.setImageResource(R.drawable.pm150);
						} else {
							mIvStatus.setImageResource(R.drawable.pm250);
							mTvValueText.setText("严重污染");
						}
						// %.0f rounds to a whole number, so 80.6 is shown as 81.
						mTvValue.setText(String.format("当前扬尘值：%.0f", temp.getFloatValue()));
					}
				}
			}
		});
	}

	public static void launchMe(Activity activity) {
		Intent intent = new Intent(activity, SprayActivity.class);
		activity.startActivity(intent);
	}

	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		return null;
	}

	/**
	 * EventBus calls this by its onEvent naming convention whenever a SettingChangeEvent is
	 * posted; it reloads both devices and PM10 data.
	 */
	public void onEvent(SettingChangeEvent settingChangeEvent) {
		getData();
	}

	@Override
	protected void doInDestroy() {
		super.doInDestroy();
		EventBus.getDefault().unregister(this);
	}

	@OnClick(R.id.rl_model)
	void modelSelect() {
		// Opens the settings screen with the first device's spray setting, so a device must be
		// listed when the row is tapped; the empty-result path makes the row unclickable.
		SettingActivity.launchMe(getActivity(), mAdapter.getItem(0).getSpraySetting());
	}
}
