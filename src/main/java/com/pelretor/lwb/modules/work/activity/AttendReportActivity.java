/*
 * Shows per-team attendance statistics for one project day, grouped by company in a pinned-header
 * expandable list, with tabs for all, passing and failing teams. initView builds the date picker,
 * tab labels and list, and sets the date fields to today. initData calls getdata, which requests
 * that day's data and stores the returned pass threshold and team list. setdata(i) filters the
 * team list into mTempList, regroups it into CompanyBean entries in mList, which the adapter holds
 * by reference, and refreshes the view. Picking a date that is not in the future reloads through
 * getdata; tapping a tab only reruns setdata.
 */
package com.pelretor.lwb.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.bean.CompanyBean;
import com.pelretor.lwb.bean.DataStaticsLaborLeaderAttendance;
import com.pelretor.lwb.datareturn.NomalReture;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.lwb.view.PinnedHeaderExpandableAdapter;
import com.pelretor.lwb.view.PinnedHeaderExpandableListView;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.PopBirthHelper;
import com.pelretor.util.T;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description: 考勤报表
 */
public class AttendReportActivity extends BaseActivity {

	/** 出勤统计 */
	private TextView report_l;
	private TextView report_m;
	private TextView report_r;

	/** 日期选择 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private PopBirthHelper popBirthHelper;
	private LinearLayout ll_report;
	private TextView report_date_btn;

	private PinnedHeaderExpandableListView explistview;

	/**
	 * Pass threshold in percent from the last successful response; a team passes when (workCnt +
	 * restCnt) * 100 / enterLaborCnt, in integer division, is at least this value. It stays 0
	 * until data arrives.
	 */
	public int passOfPersent;
	private PinnedHeaderExpandableAdapter adapter;
	/**
	 * Team list from the last load, kept so tab switches can refilter it without a new request.
	 */
	private List<DataStaticsLaborLeaderAttendance> mLaborLeaderList = new ArrayList<DataStaticsLaborLeaderAttendance>();
	/**
	 * Teams matching the current tab; cleared and rebuilt on each setdata call.
	 */
	private List<DataStaticsLaborLeaderAttendance> mTempList = new ArrayList<DataStaticsLaborLeaderAttendance>();
	/**
	 * Company groups shown by the adapter; cleared and refilled in place, never replaced, because
	 * the adapter was built on this instance.
	 */
	private List<CompanyBean> mList = new ArrayList<CompanyBean>();

