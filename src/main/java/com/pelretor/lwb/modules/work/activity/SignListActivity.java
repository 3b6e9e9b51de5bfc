/*
 * Shows a crew's attendance records for today or yesterday as an expandable list grouped by role
 * type, and lets the user sign workers in, mark them as resting, or save edited work times. Each
 * day load makes one server call, then clears and refills in place the same mTypes and mInfos
 * objects handed to the adapter in initView, and notifies it. Sign and rest clicks come back from
 * the adapter with a group and child position, which pick a role type from mTypes and then a row
 * from that type's list in mInfos. When the project enables face comparison, signing first goes
 * through PreviewActivity and resumes in forResultOk. A single location fix is saved to
 * preferences, and doSign reads its coordinates from there.
 */
package com.pelretor.lwb.modules.work.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.arcsoft.activity.PreviewActivity;
import com.pelretor.lwb.bean.ne.project.Project;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleType;
import com.pelretor.lwb.bean.ne.work.UserSignExtInfo;
import com.pelretor.lwb.bean.ne.work.UserSignLogType;
import com.pelretor.lwb.bean.ne.work.UserSignType;
import com.pelretor.lwb.modules.work.adapter.SignListAdapter;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.pelretor.util.TypeUtil;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import cyrarex.android.activities.extenders.IActivityExtender;

public class SignListActivity extends BaseActivity implements SignListAdapter.OnListBtnClickListener {

