/*
 * Lists one row for each day of a month and fills it from a worker's attendance logs: the date,
 * sign address, sign kind and status. For each row, getView looks up the log whose day matches the
 * row and takes either the signed branch or the unsigned branch. Tapping a row opens SignActivity
 * with that log, or with the user, year, month and day. On today's row, when a leader id is set
 * and the worker's status is ENTER or LEAVE_APPLY, a proxy-sign button replaces the status label.
 * After confirmation, that button calls sign, which posts a start-work sign and, on success, shows
 * a bonus toast and posts a refresh event.
 */
package com.pelretor.lwb.modules.work.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelretor.lwb.R;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.project.Project;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleStatus;
import com.pelretor.lwb.bean.ne.work.UserSignLog;
import com.pelretor.lwb.bean.ne.work.UserSignLogType;
import com.pelretor.lwb.bean.ne.work.UserSignStatus;
import com.pelretor.lwb.bean.ne.work.UserSignType;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.modules.work.activity.SignActivity;
import com.pelretor.lwb.view.CommomDialog;
import com.pelretor.util.DateUtils;
import com.pelretor.util.EventManager;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class LogAdapter extends BaseAdapter {
	private List<UserSignLog> mLogs;
	private Context mContext;
	/**
	 * This month is 1-based; isToday compares mMonth - 1 with Calendar's 0-based month.
	 */
	private int mMonth;
	private int mYear;
	private int mDay;
	/**
	 * The user id sent in a proxy sign; when it is empty, the proxy-sign button never appears.
	 */
	private String mLeaderId;
	/**
	 * The worker whose status gates proxy signing and whose user id opens SignActivity for days
	 * that have no log.
	 */
	private WorkData mData;

	public LogAdapter(Context context, List<UserSignLog> logs, int year, int month, int day
			, String leaderId, WorkData data) {
		this.mLogs = logs;
		this.mContext = context;
		this.mMonth = month;
		this.mDay = day;
		this.mYear = year;
		this.mLeaderId = leaderId;
		this.mData = data;
	}

	@Override
	public int getCount() {
		// The row count is what DateUtils.getMonthDayCount returns for the stored date, not the
		// number of logs, so days without a log still get a row.
		return DateUtils.getMonthDayCount(mYear,mMonth,mDay);
	}


	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The project is read from preferences on every bind and is then captured by the click
		// listeners below.
		final Project mProject = AppApplication.getInstance().getCenters()
				.getPreferenceCenter().getProjectInfo();
		UserSignLog userSignLogTemp = null;
		// Keeps the last log whose logDay equals the 1-based day of this row; position 0 is day 1,
		// and when no log matches, the row takes the unsigned branch.
		for (UserSignLog tempLog : mLogs){
			if (tempLog.getLogDay() == position + 1){
				userSignLogTemp = tempLog;
			}
		}
		// A final copy, because the click listener created below can capture only an effectively
		// final local.
		final UserSignLog userSignLogFinal = userSignLogTemp;
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.listview_item_logs, null);
			holder.date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.sign = (TextView) convertView.findViewById(R.id.tv_sign);
			holder.cal = (ImageView) convertView.findViewById(R.id.iv_cal);
			holder.root = (RelativeLayout) convertView.findViewById(R.id.rl_root);
			holder.status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.signInstead = (Button)convertView.findViewById(R.id.btn_sign_instead);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// For example, month 3 at position 4 shows "3月5日:".
		holder.date.setText(String.format("%d月%d日:", mMonth,position+1));
		if (userSignLogTemp != null){
			// The button is hidden and the status shown first, so a recycled row starts clean
			// before the address check may show the button again.
			holder.signInstead.setVisibility(View.GONE);
			holder.status.setVisibility(View.VISIBLE);
			holder.address.setText("");
			holder.cal.setImageResource(R.drawable.date_orange);

			if(userSignLogTemp.getUserSignList() != null &&  userSignLogTemp.getUserSignList().size() > 0){
				// An address that is literally "[]" is treated as abnormal, and the row shows the
				// abnormal-address text in its place.
				if (!"[]".equals(userSignLogTemp.getUserSignList().get(0).getSignAddress())){
					holder.address.setText(userSignLogTemp.getUserSignList().get(0).getSignAddress());
				}else{
					holder.address.setText("签到地址异常");
					//签到地址异常，可以代考勤
					if (isToday(position)
							&& !TextUtils.isEmpty(mLeaderId) && (UserProjectRoleStatus.ENTER.equals(mData.getStatus())
							|| UserProjectRoleStatus.LEAVE_APPLY.equals(mData.getStatus()))){
						holder.signInstead.setVisibility(View.VISIBLE);
						holder.status.setVisibility(View.GONE);
						holder.signInstead.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The confirmation dialog opens only when the project has the
								// attendance system enabled; otherwise the tap does nothing.
								if (mProject != null && mProject.isEnableAttendanceSys()){
									new CommomDialog(mContext,R.style.dialog, "是否代考勤", new CommomDialog.OnCloseListener() {
										@Override
										public void onClick(Dialog dialog, boolean confirm) {
											if (confirm) {
												// The request is sent before the dialog is
												// dismissed; its result arrives later in sign's
												// callback.
												sign();
												dialog.cancel();
											}
										}
									}).show();
								}
							}
						});
					}
				}
				// Only the first sign entry decides between the on-site and off-site labels.
				if (userSignLogTemp.getUserSignList().get(0).getStatus().equals(UserSignStatus.VALID)){
					holder.sign.setText("场内签到");
				}else{
					holder.sign.setText("场外签到");
				}

				holder.status.setText("已考勤");
			}else if (UserSignLogType.REST.equals(userSignLogTemp.getType())){
				holder.status.setText("已休息");
				holder.sign.setText("已休息");
			}else{
				// Clears both labels so that a recycled row keeps no text from another day.
				holder.status.setText("");
				holder.sign.setText("");
			}
			// The listener is replaced on every bind, so a recycled row opens the log for its
			// current day.
			holder.root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mData != null && mProject != null && mProject.isEnableAttendanceSys()){
						// The context is cast to Activity, so the adapter must be built with an
						// Activity context or this tap throws.
						SignActivity.launchMe((Activity) mContext,null, SignActivity.TYPE_SIGN_FRAGMENT, userSignLogFinal);
					}
				}
			});
		}else{
			// With no log for the day, SignActivity is opened with the worker's id and the date
			// instead of a log.
			holder.root.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (mData != null && mProject != null && mProject.isEnableAttendanceSys()){
						SignActivity.launchMe((Activity) mContext,null, SignActivity.TYPE_SIGN_FRAGMENT
								,mData.getUserId(),mYear,mMonth, position + 1);
					}
				}
			});

			holder.cal.setImageResource(R.drawable.date_dark);
			holder.address.setText("");
			holder.sign.setText("");
			holder.status.setText("未考勤");
			// The && operator stops at the first false test, but when the row is today and a
			// leader id is set, mData.getStatus is read, so mData must then be non-null.
			if (isToday(position)
					&& !TextUtils.isEmpty(mLeaderId) && (UserProjectRoleStatus.ENTER.equals(mData.getStatus())
					|| UserProjectRoleStatus.LEAVE_APPLY.equals(mData.getStatus()))){
				holder.signInstead.setVisibility(View.VISIBLE);
				holder.status.setVisibility(View.GONE);
				holder.signInstead.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mProject != null && mProject.isEnableAttendanceSys()){
							new CommomDialog(mContext,R.style.dialog, "是否代考勤", new CommomDialog.OnCloseListener() {
								@Override
								public void onClick(Dialog dialog, boolean confirm) {
									if (confirm) {
										sign();
										dialog.cancel();
									}
								}
							}).show();
						}
					}
				});
			}else {
				// Restores the status label and hides the button, undoing a recycled row that
				// showed proxy signing.
				holder.status.setVisibility(View.VISIBLE);
				holder.signInstead.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Compares the current date with the stored year, the 1-based month and day position + 1; for
	 * example, March 5 matches mMonth 3 at position 4.
	 */
	private boolean isToday(int position){
		return (Calendar.getInstance().get(Calendar.YEAR) == mYear &&
				Calendar.getInstance().get(Calendar.MONTH) == (mMonth -1) &&
				Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == (position + 1));
	}

	/**
	 * Caches one row's view lookups so that getView looks up each id only once per inflated row.
	 */
	static class ViewHolder {
		TextView date;
		TextView sign;
		TextView status;
		TextView address;
		ImageView cal;
		RelativeLayout root;
		Button signInstead;
	}

	/**
	 * Posts a START_WORK sign for mLeaderId, with the token, project id and stored coordinates
	 * taken from preferences, and an empty JSON body.
	 */
	protected void sign() {
		OkHttpClientManager.postAsyn("https://app.example/proSvc/gwn/s/userSign"
				+ String.format(Locale.US, "?token=%s&projectId=%s&type=%s&longitude=%f&latitude=%f&userId=%s",
				AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre()
				,AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId()
				, UserSignType.START_WORK.toString()
				, AppApplication.getInstance().getCenters().getPreferenceCenter().getLongitudeFromSharePre()
				, AppApplication.getInstance().getCenters().getPreferenceCenter().getLatitudeFromSharePre()
				,mLeaderId)
				,"{}",new OkHttpClientManager.ResultCallback<HttpResult>() {
					@Override
					public void onError(Request request, Exception e) {
						// Network or request failure shows a short failure toast.
						Toast.makeText(mContext, "代考勤失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(HttpResult response) {
						// Only code 1 counts as success; any other code ends with no message to
						// the user.
						if (response.getCode() == 1){
							T.showBonusToast(response.getBonusAmount(),(Activity)mContext);
							// Posts a sign-log refresh event so that EventBus subscribers can
							// reload the logs and show the new sign.
							EventBus.getDefault().post(new EventManager(EventManager.TYPE_REFRESH_SIGN_LOG));
						}
					}
				});
	}
}