	/**
	 * 需放在树状结构中的数据，可以是数组，也可以是list,此时是一个二维数组 里边内嵌字符串数组是每个分组所含有的子项
	 */
	private String childrenData[][] = new String[10][5];
	/**
	 * 组元素绑定的数据
	 */
	private String[] groupData = new String[10];
	/**
	 * Position of the one group opened through GroupClickListener, or -1 when none is open.
	 */
	private int expandFlag = -1;


	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		return new AppPatternLayoutInfo() ;
	}

	@Override
	protected void initView() {
		popBirthHelper = new PopBirthHelper(this);
		popBirthHelper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {

			@Override
			public void onClickOk(String birthday) {
				// The picked values are written to the fields before the date check, so a rejected
				// future date still changes mYear, mMonth and mDay while the label and list keep
				// the old date.
				mYear = Integer.parseInt(popBirthHelper.year);
				mMonth = Integer.parseInt(popBirthHelper.month);
				mDay = Integer.parseInt(popBirthHelper.day);
				// A result of 1 (a future date) shows the error toast. Any other result, such as -1
				// or 0, updates the label and reloads.
				int temp = DateUtils.compare_date(String.format("%d-%02d-%02d", mYear, mMonth,mDay), String.format("%d-%02d-%02d",DateUtils.getCurrentYear(),DateUtils.getCurrentMonth(),DateUtils.getCurrentDay()));
				if(temp == 1) {
					T.showShort("日期不正确，请重新选择");
				}
				if(temp != 1) {
					report_date_btn.setText(String.format("%d-%02d-%02d", mYear, mMonth,mDay));
					getdata();
				}

			}
		});
		report_l = (TextView) findViewById(R.id.report_l);
		report_m = (TextView) findViewById(R.id.report_m);
		report_r = (TextView) findViewById(R.id.report_r);

		// All three counters show 0 until the first setdata(1) fills them.
		report_l.setText(String.format(getResources().getString(R.string.title_report_left),0));
		report_m.setText(String.format(getResources().getString(R.string.title_report_mid),0));
		report_r.setText(String.format(getResources().getString(R.string.title_report_right),0));


		// The all tab starts highlighted, matching the setdata(1) that follows each load.
		report_l.setBackgroundResource(R.drawable.shape_blue_selected_title);
		report_l.setTextColor(getResources().getColor(R.color.lwb_blue));
		report_l.setOnClickListener(this);
		report_m.setOnClickListener(this);
		report_r.setOnClickListener(this);

		ll_report = (LinearLayout) findViewById(R.id.ll_report);
		report_date_btn = (TextView) findViewById(R.id.report_date_btn);//日期显示
		ll_report.setOnClickListener(this);

		explistview = (PinnedHeaderExpandableListView) findViewById(R.id.explistview);
		explistview.setHeaderView(getLayoutInflater().inflate(
				R.layout.group_head, explistview, false));
		// The adapter keeps mList itself, so later changes to that list appear after
		// notifyDataSetChanged.
		adapter = new PinnedHeaderExpandableAdapter(mList, getApplicationContext(), explistview);

		// 设置分组的监听器
		explistview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// 设置分组项在要展开的位置
				for (int i = 0; i < groupData.length; i++) {
					if (groupPosition == i) {
						explistview.setSelection(i+4);
						break;
					}
				}
			}

		});

		// 设置分组项的点击监听事件
		explistview.setOnGroupClickListener(new GroupClickListener());

		explistview.setAdapter(adapter);

		mYear = DateUtils.getCurrentYear();
		mMonth = DateUtils.getCurrentMonth();
		mDay = DateUtils.getCurrentDay();
		report_date_btn.setText(String.format("%d-%02d-%02d", mYear, mMonth,mDay));

	}



	@Override
	public void onClick(View v) {
		// Base-class clicks run first; each tab case colours only the chosen label blue and
		// refilters the cached list without a new request.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.ll_report:
				popBirthHelper.show(ll_report);
				break;
			case R.id.report_l:
				report_l.setBackgroundResource(R.drawable.shape_blue_selected_title);
				report_m.setBackground(null);
				report_r.setBackground(null);
				report_l.setTextColor(getResources().getColor(R.color.lwb_blue));
				report_m.setTextColor(getResources().getColor(R.color.text_black));
				setdata(1);
				break;
			case R.id.report_m:
				report_m.setBackgroundResource(R.drawable.shape_blue_selected_title);
				report_l.setBackground(null);
				report_r.setBackground(null);
				report_m.setTextColor(getResources().getColor(R.color.lwb_blue));
				report_l.setTextColor(getResources().getColor(R.color.text_black));
				setdata(2);
				break;
			case R.id.report_r:
				report_r.setBackgroundResource(R.drawable.shape_blue_selected_title);
				report_l.setBackground(null);
				report_m.setBackground(null);
				report_l.setTextColor(getResources().getColor(R.color.text_black));
				report_m.setTextColor(getResources().getColor(R.color.text_black));
				setdata(3);
				break;
			default:
				break;
		}
	}

	@Override
	protected void initData() {
		getdata();
	}

	/** 按班组和日期获取出勤统计 */
	private void getdata() {
		// The body is an empty JSON object; token, project id and date all go in the query string,
		// with month and day unpadded.
		String url = "https://www.service.example/lwbaoproSvc/gwn/s/static/attendanceByGroup"
				+String.format("?token=%s&projectId=%s&year=%d&month=%d&day=%d", getCenter().getUserTokenFromSharePre(),
						getCenter().getProjectId(),mYear,mMonth,mDay);
		OkHttpClientManager.postAsyn(url,
				"{}",
				new BaseResultCallback<NomalReture>() {
					// Failures show a toast and clear the list and counts.
					@Override
					public void onError(Request request, Exception e) {
						T.showShort("获取数据失败");
						mLaborLeaderList.clear();
						setdata(1);
					}

					@Override
					public void onResponse(NomalReture response) {
						// Only code 1 is handled; any other code leaves the previous list, counts
						// and threshold unchanged.
						if (response.getCode() == 1) {
							passOfPersent = response.getData().getStandardValue();
							if(mLaborLeaderList.size() > 0){
								mLaborLeaderList.clear();
							}
							mLaborLeaderList.addAll(response.getData().getmLaborLeaderList());
							setdata(1);
						}
	                }
				});
	}

	/**i 1：全部 2；达标， 3：未达标*/
	private void setdata(int i) {
		if(mTempList.size() > 0) {
			mTempList.clear();
		}
		// Every case keeps only teams with enterLaborCnt above 0, which also keeps the later
		// percentage divisions from dividing by zero. Example with passOfPersent 80: work 7, rest
		// 1, enter 10 gives 800 / 10 = 80, so the team passes (case 2); work 7, rest 0 gives 70,
		// so it fails (case 3).
		switch (i) {
			case 1:
				for (DataStaticsLaborLeaderAttendance team : mLaborLeaderList) {
					if(team.getEnterLaborCnt() > 0) {
						// Inserting at index 0 reverses the source order; cases 2 and 3 reverse
						// the result back, while case 1 keeps it reversed.
						mTempList.add(0, team);
					}
				}
				break;
			case 2:
				for (DataStaticsLaborLeaderAttendance team : mLaborLeaderList) {
					if(team.getEnterLaborCnt() > 0 && (team.getWorkCnt() + team.getRestCnt()) * 100 / team.getEnterLaborCnt() >= passOfPersent) {
						mTempList.add(0, team);
					}
				}
				Collections.reverse(mTempList);
				break;
			case 3:
				for (DataStaticsLaborLeaderAttendance team : mLaborLeaderList) {
					if(team.getEnterLaborCnt() > 0 && (team.getWorkCnt() + team.getRestCnt()) * 100 / team.getEnterLaborCnt() < passOfPersent) {
						mTempList.add(0, team);
					}
				}
				Collections.reverse(mTempList);
				break;
			default:
				break;
		}
		// allcnt counts every grouped team and inpassCnt those below the threshold.
		int allcnt = 0;
		int inpassCnt = 0;

		if(mList.size() > 0){
			mList.clear();
		}

		// Teams are grouped by companyId: the first team of a company creates a CompanyBean, later
		// ones go to the front of its laborList. A company is marked failing if any of its teams
		// fails, and contractor if any team has majorCompanyFlag 1.
		for (DataStaticsLaborLeaderAttendance mBean : mTempList) {//每个班组长数据
			CompanyBean tCompany = new CompanyBean();
			tCompany.setIspass(true);
			tCompany.setRatio(passOfPersent);

			if(mList.isEmpty() || mList.size() == 0){
				tCompany.setId(mBean.getCompanyId());
				tCompany.setName(mBean.getCompanyName());
				List<DataStaticsLaborLeaderAttendance> laborList = new ArrayList<>();
				laborList.add(0,mBean);
				tCompany.setLaborList(laborList);

				if((mBean.getWorkCnt() + mBean.getRestCnt()) * 100 / mBean.getEnterLaborCnt() < passOfPersent){
					tCompany.setIspass(false);
					inpassCnt ++;
				}
				allcnt ++;
				if(mBean.getMajorCompanyFlag() == 1){
					tCompany.setIsContractor(1);
				}
				// The first company goes into the empty list; later new companies are inserted at
				// index 0.
				mList.add(tCompany);
			}else{
				boolean isHas = false;
				for(CompanyBean ttCompany : mList){
					// getId is called with equals, so ids of companies already in the list must
					// not be null.
					if(ttCompany.getId().equals(mBean.getCompanyId())){
						isHas = true;
						ttCompany.getLaborList().add(0,mBean);
						if((mBean.getWorkCnt() + mBean.getRestCnt()) * 100 / mBean.getEnterLaborCnt() < passOfPersent){
							ttCompany.setIspass(false);
							inpassCnt ++;
						}
						allcnt ++;
						if(mBean.getMajorCompanyFlag() == 1){
							ttCompany.setIsContractor(1);
						}
					}
				}
				if(!isHas){
					tCompany.setId(mBean.getCompanyId());
					tCompany.setName(mBean.getCompanyName());
					List<DataStaticsLaborLeaderAttendance> laborList = new ArrayList<>();
					laborList.add(0,mBean);
					tCompany.setLaborList(laborList);
					if((mBean.getWorkCnt() + mBean.getRestCnt()) * 100 / mBean.getEnterLaborCnt() < passOfPersent){
						tCompany.setIspass(false);
						inpassCnt ++;
					}
					if(mBean.getMajorCompanyFlag() == 1){
						tCompany.setIsContractor(1);
					}
					allcnt ++;
					mList.add(0,tCompany);
				}
			}
		}

		// Moves the first contractor company found to the top; the break right after the remove
		// means the loop never advances over the changed list.
		for(CompanyBean comm : mList){
			if(comm.getIsContractor() == 1){
				mList.remove(comm);
				mList.add(0,comm);
				break;
			}
		}

		// INVISIBLE hides an empty list but keeps its space in the layout.
		if(mList.size() == 0){
			explistview.setVisibility(View.INVISIBLE);
		}else{
			explistview.setVisibility(View.VISIBLE);
		}

		adapter.notifyDataSetChanged();
		// Counters change only for the all tab, so the passing and failing tabs keep the totals of
		// the last all-tab run; for example allcnt 5 and inpassCnt 2 show 5, 3 and 2.
		if(i == 1) {
			report_l.setText(String.format(getResources().getString(R.string.title_report_left),allcnt));
			report_m.setText(String.format(getResources().getString(R.string.title_report_mid),allcnt-inpassCnt));
			report_r.setText(String.format(getResources().getString(R.string.title_report_right),inpassCnt));
		}


	}


	@Override
	public Integer getNameResId() {
		return R.string.title_report;
	}

	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_attend_report;
	}

	public static void launchMe(Activity fromActivity, int code) {
		Intent intent = new Intent(fromActivity,AttendReportActivity.class);
		// Always starts with request code 0.
		fromActivity.startActivityForResult(intent, 0);
	}

	/**
	 * 分组点击的监听器
	 */
	class GroupClickListener implements ExpandableListView.OnGroupClickListener {

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
									int groupPosition, long id) {
			// Keeps at most one group open: clicking the open group collapses it, while clicking
			// another collapses the open one, then expands and pins the new one. Returning true
			// stops the list's own expand or collapse handling.
			if (expandFlag == -1) {
				// 展开被选的group
				explistview.expandGroup(groupPosition);
				// 设置被选中的group置于顶端
				explistview.setSelectedGroup(groupPosition);
				expandFlag = groupPosition;
			} else if (expandFlag == groupPosition) {
				explistview.collapseGroup(expandFlag);
				expandFlag = -1;
			} else {
				explistview.collapseGroup(expandFlag);
				// 展开被选的group
				explistview.expandGroup(groupPosition);
				// 设置被选中的group置于顶端
				explistview.setSelectedGroup(groupPosition);
				expandFlag = groupPosition;
			}
			return true;
		}

	}

}