	@BindView(R.id.lv_sign_list)
	ExpandableListView mLvSignList;
	@BindView(R.id.radio_group)
	RadioGroup mRadioGroup;
	private SignListAdapter mAdapter;
	private double lng;
	private double lat;
	/**
	 * Which day is shown; getToday and getYesterday set it, reloads after resume or a returned
	 * result use it, and sign and rest requests use it to move signTime back one day.
	 */
	private boolean isToday = true;
	/**
	 * Group order of the list: each distinct role type once, in the order it first appears in the
	 * server's role-type-sorted list.
	 */
	private List<UserProjectRoleType> mTypes = new ArrayList<UserProjectRoleType>();
	/**
	 * Rows per role type; the LinkedHashMap keeps the key order of mTypes, so getInfoListJson
	 * sends rows grouped in display order.
	 */
	private LinkedHashMap<UserProjectRoleType, List<UserSignExtInfo>> mInfos = new LinkedHashMap<UserProjectRoleType, List<UserSignExtInfo>>();
	private ProgressDialog mDialog;
	private AMapLocationClient mLocationClient;
	private AMapLocationClientOption mLocationOption;
	private TextView signlist_face;

	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		return new AppPatternLayoutInfo() {

			@Override
			public View createRightNavigation(FrameLayout layout) {
				TextView txt_save = (TextView) LayoutInflater.from(SignListActivity.this.getActivity()).inflate(R.layout.textview_right_top,
						layout, false);
				// The save button in the top bar sends every row of every group, not only the
				// visible ones.
				txt_save.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						saveWorkTime();
					}
				});
				return txt_save;
			}
		};
	}

	@Override
	protected void initView() {
		// Overwrites the field's default of 1 with the project setting; the value is passed to the
		// adapter again after each data change.
		enableAttendanceSysTimeEdit = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectInfo()
				.getEnableAttendanceSysTimeEdit();
		mDialog = new ProgressDialog(this);
		mDialog.setCancelable(false);
		mDialog.setMessage("正在加载...");
		mAdapter = new SignListAdapter(mTypes, mInfos, getActivity(), mDialog);
		mAdapter.isEdittextEanble(enableAttendanceSysTimeEdit);
		mAdapter.setOnListBtnClickListener(this);
		mLvSignList.setGroupIndicator(null);
		mLvSignList.setAdapter(mAdapter);
		// Returning true consumes group clicks, so a tap cannot collapse a group; with expandGroup
		// after each load, every group stays open.
		mLvSignList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});
		// Changing the day reloads the list; getToday and getYesterday also update isToday.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				if (checkedId == R.id.btn_today) {
					getToday();
				} else if (checkedId == R.id.btn_yesterday) {
					getYesterday();
				}
			}
		});
		initLocation();
		signlist_face=(TextView) findViewById(R.id.signlist_face);

		Project mProject = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectInfo();
		if (mProject != null) {
			int mode = mProject.getEnableAttendanceFaceCompare();
			// Mode 1 shows the batch face-sign entry; any other value, or no stored project, hides
			// it.
			if (mode == 1) {
				signlist_face.setVisibility(View.VISIBLE);
			} else {
				signlist_face.setVisibility(View.GONE);
			}
		} else {
			signlist_face.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initData() {
		getToday();
	}

	@Override
	protected void doInResume() {
		super.doInResume();
		// This reloads the day that was last selected on every resume.
		getSelectedDay();
	}

	/** Loads the list of the day the radio group has selected. */
	private void getSelectedDay() {
		if (isToday) {
			getToday();
		} else {
			getYesterday();
		}
	}

	private void getYesterday() {
		isToday = false;
		Calendar ca = Calendar.getInstance();
		// Calendar rolls month and year as needed: on March 1 this gives the last day of February,
		// and on January 1 it gives December 31 of the previous year.
		ca.add(Calendar.DATE, -1);
		int year = ca.get(Calendar.YEAR);
		// Calendar months count from 0, so January reads 0 and is sent as 1.
		int month = ca.get(Calendar.MONTH) + 1;
		int day = ca.get(Calendar.DATE);
		getSignData(year, month, day);
	}

	private void getToday() {
		isToday = true;
		Calendar ca = Calendar.getInstance();
		int year = ca.get(Calendar.YEAR);
		int month = ca.get(Calendar.MONTH) + 1;
		int day = ca.get(Calendar.DATE);
		getSignData(year, month, day);
	}

	private void getSignData(int year, int month, int day) {
		String mLaborLeaderId;
		// A labor leader user queries by the laborLeaderId of their role; any other user queries
		// with their own id as the leader.
		if (TypeUtil.isLaborLeaderUser(getCenter().getUserInfoFromSharePre())) {
			mLaborLeaderId = getCenter().getUserInfoFromSharePre().getUserRole().getLaborLeaderId();
		} else {
			mLaborLeaderId = getCenter().getUserInfoFromSharePre().getId();
		}
		String url = "https://api.example/lwbaoproSvc/gwn/s/userSignExt/getByLaborLeader"
				+ String.format("?token=%s&projectId=%s&laborLeaderId=%s&year=%d&month=%d&day=%d",
						getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), mLaborLeaderId, year,
						month, day);
		// The body is an empty JSON object; every parameter travels in the query string.
		OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(mDialog) {

			@Override
			public void onError(Request request, Exception e) {
			}

			@Override
			public void onResponse(HttpResult result) {
				// Data is replaced only for code 1 with a non-null list; otherwise the previous
				// rows stay on screen. The type list must be rebuilt before the map, because the
				// map takes its keys from mTypes.
				if (result.getCode() == 1) {
					if (result.getUserSignExtInfoList() != null) {
						addToTypeList(result);
						addToInfoMap(result);
						mAdapter.isEdittextEanble(enableAttendanceSysTimeEdit);
						mAdapter.notifyDataSetChanged();
						for (int i = 0; i < mTypes.size(); i++) {
							mLvSignList.expandGroup(i);
						}
					}
				}
			}
		});
	}

	/**
	 * Creates an empty list for each type first, so every group has a key even before rows arrive,
	 * then appends each row to its role type's list in server order.
	 */
	private void addToInfoMap(HttpResult result) {
		if (mInfos.size() > 0) {
			mInfos.clear();
		}
		for (UserProjectRoleType type : mTypes) {
			mInfos.put(type, new ArrayList<UserSignExtInfo>());
		}
		for (UserSignExtInfo info : result.getUserSignExtInfoList()) {
			mInfos.get(info.getRoleType()).add(info);
		}
	}

	/**
	 * contains keeps only the first occurrence of each type: a sorted list with types A, A, B, C
	 * gives [A, B, C].
	 */
	private void addToTypeList(HttpResult result) {
		if (mTypes.size() > 0) {
			mTypes.clear();
		}
		for (UserSignExtInfo info : result.getUserSignExtInfoListSortByRoleType()) {
			if (!mTypes.contains(info.getRoleType())) {
				mTypes.add(info.getRoleType());
			}
		}
	}

	private void saveWorkTime() {

		// The body is the full edited row set wrapped as {"userSignExtInfoList": [...]}; success
		// or the server code is shown as a toast.
		String url = "https://api.example/lwbaoproSvc/gwn/s/userSignExt/saveByGroupLeader" + String.format("?token=%s&projectId=%s",
				getCenter().getUserTokenFromSharePre(), getCenter().getProjectId());

		// This callback is not given mDialog.
		OkHttpClientManager.postAsyn(url, getInfoListJson(), new OkHttpClientManager.ResultCallback<HttpResult>() {

			@Override
			public void onError(Request request, Exception e) {
				T.showShort("保存失败");
			}

			@Override
			public void onResponse(HttpResult response) {
				if (response.getCode() == 1) {
					T.showShort("保存成功");
				} else {
					T.showShort("服务器错误，code=" + response.getCode());
				}
			}
		});

	}

	private void initLocation() {
		// Created with the application context; onDestroy stops and destroys the client.
		mLocationClient = new AMapLocationClient(AppApplication.getInstance());
		// 设置定位回调监听
		mLocationClient.setLocationListener(mLocationListener);
		// 初始化定位参数
		mLocationOption = new AMapLocationClientOption();
		// 设置定位模式为低功耗模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		// 设置定位是否需要反地址
		mLocationOption.setNeedAddress(true);
		// 设置只定位一次
		mLocationOption.setOnceLocation(true);
		// 设置强制刷新WIFI
		mLocationOption.setWifiActiveScan(true);
		// 不允许模拟位置
		mLocationOption.setMockEnable(false);
		// 设置定位间隔,单位毫秒
		mLocationOption.setInterval(2000);
		// 给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		// With once-location set, this yields a single fix, taken when the screen opens.
		mLocationClient.startLocation();
	}

	/**
	 * Only a fix with error code 0 updates the fields and the stored preferences; an error is just
	 * logged, so doSign keeps using whatever coordinates were stored earlier.
	 */
	public AMapLocationListener mLocationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			if (amapLocation != null) {
				if (amapLocation.getErrorCode() == 0) {
					// 保存定位得到的经纬度
					lat = amapLocation.getLatitude();
					lng = amapLocation.getLongitude();
					AppApplication.getInstance().getCenters().getPreferenceCenter().setLatitudeToSharePre(lat);
					AppApplication.getInstance().getCenters().getPreferenceCenter().setLongitudeToSharePre(lng);

				} else {
					// 显示错误信息ErrCode是错误码，errInfo是错误信息
					Log.d("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:"
							+ amapLocation.getErrorInfo());
				}
			}
		}
	};

	private String getInfoListJson() {
		List<UserSignExtInfo> infoList = new ArrayList<UserSignExtInfo>();
		// Iterates in the map's insertion order, which follows mTypes.
		for (UserProjectRoleType type : mInfos.keySet()) {
			infoList.addAll(mInfos.get(type));
		}
		return GsonUtil.toJson(new InfoHolder(infoList));
	}
	/**
	 * Gson serializes the field by name, so userSignExtInfoList becomes the JSON key the save
	 * endpoint receives.
	 */
	class InfoHolder{
		InfoHolder(List<UserSignExtInfo> list){
			this.userSignExtInfoList = list;
		}
		List<UserSignExtInfo> userSignExtInfoList;
	}
	
	
	@Override
	public void onSignBtnClick(String userId, int  groupPosition, int childPosition) {
		
		Project mProject = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectInfo();
		if (mProject != null) {
			int mode = mProject.getEnableAttendanceFaceCompare();
			// With face comparison on, PreviewActivity gets the user and both positions, and
			// signing resumes in forResultOk; otherwise the sign request goes out at once.
			if (mode == 1) {
				PreviewActivity.launchMe(SignListActivity.this,userId,groupPosition,childPosition,0);
			}else{
				doSign(userId, groupPosition, childPosition);
			}
		} else {
			doSign(userId, groupPosition, childPosition);
		}
	}

	// 提交上班签到，成功后更新对应列表项
	private void doSign(String userId, int  groupPosition, int childPosition){
		// Locale.US keeps a dot as the decimal mark in the coordinates, and %f prints six
		// decimals. For yesterday, 86400000 ms (24 hours) is subtracted, so 10:00 today becomes
		// 10:00 yesterday.
		String url = "https://api.example/lwbaoproSvc/gwn/s/userSign"
				+ String.format(Locale.US, "?token=%s&projectId=%s&type=%s&longitude=%f&latitude=%f&userId=%s&signTime=%d",
						getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(),
						UserSignType.START_WORK.toString(), getCenter().getLongitudeFromSharePre(),
						getCenter().getLatitudeFromSharePre(), userId,
						isToday ? System.currentTimeMillis() : System.currentTimeMillis() - 86400000L);

		OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(mDialog) {

			@Override
			public void onResponse(HttpResult result) {
				if (result.getCode() == 1) {
					T.showBonusToast(result.getBonusAmount(), getActivity());
					// The row is updated in place with the returned sign record and its rest flag
					// is cleared to 0, so the list refreshes without another server call.
					mInfos.get(mTypes.get(groupPosition)).get(childPosition).setSignInfo(result.getUserSign());
					mInfos.get(mTypes.get(groupPosition)).get(childPosition).setIsRest(0);
					mAdapter.isEdittextEanble(enableAttendanceSysTimeEdit);
					mAdapter.notifyDataSetChanged();
				} else if (result.getCode() == -11) {
					T.showShort("定位信息错误，请稍后再试");
				} else {
					T.showShort("服务器错误，code=" + result.getCode());
				}
			}
		});
	}

	@Override
	protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
		super.forResultOk(activity, requestCode, resultCode, data);
		// A result from the face preview signs only when the returned userId matches the role
		// info's user id and fromCode is 1; missing positions default to -1.
		if (requestCode == 410000) {
			//执行签到
			String mUserId = data.getStringExtra("userId");
			if (mUserId != null) {
				//签到执行的对象
				UserProjectRole mRoleInfo = (UserProjectRole) data.getSerializableExtra("roleinfo");
				if (mRoleInfo.getUserId().equals(mUserId)) {
					int groupPosition = data.getIntExtra("groupPosition", -1);
					int childPosition = data.getIntExtra("childPosition", -1);
					int fromCode = data.getIntExtra("fromCode", -1);
					if (fromCode == 1) {
						doSign(mUserId,groupPosition,childPosition);
					}
				}
			}

		}else if (resultCode == 410001) {
			String type = data.getStringExtra("faces_sign");
			// Only a faces_sign value of "1" triggers the extra reload.
			if ("1".equals(type)) {
				//执行返回
				getSelectedDay();
			}

		}
		// This runs for every result: it reloads the list of the selected day.
		getSelectedDay();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.signlist_face:
			// Opens batch face signing with every row, plus whether today is selected.
			PreviewActivity.launchMe(SignListActivity.this, mInfos, isToday);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Default used until initView reads the project setting.
	 */
	private int enableAttendanceSysTimeEdit = 1;
	@Override
	public void onRestBtnClick(String userId, int  groupPosition, int childPosition) {
		// signTime follows the same rule as doSign: the current time, or 24 hours earlier when
		// yesterday is selected.
		String url = "https://api.example/lwbaoproSvc/gwn/s/userSignLog/rest"
				+ String.format("?token=%s&projectId=%s&type=%s&userId=%s&signTime=%d",
						getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(),
						UserSignLogType.REST.toString(), userId,
						isToday ? System.currentTimeMillis() : System.currentTimeMillis() - 86400000L);

		OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(mDialog) {

			@Override
			public void onResponse(HttpResult result) {
				if (result.getCode() == 1) {
					T.showBonusToast(result.getBonusAmount(), getActivity());
					// On success the row is marked as resting (1) in place and the list refreshes.
					mInfos.get(mTypes.get(groupPosition)).get(childPosition).setIsRest(1);
					mAdapter.isEdittextEanble(enableAttendanceSysTimeEdit);
					mAdapter.notifyDataSetChanged();
				} else {
					T.showShort("服务器错误，code=" + result.getCode());
				}
			}
		});

	}

	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_sign_list;
	}

	@Override
	public Integer getNameResId() {
		return R.string.title_sign_list;
	}

	@Override
	protected void onDestroy() {
		// The location client is released before the superclass teardown.
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
		}
		super.onDestroy();
	}

	public static void launchMe(Activity fromActivity) {
		Intent intent = new Intent(fromActivity, SignListActivity.class);
		// Started with request code 0.
		fromActivity.startActivityForResult(intent, 0);
	}

}
