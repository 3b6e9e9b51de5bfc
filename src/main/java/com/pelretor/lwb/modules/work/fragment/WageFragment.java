/*
 * Shows one month's wage and sign records for a party in a project, lets the user pick another
 * month, and opens detail screens from the rows. The user type in the fragment arguments picks a
 * branch in initWorkData. Four branches post a by-manager query for mYear/mMonth, match the
 * returned UserSignMonth records to WorkData rows built from lists held by the hosting activity,
 * and refresh a list adapter. The Default branch fetches one user's whole month history and sums
 * the finished salaries. mYear and mMonth are set in initView, changed by the month picker, and
 * carried into each query and detail launch.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.organization.Organization;
import com.pelretor.lwb.bean.ne.project.ProjectCompany;
import com.pelretor.lwb.bean.ne.project.ProjectContractType;
import com.pelretor.lwb.bean.ne.project.ProjectLaborCompany;
import com.pelretor.lwb.bean.ne.project.ProjectLaborLeader;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleType;
import com.pelretor.lwb.bean.ne.user.UserType;
import com.pelretor.lwb.bean.ne.work.UserSignMonth;
import com.pelretor.lwb.bean.ne.work.UserSignMonthStatus;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.bean.ne.work.WorkType;
import com.pelretor.lwb.modules.work.adapter.ConstructionCompanyAdapter;
import com.pelretor.lwb.modules.work.adapter.LaborAdapter;
import com.pelretor.lwb.modules.work.adapter.LaborLeaderAdapter;
import com.pelretor.lwb.modules.work.adapter.ProjectLaborCompanyAdapter;
import com.pelretor.lwb.modules.work.adapter.UserSignMonthAdapter;
import com.pelretor.lwb.modules.work.detail.ConsCompanyDetailActivity;
import com.pelretor.lwb.modules.work.detail.DetailActivity;
import com.pelretor.lwb.modules.work.detail.LaborDetailActivity;
import com.pelretor.lwb.modules.work.detail.LaborLeaderDetailActivity;
import com.pelretor.lwb.modules.work.detail.ProjectLaborCompanyActivity;
import com.pelretor.util.Arith;
import com.pelretor.util.DateUtils;
import com.pelretor.util.ImageLoader;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Each branch casts getFragmentActivity() to a specific detail activity class, so the host
 * activity must match the user type passed to newInstance, or the cast throws ClassCastException.
 */
public class WageFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Re-read from preferences on every initWorkData call and sent as the token query parameter on
	 * every request.
	 */
	private String mToken;

	@BindView(R.id.iv_head)
	ImageView mIvHead;
	/**
	 * Re-read together with mToken on each initWorkData call, so a project change takes effect on
	 * the next reload.
	 */
	private String mProjectId;
	@BindView(R.id.rl_top)
	RelativeLayout mRlTop;
	@BindView(R.id.tv_name)
	TextView mTvName;
	@BindView(R.id.tv_wages)
	TextView mTvWages;
	@BindView(R.id.tv_wages_give)
	TextView mTvWagesGive;
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.lv_logs)
	ListView mLvLogs;
	/**
	 * Group order for the LABOR expandable list, shared by reference with LaborAdapter. Index 0 is
	 * the top row's type, either TOP_LEADER or TOP_LEADER_GROUP; the later entries follow the
	 * order in which types are first seen.
	 */
	private List<UserProjectRoleType> mTypes = new ArrayList<>();
	/**
	 * Child rows per group, keyed by role type; insertion order matches mTypes. The adapter holds
	 * this same map, so it is cleared and refilled in place and never replaced.
	 */
	private LinkedHashMap<UserProjectRoleType, List<WorkData>> mLabors = new LinkedHashMap<>();
	private UserSignMonthAdapter mUserSignMonthAdapter;
	/**
	 * Month history for the Default branch, shared with UserSignMonthAdapter and refilled in place
	 * by initDetailData.
	 */
	private List<UserSignMonth> mMonths = new ArrayList<>();
	/**
	 * Built in initView; null before that, which is why onClick checks it.
	 */
	private TimePickerView pvCustomTime;
	@BindView(R.id.rl_date)
	RelativeLayout mRlDate;
	/**
	 * Keys into the arguments bundle written by the two newInstance factories.
	 */
	private static final String KEY_USER_TYPE = "user_type";
	private static final String KEY_COMPANY_ID = "company_id";
	private static final String KEY_IS_USER = "is_user";
	private static final String KEY_DATA = "data";
	private static final String KEY_MONTH = "month";
	private static final String KEY_YEAR = "year";
	private static final String	KEY_TITLES = "titles";
	private static final String	KEY_TOP_TITLE = "top_title";
	/**
	 * Passed as the page argument to every launchMe call except the two position-0 launches in
	 * goNext, which pass 0.
	 */
	private static final int FRAGMENT_PAGE = 5;
	@BindView(R.id.tv_date)
	TextView mTvDate;
	/**
	 * Calendar year of the month being shown; sent as the year parameter and handed to drill-down
	 * screens.
	 */
	private int mYear;
	/**
	 * Month as 1 to 12, not Calendar's 0 to 11. The picker adds 1 when storing it and subtracts 1
	 * when building a Calendar.
	 */
	private int mMonth;
	@BindView(R.id.bar)
	ProgressBar mBar;
	private ConstructionCompanyAdapter mConstructionCompanyAdapter;
	/**
	 * Flat rows for the construction company, labor company and labor leader branches, shared with
	 * whichever adapter is set; goNext indexes it by the clicked list position.
	 */
	private List<WorkData> mWorkDatas = new ArrayList<>();
	private ProjectLaborCompanyActivity mProjectLaborCompanyActivity;
	private ProjectLaborCompanyAdapter mProjectLaborCompanyAdapter;
	private ConsCompanyDetailActivity mConsCompanyDetailActivity;
	private LaborLeaderAdapter mLaborLeaderAdapter;
	private LaborLeaderDetailActivity mLaborLeaderDetailActivity;
	private LaborDetailActivity mLaborDetailActivity;
	private LaborAdapter mLaborAdapter;
	@BindView(R.id.lv_labors)
	ExpandableListView mLvLabors;
	@BindView(R.id.rl_person)
	RelativeLayout mRlPerson;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_wage;
	}

	@Override
	protected void initView() {
		// A month of 0 means none was given. The four-argument newInstance never stores one, so
		// getInt returns its default 0 and last month is used.
		if (getArguments().getInt(KEY_MONTH, 0) == 0) {
			mMonth = DateUtils.getLastMonth();
		} else {
			mMonth = getArguments().getInt(KEY_MONTH, 0);
		}
		if (getArguments().getInt(KEY_YEAR, 0) == 0) {
			// The default year follows the resolved month. When that month is 12, for example when
			// opened in January, the year is the previous one.
			if (mMonth == 12) {
				mYear = DateUtils.getCurrentYear() - 1;
			} else {
				mYear = DateUtils.getCurrentYear();
			}
		} else {
			mYear = getArguments().getInt(KEY_YEAR, 0);
		}
		// Zero-pads single digits, so month 3 shows as "year-03", matching the yyyy-MM text the
		// picker writes.
		String monthText = mMonth < 10 ? "0" + mMonth : "" + mMonth;
		// Called only after mYear and mMonth are resolved, because initCustomTimePicker reads them
		// to build selectedDate.
		initCustomTimePicker();
		mTvDate.setText(mYear + "-" + monthText);
		// The group indicator is removed and group clicks are consumed, so groups cannot be
		// collapsed by tapping; setLaborMonthData expands them all instead.
		mLvLabors.setGroupIndicator(null);
		mLvLabors.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				return true;
			}
		});
		mRlDate.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onLazyInitView(@Nullable Bundle savedInstanceState) {
		super.onLazyInitView(savedInstanceState);
		// Data is loaded lazily when the fragment is first shown, not in initView, so the view
		// bindings and the picker already exist.
		initWorkData();
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	public void onClick(View v) {
		// Only the date row is handled; it opens the month picker.
		switch (v.getId()) {
			case R.id.rl_date:
				if (pvCustomTime != null) {
					pvCustomTime.show();
				}
				break;
		}
	}
	private void initCustomTimePicker() {
		// Calendar的月份是从0-11的,所以调用set方法设置时间时月份的范围也要是从0-11
		// setRangDate方法控制起始终止时间
		Calendar selectedDate = Calendar.getInstance();
		selectedDate.set(mYear,mMonth-1,1);
		Calendar startDate = Calendar.getInstance();
		Calendar now = Calendar.getInstance();
		// Range start is five years back. In January, MONTH-1 is -1, which the lenient Calendar
		// rolls into December of the prior year.
		startDate.set(now.get(Calendar.YEAR)-5, now.get(Calendar.MONTH)-1, 23);//起始时间
		Calendar endDate = Calendar.getInstance();
		// Range end and initial wheel position are the first day of the previous month, so last
		// month is the newest month that can be picked.
		endDate.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH)-1, 1);//结束时间
		//时间选择器 ，自定义布局
		pvCustomTime = new TimePickerBuilder(getFragmentActivity(), new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				// Both dates are formatted as fixed-width yyyy-MM strings, so the string
				// comparison below orders them by date, for example "-09" before "-10".
				String dateTime = new SimpleDateFormat("yyyy-MM").format(date);
				Calendar c = Calendar.getInstance();
				c.add(Calendar.MONTH,-1);
				String dateTimeNow = new SimpleDateFormat("yyyy-MM").format(c.getTime());
				// A pick later than last month sets mYear and mMonth from DateUtils' current year
				// and month and shows last month's text; otherwise the picked month is stored.
				if (dateTime.compareTo(dateTimeNow)>0) {
					mYear = DateUtils.getCurrentYear();
					mMonth = DateUtils.getCurrentMonth();
					mTvDate.setText(dateTimeNow);
				} else {
					Calendar ca = Calendar.getInstance();
					ca.setTime(date);
					mYear = ca.get(Calendar.YEAR);
					// Calendar.MONTH is 0-based, so 1 is added to keep mMonth in the range 1 to
					// 12.
					mMonth = ca.get(Calendar.MONTH)+1;
					mTvDate.setText(dateTime);
				}
				// Reruns the whole branch selection, so the list is reloaded with the new month.
				initWorkData();
			}
		})

				.setDate(endDate)
				.setRangDate(startDate,endDate)
				.setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
					@Override
					public void customLayout(View v) {
						final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
						TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
						tvSubmit.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// returnData hands the wheel's current date to the
								// OnTimeSelectListener above before the dialog closes; cancel only
								// dismisses, so no reload happens.
								pvCustomTime.returnData();
								pvCustomTime.dismiss();
							}
						});
						ivCancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								pvCustomTime.dismiss();
							}
						});
					}
				})
				.setContentTextSize(18)
				.setType(new boolean[]{true, true, false, false, false, false})//只显示年月
				.setLabel("年","月","日","时","分","秒")
				.setLineSpacingMultiplier(1.2f)
				.setTextXOffset(0, 0, 0, 40, 0, -40)
				.isCenterLabel(false)
				.setDividerColor(0XFF24AD9D)
				.build();
	}

	/**
	 * 初始化工资数据
	 */
	public void initWorkData() {
		// Starts hidden so that only the LABOR branch shows the expandable list again.
		if (mLvLabors.getVisibility() == View.VISIBLE) {
			mLvLabors.setVisibility(View.GONE);
		}
		mProjectId = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId();
		mToken = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre();
		// Switching on a null enum throws NullPointerException, so every factory call must supply
		// a user type.
		final UserType type = (UserType) getArguments().get(KEY_USER_TYPE);

		switch (type) {
			case CONSTRUCTIONCOMPANY://建筑公司
			case CONSTRUCTIONCOMPANYUSER:
				mRlTop.setVisibility(View.VISIBLE);
				mTvTitle.setText("建筑公司");
				mConsCompanyDetailActivity = (ConsCompanyDetailActivity) getFragmentActivity();
				// Adapters are created once and bound to mWorkDatas; later reloads only refill
				// that list and call notifyDataSetChanged.
				if (mConstructionCompanyAdapter == null) {
					mConstructionCompanyAdapter = new ConstructionCompanyAdapter(getFragmentActivity(), mWorkDatas, WorkType.userSignMonth);
					mLvLogs.setAdapter(mConstructionCompanyAdapter);
				}
				// Rows come from the activity's project companies; the callback attaches each
				// company's sign record for the month.
				setConstructionCompanyMonthData(mConsCompanyDetailActivity.getProjectCompany());
				break;
			case LABORCOMPANY://劳务公司
			case LABORCOMPANYUSER:
				mRlTop.setVisibility(View.VISIBLE);
				mTvTitle.setText("建筑公司");
				mProjectLaborCompanyActivity = (ProjectLaborCompanyActivity) getFragmentActivity();
				if (mProjectLaborCompanyAdapter == null) {
					mProjectLaborCompanyAdapter = new ProjectLaborCompanyAdapter(getFragmentActivity(),mWorkDatas, WorkType.userSignMonth);
					mLvLogs.setAdapter(mProjectLaborCompanyAdapter);
				}
				// Uses the activity's labor companies; the WorkData argument becomes the parent
				// row at index 0.
				setProjectLaborCompanyMonthData(mProjectLaborCompanyActivity.getCompanies(), (WorkData) getArguments().get(KEY_DATA), getArguments().getBoolean(KEY_IS_USER));
				break;
			case LABORLEADER://班组长
				mRlTop.setVisibility(View.VISIBLE);
				mTvTitle.setText("劳务公司");
				mLaborLeaderDetailActivity = (LaborLeaderDetailActivity) getFragmentActivity();
				if (mLaborLeaderAdapter == null) {
					mLaborLeaderAdapter = new LaborLeaderAdapter(getFragmentActivity(), mWorkDatas, getArguments().getBoolean(KEY_IS_USER), WorkType.userSignMonth,this);
					mLvLogs.setAdapter(mLaborLeaderAdapter);
				}
				// Uses the activity's labor leaders; the WorkData argument becomes the labor
				// company parent row at index 0.
				setProjectLaborLeaderMonthData(mLaborLeaderDetailActivity.getLaborLeaders(), (WorkData) getArguments().get(KEY_DATA), getArguments().getBoolean(KEY_IS_USER));
				break;
			case LABOR: //工人
				// Workers use the grouped expandable list in place of the flat log list.
				mLvLabors.setVisibility(View.VISIBLE);
				mLvLogs.setVisibility(View.GONE);
				if (mLaborAdapter == null) {
					mLaborAdapter = new LaborAdapter(getFragmentActivity(), mLabors, mTypes, getArguments().getBoolean(KEY_IS_USER), WorkType.userSignMonth,this);
					mLvLabors.setAdapter(mLaborAdapter);
				}
				mLaborDetailActivity = (LaborDetailActivity) getFragmentActivity();
				setLaborMonthData(mLaborDetailActivity.getLabors(), (WorkData) getArguments().get(KEY_DATA), getArguments().getBoolean(KEY_IS_USER));
				break;
			// Shows one party's header and full history instead of a single month, so the date row
			// is hidden. The name comes from the first non-null of project company, labor company,
			// organization, labor leader or user role; the last two also load a head image.
			case Default: //触发请求详情
				mRlDate.setVisibility(View.GONE);
				mRlPerson.setVisibility(View.VISIBLE);
				WorkData data = (WorkData) getArguments().get(KEY_DATA);
				if (data.getProjectCompany() != null) {
					setNameAndWages(data,data.getProjectCompany().getCompany().getName());
				} else if (data.getProjectLaborCompany() != null) {
					setNameAndWages(data,data.getProjectLaborCompany().getLaborCompany().getName());
				} else if (data.getOrganization() != null) {
					setNameAndWages(data,data.getOrganization().getName());
				} else if (data.getProjectLaborLeader() != null) {
					mIvHead.setVisibility(View.VISIBLE);
					ImageLoader.load(getFragmentActivity(), data.getLaborLeaderHeaderUrl(),mIvHead);
					if (data.getProjectLaborLeader().getLaborLeader() != null) {
						setNameAndWages(data,data.getProjectLaborLeader().getLaborLeader().getName());
					}
				} else if (data.getUserProjectRole() != null) {
					mIvHead.setVisibility(View.VISIBLE);
					ImageLoader.load(getFragmentActivity(), data.getUserProjectRoleHeaderUrl(),mIvHead);
					setNameAndWages(data,data.getUserProjectRole().getUserName());
				}
				// Unlike the other branches, this adapter is recreated on every call.
				mUserSignMonthAdapter = new UserSignMonthAdapter(getFragmentActivity(), mMonths, getArguments().getBoolean(KEY_IS_USER),this, (WorkData) getArguments().getSerializable(KEY_DATA));
				mLvLogs.setAdapter(mUserSignMonthAdapter);
				initDetailData();
				break;
		}
		// Row click listeners are set again on every reload; the user type captured here selects
		// the target screen in goNext.
		mLvLogs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				goNext(position,type);
			}
		});
		mLvLabors.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// Returning true marks the child click as handled.
				laborGoNext(groupPosition,childPosition);
				return true;
			}
		});
	}

	/**
	 * Only the name is shown here; the wage totals are written by initDetailData.
	 */
	private void setNameAndWages(WorkData data,String name) {
		mTvName.setText(name);
	}

	/**
	 * 请求详情数据
	 */
	private void initDetailData() {
		// Asks for every month of the user whose id is stored under KEY_COMPANY_ID, with no year
		// or month. The onError body is empty, so a failed request leaves the list and totals
		// unchanged.
		OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/userSignMonth/searchByUser"+String.format("?token=%s&projectId=%s&userId=%s",
				mToken,mProjectId,getArguments().get(KEY_COMPANY_ID)),"{}",new OkHttpClientManager.ResultCallback<HttpResult>() {
			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(HttpResult response) {
				// A code of 1 is treated as success; any other code leaves the current data in
				// place.
				if (response.getCode() == 1) {
					mMonths.clear();
					mMonths.addAll(response.getUserSignMonthList());
					mUserSignMonthAdapter.notifyDataSetChanged();
					// Totals are written only for a non-empty list, so an empty result keeps the
					// earlier total texts.
					if (response.getUserSignMonthList() != null && response.getUserSignMonthList().size() > 0) {
						double wages = 0;
						// Adds paySalary through Arith.add for FINISH months only. For example,
						// finished months of 3000.5 and 2000 plus one unfinished month show
						// 5000.5.
						for (UserSignMonth month : response.getUserSignMonthList()) {
							if (month.getStatus().equals(UserSignMonthStatus.FINISH)) {
								wages = Arith.add(wages,month.getPaySalary());
							}
						}
						mTvWages.setText("累计工资:"+wages+"元");
						WorkData data = (WorkData) getArguments().getSerializable(KEY_DATA);
						// && binds tighter than ||, so this holds when a labor leader is set, or
						// when a user role is set and its type is LABORLEADER.
						if (data.getProjectLaborLeader() != null || data.getUserProjectRole() != null && data.getUserProjectRole().getUserType().equals(UserType.LABORLEADER)) {
							double wagesLaborLeader = 0;
							for (UserSignMonth month : response.getUserSignMonthList()) {
								if (month.getStatus().equals(UserSignMonthStatus.FINISH)) {
									// A second total for leaders, built the same way from
									// paySalaryLaborLeader.
									wagesLaborLeader = Arith.add(wagesLaborLeader,month.getPaySalaryLaborLeader());
								}
							}
							mTvWagesGive.setText("累计发放:"+wagesLaborLeader+"元");
						}
					}
				}

			}
		},this);
	}

	/**
	 * 工人点击跳转详情
	 */
	protected void laborGoNext(int groupPosition, int childPosition) {
		// Group 0 is the single top row built by setLaborMonthData. It opens DetailActivity by
		// labor leader id when present, else by user id, with contract type LABORLEADER_BOTH. In
		// other groups, GROUP_LEADER rows open another LaborDetailActivity level for the same
		// month, and the rest open DetailActivity with LABORLEADER_LABOR.
		if (groupPosition == 0) {
			if (mLabors.get(mTypes.get(groupPosition)).get(childPosition).getProjectLaborLeader() != null) {
				DetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mLabors.get(mTypes.get(groupPosition)).get(childPosition).getProjectLaborLeader().getLaborLeaderId(), false, mLabors.get(mTypes.get(groupPosition)).get(childPosition), getArguments().getStringArray(KEY_TITLES), ProjectContractType.LABORLEADER_BOTH.toString(), true,getArguments().getString(KEY_TOP_TITLE));
			} else {
				DetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mLabors.get(mTypes.get(groupPosition)).get(childPosition).getUserProjectRole().getUserId(),false, mLabors.get(mTypes.get(groupPosition)).get(childPosition),getArguments().getStringArray(KEY_TITLES),ProjectContractType.LABORLEADER_BOTH.toString(),true,getArguments().getString(KEY_TOP_TITLE));
			}
		} else {
			if (mTypes.get(groupPosition).equals(UserProjectRoleType.GROUP_LEADER)) {
				LaborDetailActivity.launchMe(getFragmentActivity(),null,FRAGMENT_PAGE,mLabors.get(mTypes.get(groupPosition)).get(childPosition),false,mYear,mMonth,getArguments().getStringArray(KEY_TITLES),getArguments().getString(KEY_TOP_TITLE));
			} else {
				DetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mLabors.get(mTypes.get(groupPosition)).get(childPosition).getUserProjectRole().getUserId(), false, mLabors.get(mTypes.get(groupPosition)).get(childPosition), getArguments().getStringArray(KEY_TITLES), ProjectContractType.LABORLEADER_LABOR.toString(), true, getArguments().getString(KEY_TOP_TITLE));
			}
		}
	}

	/**
	 * position indexes mWorkDatas. For the labor company and labor leader branches, index 0 is the
	 * parent row that the set methods insert at the front. It opens the entry-application detail
	 * for that row's organization; the other rows drill one level down with the current year and
	 * month.
	 */
	protected void goNext(int position, UserType type) {
		switch (type) {
			case CONSTRUCTIONCOMPANY:
			case CONSTRUCTIONCOMPANYUSER:
				ProjectLaborCompanyActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mWorkDatas.get(position), false,mYear,mMonth, getArguments().getStringArray(KEY_TITLES),getArguments().getString(KEY_TOP_TITLE));
				break;
			case LABORCOMPANY:
			case LABORCOMPANYUSER:
				if (position == 0) {
					WorkData workData = mWorkDatas.get(position);
					Organization org = workData.getProjectCompany().getCompany();
					// Copies the parent company onto the row as its organization before launch.
					workData.setOrganization(org);
					DetailActivity.launchMe(getFragmentActivity(), null, 0, null, false, workData, TITLES_CONS, ProjectContractType.LABORCOMPANY.toString(), false,"进场申请");
				} else {
					LaborLeaderDetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mWorkDatas.get(position), false,mYear,mMonth, getArguments().getStringArray(KEY_TITLES), getArguments().getString(KEY_TOP_TITLE));
				}
				break;
			case LABORLEADER:
				if (position == 0) {
					WorkData workData = mWorkDatas.get(position);
					Organization org = workData.getProjectLaborCompany().getLaborCompany();
					workData.setOrganization(org);
					DetailActivity.launchMe(getFragmentActivity(), null, 0, org.getId(), false, workData, TITLES_LABOR, ProjectContractType.LABORCOMPANY
							.toString(), false,"进场申请");
				} else {
					LaborDetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mWorkDatas.get(position), false,mYear,mMonth, getArguments().getStringArray(KEY_TITLES), getArguments().getString(KEY_TOP_TITLE));
				}
				break;
		}
	}

	/**
	 * 工人信息
	 */
	protected void setLaborMonthData(List<UserProjectRole> laborLeaders,final WorkData workData, boolean needEnsure) {
		OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/userSignMonth/searchByManager"+String.format("?token=%s&projectId=%s&year=%d&month=%d&laborLeaderId=%s&objectId=%s",
				mToken,mProjectId,mYear,mMonth,getArguments().getString(KEY_COMPANY_ID),getArguments().getString(KEY_COMPANY_ID)),"{}",new BaseResultCallback<HttpResult>(mBar) {

			@Override
			public void onResponse(HttpResult response) {
				if (response.getCode() == 1) {
					if (mTypes.size() > 0) {
						mTypes.clear();
					}
					if (mLabors.size() > 0) {
						mLabors.clear();
					}
					UserProjectRoleType type;
					// The top row's group type: entered from a labor leader row gives
					// TOP_LEADER_GROUP; a user role whose userId differs from its laborLeaderId
					// gives TOP_LEADER; otherwise TOP_LEADER_GROUP.
					if (workData.getProjectLaborLeader() != null) {//从队长端进入
						type = UserProjectRoleType.TOP_LEADER_GROUP;
						mTypes.add(0,UserProjectRoleType.TOP_LEADER_GROUP);
					} else if (!workData.getUserProjectRole().getUserId().equals(workData.getUserProjectRole().getLaborLeaderId())) { //领工
						type = UserProjectRoleType.TOP_LEADER;
						mTypes.add(0,UserProjectRoleType.TOP_LEADER);
					} else {
						mTypes.add(0,UserProjectRoleType.TOP_LEADER_GROUP);
						type = UserProjectRoleType.TOP_LEADER_GROUP;
					}
					List<WorkData> topList = new ArrayList<WorkData>();
					// Attaches the first record whose userId matches the top row's user or leader;
					// if none matches, workData keeps the record it already had.
					for (UserSignMonth month : response.getUserSignMonthList()) {
						if (workData.getUserProjectRole() != null && month.getUserId().equals(workData.getUserProjectRole().getUserId())) {
							workData.setUserSignMonth(month);
							break;
						} else if (workData.getProjectLaborLeader() != null && month.getUserId().equals(workData.getProjectLaborLeader().getLaborLeader().getId())) {
							workData.setUserSignMonth(month);
							break;
						}
					}
					topList.add(workData);
					mLabors.put(type,topList);
					// A type already in mLabors gets the role appended; a new type opens a group
					// and is appended to mTypes. For example, types [A, B, A] give groups top, A
					// with two rows, then B. Each role needs a non-empty type list, or get(0)
					// throws.
					for (UserProjectRole laboLeader : laborLeaders) {
						if (mLabors.size() == 0) {
							List<WorkData> list = new ArrayList<WorkData>();
							WorkData data = new WorkData();
							data.setUserProjectRole(laboLeader);
							for (UserSignMonth month : response.getUserSignMonthList()) {
								if (month.getUserId().equals(laboLeader.getUserId())) {
									data.setUserSignMonth(month);
									break;
								}
							}
							list.add(data);
							mLabors.put(laboLeader.getTypeList().get(0),list);
							mTypes.add(laboLeader.getTypeList().get(0));
						} else {
							if (mLabors.containsKey(laboLeader.getTypeList().get(0))) {
								WorkData data = new WorkData();
								data.setUserProjectRole(laboLeader);
								for (UserSignMonth month : response.getUserSignMonthList()) {
									if (month.getUserId().equals(laboLeader.getUserId())) {
										data.setUserSignMonth(month);
										break;
									}
								}
								mLabors.get(laboLeader.getTypeList().get(0)).add(data);
							} else {
								List<WorkData> list = new ArrayList<WorkData>();
								WorkData data = new WorkData();
								data.setUserProjectRole(laboLeader);
								for (UserSignMonth month : response.getUserSignMonthList()) {
									if (month.getUserId().equals(laboLeader.getUserId())) {
										data.setUserSignMonth(month);
										break;
									}
								}
								list.add(data);
								mLabors.put(laboLeader.getTypeList().get(0),list);
								mTypes.add(laboLeader.getTypeList().get(0));
							}
						}
					}
					// After notifying the adapter, every group is expanded, because consumed group
					// clicks leave the user no way to open them.
					mLaborAdapter.notifyDataSetChanged();
					if (mLvLabors != null) {
						for (int i = 0; i < mTypes	.size(); i++) {
							mLvLabors.expandGroup(i);
						}
					}
				}
			}
		},this);
	}

	/**
	 * 班组长信息
	 */
	private void setProjectLaborLeaderMonthData(List<ProjectLaborLeader> laborLeaders,final WorkData workData, boolean needEnsure) {
		OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/userSignMonth/searchByManager"+String.format("?token=%s&projectId=%s&year=%d&month=%d&userType=%s&laborCompanyId=%s&objectId=%s",
				mToken,mProjectId,mYear,mMonth,UserType.LABORLEADER,getArguments().getString(KEY_COMPANY_ID),getArguments().getString(KEY_COMPANY_ID)),"{}",new BaseResultCallback<HttpResult>(mBar) {

			@Override
			public void onResponse(HttpResult response) {
				if (response.getCode() == 1) {
					if (mWorkDatas.size() > 0) {
						mWorkDatas.clear();
					}
					for (ProjectLaborLeader laborLeader : laborLeaders) {
						WorkData data = new WorkData();
						data.setProjectLaborLeader(laborLeader);
						for (UserSignMonth month : response.getUserSignMonthList()) {
							if (month.getUserId().equals(laborLeader.getLaborLeaderId())) {
								data.setUserSignMonth(month);
								break;
							}
						}
						mWorkDatas.add(data);
					}
					for (UserSignMonth month : response.getUserSignMonthList()) {
						if (month.getUserId().equals(workData.getProjectLaborCompany().getLaborCompanyId())) {
							workData.setUserSignMonth(month);
							break;
						}
					}
					// Inserted at the front after the loop; goNext relies on position 0 being this
					// parent row.
					mWorkDatas.add(0,workData);
					mLaborLeaderAdapter.notifyDataSetChanged();
				}
			}
		},this);
	}

	/**
	 *  劳务公司信息
	 */
	private void setProjectLaborCompanyMonthData(List<ProjectLaborCompany> projectLaborCompanies,final WorkData workData, boolean needEnsure) {
		OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/userSignMonth/searchByManager"+String.format("?token=%s&projectId=%s&year=%d&month=%d&userType=%s&companyId=%s&objectId=%s",
				mToken,mProjectId,mYear,mMonth,UserType.LABORCOMPANY,getArguments().getString(KEY_COMPANY_ID),getArguments().getString(KEY_COMPANY_ID)),"{}",new BaseResultCallback<HttpResult>(mBar) {

			@Override
			public void onResponse(HttpResult response) {
				if (response.getCode() == 1) {
					if (mWorkDatas.size() > 0) {
						mWorkDatas.clear();
					}
					for (ProjectLaborCompany laborCompany : projectLaborCompanies) {
						WorkData data = new WorkData();
						data.setProjectLaborCompany(laborCompany);
						for (UserSignMonth month : response.getUserSignMonthList()) {
							if (month.getUserId().equals(laborCompany.getLaborCompanyId())) {
								data.setUserSignMonth(month);
								break;
							}
						}
						mWorkDatas.add(data);
					}
					for (UserSignMonth month : response.getUserSignMonthList()) {
						// The parent's record is found by its project company id; this branch
						// reads getProjectCompany(), so KEY_DATA must hold a WorkData that has
						// one.
						if (month.getUserId().equals(workData.getProjectCompany().getCompanyId())) {
							workData.setUserSignMonth(month);
							break;
						}
					}
					mWorkDatas.add(0,workData);
					mProjectLaborCompanyAdapter.notifyDataSetChanged();
				}
			}
		},this);
	}

	/**
	 * 建筑公司信息
	 */
	private void setConstructionCompanyMonthData(List<ProjectCompany> projectCompanies) {
		OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/userSignMonth/searchByManager" + String.format("?token=%s&projectId=%s&year=%d&month=%d&userType=%s",
				mToken, mProjectId, mYear, mMonth, UserType.CONSTRUCTIONCOMPANY), "{}", new BaseResultCallback<HttpResult>(mBar) {

			@Override
			public void onResponse(HttpResult response) {
				if (response.getCode() == 1) {
					if (mWorkDatas.size() > 0) {
						mWorkDatas.clear();
					}
					for (ProjectCompany company : projectCompanies) {
						WorkData data = new WorkData();
						data.setProjectCompany(company);
						for (UserSignMonth month : response.getUserSignMonthList()) {
							// The first record whose userId equals the company id is attached; a
							// company with no record keeps a row without a month record.
							if (company.getCompanyId().equals(month.getUserId())) {
								data.setUserSignMonth(month);
								break;
							}
						}
						mWorkDatas.add(data);
					}
					mConstructionCompanyAdapter.notifyDataSetChanged();
				}
			}
		},this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Stores no month, year, data or isUser, so initView falls back to last month and
	 * getArguments().get(KEY_DATA) returns null. The construction company branch reads none of
	 * these.
	 */
	public static WageFragment newInstance(String id,UserType type,String[] titles,String topTitle){
		WageFragment wageFragment = new WageFragment();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_COMPANY_ID,id);
		bundle.putSerializable(KEY_USER_TYPE,type);
		bundle.putStringArray(KEY_TITLES,titles);
		bundle.putString(KEY_TOP_TITLE,topTitle);
		wageFragment.setArguments(bundle);
		return wageFragment;
	}
	/**
	 * The full form used for drill-downs: the clicked WorkData is serialized into the bundle
	 * together with the month and year being viewed.
	 */
	public static WageFragment newInstance(String id,UserType type,WorkData data,boolean isUser,int year,int month,String[] titles,String topTitle){
		WageFragment wageFragment = new WageFragment();
		Bundle bundle = new Bundle();
		bundle.putString(KEY_COMPANY_ID,id);
		bundle.putSerializable(KEY_USER_TYPE,type);
		bundle.putBoolean(KEY_IS_USER,isUser);
		bundle.putSerializable(KEY_DATA,data);
		bundle.putInt(KEY_MONTH,month);
		bundle.putInt(KEY_YEAR,year);
		bundle.putStringArray(KEY_TITLES,titles);
		bundle.putString(KEY_TOP_TITLE,topTitle);
		wageFragment.setArguments(bundle);
		return wageFragment;
	}
}
