/*
 * Shows sign-in and work-review data for one project, with the content chosen by the UserType in
 * the fragment arguments. initView sets the year, month and day from the arguments or from today.
 * It also builds a date picker and starts a single AMap location request that stores the position
 * in preferences. initSignData then picks a branch per type, casts the host activity to get its
 * list, and posts an OkHttp query. Each query callback refills mWorkDatas, mLabors with mTypes, or
 * mLogs, and refreshes the matching adapter. Picking a date or receiving a TYPE_REFRESH_SIGN_LOG
 * EventBus event reloads the data, and row clicks open detail screens with the current date.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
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
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleStatic;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleType;
import com.pelretor.lwb.bean.ne.user.UserType;
import com.pelretor.lwb.bean.ne.work.UserSignLog;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.bean.ne.work.WorkReview;
import com.pelretor.lwb.bean.ne.work.WorkType;
import com.pelretor.lwb.modules.work.activity.SignListActivity;
import com.pelretor.lwb.modules.work.adapter.ConstructionCompanyAdapter;
import com.pelretor.lwb.modules.work.adapter.LaborAdapter;
import com.pelretor.lwb.modules.work.adapter.LaborLeaderAdapter;
import com.pelretor.lwb.modules.work.adapter.LogAdapter;
import com.pelretor.lwb.modules.work.adapter.ProjectLaborCompanyAdapter;
import com.pelretor.lwb.modules.work.detail.ConsCompanyDetailActivity;
import com.pelretor.lwb.modules.work.detail.DetailActivity;
import com.pelretor.lwb.modules.work.detail.LaborDetailActivity;
import com.pelretor.lwb.modules.work.detail.LaborLeaderDetailActivity;
import com.pelretor.lwb.modules.work.detail.ProjectLaborCompanyActivity;
import com.pelretor.util.DateUtils;
import com.pelretor.util.EventManager;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.TypeUtil;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * initSignData uses mYear, mMonth, mDay, the date labels and the bound views, so it must not run
 * before initView has set them. Every branch except LABOR and Default also expects a specific host
 * activity type.
 */
public class SignFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds a Serializable UserType; initView, initSignData, the row click handlers and onEvent
     * all branch on it.
     */
    private static final String KEY_USER_TYPE = "user_type";
    /**
     * The id given to newInstance. It is sent as objectId in the review queries and as userId in
     * searchByUser, and LogAdapter receives it for the labor leader's own rows.
     */
    private static final String KEY_COMPANY_ID = "company_id";
    @BindView(R.id.lv_logs)
    ListView mLvLogs;
    @BindView(R.id.bar)
    ProgressBar mBar;
    @BindView(R.id.tv_month_work_day)
    TextView mTvMonthWorkDay;
    @BindView(R.id.tv_month_work_night)
    TextView mTvMonthWorkNight;
    @BindView(R.id.tv_sign_current_month)
    TextView mTvSignCurrentMonth;
    @BindView(R.id.tv_all_work_day)
    TextView mTvAllWorkDay;
    @BindView(R.id.tv_all_work_night)
    TextView mTvAllWorkNight;
    @BindView(R.id.lv_labors)
    ExpandableListView mLvLabors;
    @BindView(R.id.rl_date)
    RelativeLayout mRlDate;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_date_noday)
    TextView mTvDateNoday;
    /**
     * Both values are read again from preferences at every initSignData call, so each reload uses
     * the project and token current at that time.
     */
    private String mProjectId;
    private String mToken;
    /**
     * Group order for the LABOR list: index i of mTypes is the key of group i in mLabors, and
     * laborGoNext resolves clicks through this pairing.
     */
    private List<UserProjectRoleType> mTypes = new ArrayList<>();
    /**
     * Group key to rows. LinkedHashMap keeps insertion order, which is the same order in which
     * keys are appended to mTypes.
     */
    private LinkedHashMap<UserProjectRoleType, List<WorkData>> mLabors = new LinkedHashMap<>();
    /**
     * Replaced, not refilled, on each log response; a new LogAdapter is built around the new list
     * each time.
     */
    private List<UserSignLog> mLogs = new ArrayList<>();
    /**
     * Rows for the construction-company, labor-company and labor-leader lists. The fetch methods
     * clear and refill this one list in place and then notify the adapter that was built from it.
     */
    private List<WorkData> mWorkDatas = new ArrayList<>();
    private ConstructionCompanyAdapter mConstructionCompanyAdapter;
    private ProjectLaborCompanyAdapter mProjectLaborCompanyAdapter;
    private LaborLeaderAdapter mLaborLeaderAdapter;
    private LaborAdapter mLaborAdapter;
    /**
     * These four hold the host activity after a cast in initSignData and supply the company,
     * leader or labor lists shown in the rows.
     */
    private ConsCompanyDetailActivity mConsCompanyDetailActivity;
    private ProjectLaborCompanyActivity mProjectLaborCompanyActivity;
    private LaborLeaderDetailActivity mLaborLeaderDetailActivity;
    private LaborDetailActivity mLaborDetailActivity;
    private LogAdapter mLogAdapter;
    /**
     * One-based month (1 to 12). initCustomTimePicker subtracts 1 for Calendar, and the picker
     * callback adds 1 when it reads a Calendar back.
     */
    private int mMonth;
    private int mDay;
    private int mYear;
    @BindView(R.id.ll_date)
    LinearLayout mLlDate;
    private static final String KEY_TITLES = "titles";
    private static final String KEY_DATA = "data";
    private static final String KEY_TOP_TITLE = "top_title";
    private static final String KEY_IS_USER = "is_user";
    private static final String KEY_MONTH = "month";
    private static final String KEY_YEAR = "year";
    private static final String KEY_DAY = "day";
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Sent as searchType in the review queries of the labor-company, labor-leader and labor
     * branches. It is also passed as the page argument to the detail screens opened from row
     * clicks.
     */
    private static final int FRAGMENT_PAGE = 3;
    /**
     * Built in initView and null before that. onClick checks for null before showing it.
     */
    private TimePickerView pvCustomTime;

    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Last position from the location callback, also saved to preferences. They stay 0.0 until a
     * fix succeeds.
     */
    private double lat;
    private double lng;

    /**
     * Receives the result of the location request started in initLocation. A null result is
     * ignored.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // An error code of 0 means a usable fix; any other code only logs the code and its
                // message.
                if (amapLocation.getErrorCode() == 0) {
                    lat = amapLocation.getLatitude();//获取纬度
                    lng = amapLocation.getLongitude();//获取经度

                    // Saves the coordinates in preferences so other screens can read them without
                    // their own location request.
                    AppApplication.getInstance().getCenters().getPreferenceCenter().setLatitudeToSharePre(lat);
                    AppApplication.getInstance().getCenters().getPreferenceCenter().setLongitudeToSharePre(lng);
                } else {
                    //记录错误信息，ErrCode是错误码，errInfo是错误信息
                    Log.d("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for EventBus delivery to onEvent. onDestroy unregisters, so the two calls stay
        // paired across the fragment's life.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Loading waits for the lazy-init callback, so no request is posted until the fragment is
        // first shown.
        initSignData();
    }

    @Override
    protected void initView() {
        // getInt returns 0 when a key is missing, and the first newInstance never stores these
        // keys. A 0 therefore means "use today", and the same holds for day and year below.
        if (getArguments().getInt(KEY_MONTH, 0) == 0) {
            mMonth = DateUtils.getCurrentMonth();
        } else {
            mMonth = getArguments().getInt(KEY_MONTH, 0);
        }
        if (getArguments().getInt(KEY_DAY, 0) == 0) {
            mDay = DateUtils.getCurrentDay();
        } else {
            mDay = getArguments().getInt(KEY_DAY, 0);
        }
        if (getArguments().getInt(KEY_YEAR, 0) == 0) {
            mYear = DateUtils.getCurrentYear();
        } else {
            mYear = getArguments().getInt(KEY_YEAR, 0);
        }
        // The Default type works by month, so it shows the month-only label and a picker with no
        // day column. All other types show the full date label and pick a day.
        UserType type = (UserType) getArguments().get(KEY_USER_TYPE);
        if (UserType.Default == type) {
            mTvDate.setVisibility(View.GONE);
            mTvDateNoday.setVisibility(View.VISIBLE);
            initCustomTimePicker(false);
        } else {
            mTvDate.setVisibility(View.VISIBLE);
            mTvDateNoday.setVisibility(View.GONE);
            initCustomTimePicker(true);
        }

        // %02d pads the month and day to two digits, so month 3 and day 7 show as "-03-07"; a
        // four-digit year is printed as it is.
        mTvDate.setText(String.format("%02d-%02d-%02d", mYear, mMonth, mDay));
        mTvDateNoday.setText(String.format("%02d-%02d", mYear, mMonth));

        // Removes the built-in expand arrow. The group click handler returns true to consume every
        // click, so groups cannot be collapsed by tapping. setLaborSignData expands them all after
        // each load.
        mLvLabors.setGroupIndicator(null);
        mLvLabors.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        mRlDate.setOnClickListener(this);

        // Calling initLocation again is allowed, because it destroys any earlier client first.
        initLocation();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_date:
                // Guards against a click arriving before initView has built the picker.
                if (pvCustomTime != null) {
                    pvCustomTime.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * dayEnable decides both the visible columns and the string format used for the chosen value.
     * The picker allows dates from five years before today up to today and opens on today.
     */
    private void initCustomTimePicker(final boolean dayEnable) {

        Calendar date_sys = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(mYear, mMonth - 1, mDay);
        Calendar startDate = Calendar.getInstance();
        // Start of the allowed range: the same month and day as today, five years earlier.
        startDate.set((date_sys.get(Calendar.YEAR)) - 5, date_sys.get(Calendar.MONTH), date_sys.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();
        // The end of the range is also passed to setDate, so the picker opens on today rather than
        // on the fragment's current date.
        endDate.set(date_sys.get(Calendar.YEAR), date_sys.get(Calendar.MONTH), date_sys.get(Calendar.DAY_OF_MONTH));
        //时间选择器 ，自定义布局
        pvCustomTime = new TimePickerBuilder(getFragmentActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateTime;
                if (dayEnable) {
                    // The format matches the label being shown: the full date when days can be
                    // picked, year and month otherwise.
                    dateTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                } else {
                    dateTime = new SimpleDateFormat("yyyy-MM").format(date);
                }

                Calendar ca = Calendar.getInstance();
                String date_now;
                if (dayEnable) {
                    // Today is formatted the same way so the two strings can be compared directly.
                    date_now = new SimpleDateFormat("yyyy-MM-dd").format(ca.getTime());
                } else {
                    date_now = new SimpleDateFormat("yyyy-MM").format(ca.getTime());
                }

                // Both strings have fixed width and zero padding, so string order equals date
                // order. In month mode, a later month compares greater, and the selection falls
                // back to today with both labels set to today's string.
                if (dateTime.compareTo(date_now) > 0) {
                    mYear = DateUtils.getCurrentYear();
                    mMonth = DateUtils.getCurrentMonth();
                    mDay = DateUtils.getCurrentDay();
                    mTvDate.setText(date_now);
                    mTvDateNoday.setText(date_now);
                } else {
                    // A valid selection is read back through a Calendar to update the stored date.
                    // In month mode the picker has no day column, so mDay takes whatever day the
                    // selected Date carries.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    mYear = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, so a March selection gives 2 and is stored as
                    // 3.
                    mMonth = calendar.get(Calendar.MONTH) + 1;
                    mDay = calendar.get(Calendar.DAY_OF_MONTH);
                    mTvDate.setText(dateTime);
                    mTvDateNoday.setText(dateTime);
                }

                // Reloads all data for the new date. For the Default type the log queries read the
                // month from mTvDateNoday, which was just updated.
                initSignData();
            }
        })
                .setDate(endDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own finish and cancel buttons in place of
                        // the picker's default ones.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the current wheel value to onTimeSelect
                                // above; dismiss alone, as in the cancel handler, leaves the date
                                // unchanged.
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
                .setType(new boolean[]{true, true, dayEnable, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Starts a single low-power location request. The result arrives in mLocationListener, and
     * onDestroy releases the client.
     */
    private void initLocation() {
        // Destroys any previous client so that repeated calls do not leave an earlier client
        // running.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        //初始化client
        mLocationClient = new AMapLocationClient(AppApplication.getInstance());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        // setOnceLocation(true) asks for one fix, and setMockEnable(false) asks the client to
        // reject mock locations. setNeedAddress(true) requests address data, though the listener
        // here reads only latitude and longitude.
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }

    /**
     * Joins year, month and day with no separators. Month 3 and day 7 end the string in "0307",
     * and a month such as 11 fills its two digits.
     */
    public String getDateStr() {
        return String.format("%02d%02d%02d", mYear, mMonth, mDay);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reloads the view for the stored date. It hides the labor list, refreshes the project id and
     * token, then fills the list for the argument type. The row click listeners are set again at
     * the end, replacing any earlier ones.
     */
    public void initSignData() {
        // Only the LABOR branch shows the expandable list again, so every other type keeps it
        // hidden.
        if (mLvLabors.getVisibility() == View.VISIBLE) {
            mLvLabors.setVisibility(View.GONE);
        }
        mProjectId = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId();
        mToken = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre();

        UserType type = (UserType) getArguments().get(KEY_USER_TYPE);
        // Each branch except LABOR and Default casts the host activity, and the LABOR branch casts
        // it after building its adapter. A host of another class would throw ClassCastException.
        switch (type) {
            case CONSTRUCTIONCOMPANYUSER:
            case CONSTRUCTIONCOMPANY:
                mRlTop.setVisibility(View.VISIBLE);
                mTvTitle.setText("建筑公司");
                mConsCompanyDetailActivity = (ConsCompanyDetailActivity) getFragmentActivity();
                // Adapters are built only once, around mWorkDatas. Later reloads refill that list
                // and call notifyDataSetChanged instead of building a new adapter.
                if (mConstructionCompanyAdapter == null) {
                    mConstructionCompanyAdapter = new ConstructionCompanyAdapter(getFragmentActivity(), mWorkDatas, WorkType.workReview);
                    mLvLogs.setAdapter(mConstructionCompanyAdapter);
                }
                setConstructionCompanySignData(mConsCompanyDetailActivity.getProjectCompany());
                break;
            case LABORCOMPANY:
            case LABORCOMPANYUSER:
                mRlTop.setVisibility(View.VISIBLE);
                mTvTitle.setText("建筑公司");
                mProjectLaborCompanyActivity = (ProjectLaborCompanyActivity) getFragmentActivity();
                if (mProjectLaborCompanyAdapter == null) {
                    mProjectLaborCompanyAdapter = new ProjectLaborCompanyAdapter(getFragmentActivity(), mWorkDatas, WorkType.workReview, this);
                    mLvLogs.setAdapter(mProjectLaborCompanyAdapter);
                }
                // KEY_DATA becomes the header row inserted at position 0, and its project company
                // identifies its own review.
                setProjectLaborCompanySignData(mProjectLaborCompanyActivity.getCompanies(), (WorkData) getArguments().get(KEY_DATA), getArguments().getBoolean(KEY_IS_USER));
                break;
            case LABORLEADER:
                mRlTop.setVisibility(View.VISIBLE);
                mTvTitle.setText("劳务公司");
                mLaborLeaderDetailActivity = (LaborLeaderDetailActivity) getFragmentActivity();
                if (mLaborLeaderAdapter == null) {
                    mLaborLeaderAdapter = new LaborLeaderAdapter(getFragmentActivity(), mWorkDatas, getArguments().getBoolean(KEY_IS_USER), WorkType.workReview, this);
                    mLvLogs.setAdapter(mLaborLeaderAdapter);
                }
                // KEY_DATA is the labor company's row. It goes to position 0, above one row per
                // leader.
                setProjectLaborLeaderSignData(mLaborLeaderDetailActivity.getLaborLeaders(), (WorkData) getArguments().get(KEY_DATA), getArguments().getBoolean(KEY_IS_USER));
                break;
            case LABOR:
                // The labor view uses the grouped expandable list in place of the flat list.
                mLvLabors.setVisibility(View.VISIBLE);
                mLvLogs.setVisibility(View.GONE);
                if (mLaborAdapter == null) {
                    mLaborAdapter = new LaborAdapter(getFragmentActivity(), mLabors, mTypes, getArguments().getBoolean(KEY_IS_USER), WorkType.workReview, this);
                    // A sign click on a group header opens the sign list screen; the adapter
                    // decides when this is fired.
                    mLaborAdapter.setOnGroupSignClickListener(new LaborAdapter.OnGroupSignClickListener() {
                        @Override
                        public void onGroupSignClick() {
                            SignListActivity.launchMe(getActivity());
                        }
                    });
                    mLvLabors.setAdapter(mLaborAdapter);
                }
                mLaborDetailActivity = (LaborDetailActivity) getFragmentActivity();
                setLaborSignData(mLaborDetailActivity.getLabors(), (WorkData) getArguments().get(KEY_DATA), getArguments().getBoolean(KEY_IS_USER));
                break;
            case Default:
                // Default shows a person's monthly sign log: their own when KEY_IS_USER is true,
                // otherwise the user named by KEY_COMPANY_ID.
                mLlDate.setVisibility(View.VISIBLE);
                if (getArguments().getBoolean(KEY_IS_USER)) {
                    setLogOwnData();
                } else {
                    setLogData();
                }
                WorkData workData = (WorkData) getArguments().get(KEY_DATA);
                // The totals come from the role carried in KEY_DATA, not from the fetched logs.
                // %.0f rounds half up, so 7.5 hours shows as 8 and 7.4 as 7. With no role, both
                // totals show 0.
                if (workData.getUserProjectRole() != null) {
                    mTvAllWorkDay.setText(String.format("项目累计工作时间：%.0f小时", workData.getUserProjectRole().getTotalWorkDayHour()));
                    mTvAllWorkNight.setText(String.format("项目累计加班时间：%.0f小时", workData.getUserProjectRole().getTotalWorkNightHour()));
                } else {
                    mTvAllWorkDay.setText("项目累计工作时间：0小时");
                    mTvAllWorkNight.setText("项目累计加班时间：0小时");
                }

                break;
        }
        // The type is captured here so that goNext branches the same way initSignData did.
        mLvLogs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goNext(position, type);
            }
        });
        mLvLabors.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int
                    childPosition, long id) {
                laborGoNext(groupPosition, childPosition);
                // Returning true marks the child click as handled.
                return true;
            }
        });
    }

    /**
     * Opens the detail screen for one labor-list row, passing on the stored date, titles and top
     * title. Group 0 is always the top group built from KEY_DATA in setLaborSignData.
     */
    protected void laborGoNext(int groupPosition, int childPosition) {
        // The top row is identified by its project labor leader's id when it has one, otherwise by
        // its role's user id, and both cases use LABORLEADER_BOTH.
        if (groupPosition == 0) {
            if (mLabors.get(mTypes.get(groupPosition)).get(childPosition).getProjectLaborLeader() != null)
                DetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mLabors.get(mTypes.get(groupPosition)).get(childPosition).getProjectLaborLeader().getLaborLeaderId(), false, mLabors.get(mTypes.get(groupPosition)).get(childPosition), mYear, mMonth, mDay, getArguments().getStringArray(KEY_TITLES), ProjectContractType.LABORLEADER_BOTH.toString(), true, getArguments().getString(KEY_TOP_TITLE));
            else
                DetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mLabors.get(mTypes.get(groupPosition)).get(childPosition).getUserProjectRole().getUserId(), false, mLabors.get(mTypes.get(groupPosition)).get(childPosition), mYear, mMonth, mDay, getArguments().getStringArray(KEY_TITLES), ProjectContractType.LABORLEADER_BOTH.toString(), true, getArguments().getString(KEY_TOP_TITLE));
        } else {
            // Group leaders open another labor detail screen for their own group. Every other
            // member opens the detail screen by user id with LABORLEADER_LABOR.
            if (mTypes.get(groupPosition).equals(UserProjectRoleType.GROUP_LEADER))
                LaborDetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mLabors.get(mTypes.get(groupPosition)).get(childPosition), false, mYear, mMonth, mDay, getArguments().getStringArray(KEY_TITLES), getArguments().getString(KEY_TOP_TITLE));
            else
                DetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mLabors.get(mTypes.get(groupPosition)).get(childPosition).getUserProjectRole().getUserId(), false, mLabors.get(mTypes.get(groupPosition)).get(childPosition), mYear, mMonth, mDay, getArguments().getStringArray(KEY_TITLES), ProjectContractType.LABORLEADER_LABOR.toString(), true, getArguments().getString(KEY_TOP_TITLE));
        }


    }

    /**
     * Handles a flat-list row click. Types with no case here, LABOR and Default, do nothing.
     */
    protected void goNext(int position, UserType type) {
        switch (type) {
            case CONSTRUCTIONCOMPANYUSER:
            case CONSTRUCTIONCOMPANY:
                // Each construction-company row drills into the labor-company screen for that row.
                ProjectLaborCompanyActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mWorkDatas.get(position), false, mYear, mMonth, mDay, getArguments().getStringArray(KEY_TITLES), getArguments().getString(KEY_TOP_TITLE));
                break;
            case LABORCOMPANY:
            case LABORCOMPANYUSER:
                // Row 0 is the header row that setProjectLaborCompanySignData inserts, so it opens
                // a detail screen at page 0 instead of drilling down. Its organization is copied
                // from the project company first.
                if (position == 0) {
                    WorkData workData = mWorkDatas.get(position);
                    Organization org = workData.getProjectCompany().getCompany();
                    // The organization is set on the row object itself, so the change stays on
                    // that list entry.
                    workData.setOrganization(org);
                    DetailActivity.launchMe(getFragmentActivity(), null, 0, null, false,
                            workData, TITLES_CONS, ProjectContractType.LABORCOMPANY.toString(), false, "进场申请");
                    break;
                }
                // Rows after the header are labor companies and open the labor-leader screen for
                // that company.
                LaborLeaderDetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mWorkDatas.get(position), false, mYear, mMonth, mDay, getArguments().getStringArray(KEY_TITLES), getArguments().getString(KEY_TOP_TITLE));
                break;
            case LABORLEADER:
                // Same header rule as above for the leader list: row 0 comes from KEY_DATA, and
                // its labor company supplies the organization and the id passed on.
                if (position == 0) {
                    WorkData workData = mWorkDatas.get(position);
                    Organization org = workData.getProjectLaborCompany().getLaborCompany();
                    workData.setOrganization(org);
                    DetailActivity.launchMe(getFragmentActivity(), null, 0, org.getId(), false,
                            workData, TITLES_LABOR, ProjectContractType.LABORCOMPANY.toString(), false, "进场申请");
                    break;
                }
                // Rows after the header are leaders and open the labor screen for that leader.
                LaborDetailActivity.launchMe(getFragmentActivity(), null, FRAGMENT_PAGE, mWorkDatas.get(position), false, mYear, mMonth, mDay, getArguments().getStringArray(KEY_TITLES), getArguments().getString(KEY_TOP_TITLE));
                break;
        }
    }

    /**
     * Fetches the current user's sign logs for the month shown in mTvDateNoday and rebuilds the
     * log list and monthly totals from them.
     */
    private void setLogOwnData() {
        Calendar calendar = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("yyyy-MM");
        String dateStr = mTvDateNoday.getText().toString();
        try {
            // Parsing "yyyy-MM" leaves the day at 1; a label for March therefore gives year, month
            // 3 (after the +1 below) and day 1. If parsing fails, the calendar keeps the current
            // moment and passes today's values instead.
            calendar.setTime(df.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The begin and end times from DateUtils are formatted with %d, so they must be integral
        // values. The empty JSON object is the request body, and mBar is handed to the callback.
        OkHttpClientManager.postAsyn("https://svc.example/gwn/s/" +
                        String.format("userSignLog/searchByOwn?token=%s&projectId=%s&beginTime=%d&endTime=%d",
                                mToken, mProjectId, DateUtils.getTimesMonthStart(calendar.get(calendar.YEAR), calendar.get(calendar.MONTH) + 1, calendar.get(calendar.DAY_OF_MONTH)), DateUtils.getTimesMonthEnd(calendar.get(calendar.YEAR), calendar.get(calendar.MONTH) + 1, calendar.get(calendar.DAY_OF_MONTH))),
                "{}", new BaseResultCallback<HttpResult>(mBar) {
                    @Override
                    public void onResponse(HttpResult response) {
                        // Only a result code of 1 with a non-null list changes the view; any other
                        // response leaves the previous logs and totals visible.
                        if (response.getCode() == 1 && response.getUserSignLogList() != null) {
                            if (mLvLogs.getVisibility() == View.GONE) {
                                mLvLogs.setVisibility(View.VISIBLE);
                            }
                            // The label is read again when the response arrives, so the adapter
                            // gets the month shown at that moment.
                            Calendar calendar = Calendar.getInstance();
                            DateFormat df = new SimpleDateFormat("yyyy-MM");
                            String dateStr = mTvDateNoday.getText().toString();
                            try {
                                calendar.setTime(df.parse(dateStr));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            mLogs = response.getUserSignLogList();
                            // A new adapter is built each time around the new list. For the user's
                            // own logs, the last two arguments are null.
                            mLogAdapter = new LogAdapter(getFragmentActivity(), mLogs, calendar.get(calendar.YEAR), calendar.get(calendar.MONTH) + 1, calendar.get(calendar.DAY_OF_MONTH), null, null);
                            mLvLogs.setAdapter(mLogAdapter);
                            setHeadWorkTime(mLogs);
                        }
                    }
                }, this);
    }

    /**
     * Fetches the sign logs of the user named by KEY_COMPANY_ID for the shown month. The extra
     * argument passed to LogAdapter depends on whether the viewer leads that user's labor group.
     */
    private void setLogData() {
        Calendar calendar = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("yyyy-MM");
        String dateStr = mTvDateNoday.getText().toString();
        try {
            calendar.setTime(df.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Month handling matches setLogOwnData; only the endpoint and the added userId differ.
        OkHttpClientManager.postAsyn("https://svc.example/gwn/s/" +
                        String.format("userSignLog/searchByUser?token=%s&projectId=%s&userId=%s&beginTime=%d&endTime=%d", mToken, mProjectId, getArguments().get(KEY_COMPANY_ID), DateUtils.getTimesMonthStart(calendar.get(calendar.YEAR), calendar.get(calendar.MONTH) + 1, calendar.get(calendar.DAY_OF_MONTH)), DateUtils.getTimesMonthEnd(calendar.get(calendar.YEAR), calendar.get(calendar.MONTH) + 1, calendar.get(calendar.DAY_OF_MONTH))),
                "{}", new BaseResultCallback<HttpResult>(mBar) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1 && response.getUserSignLogList() != null) {
                            Calendar calendar = Calendar.getInstance();
                            DateFormat df = new SimpleDateFormat("yyyy-MM");
                            String dateStr = mTvDateNoday.getText().toString();
                            try {
                                calendar.setTime(df.parse(dateStr));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            if (mLvLogs != null && mLvLogs.getVisibility() == View.GONE) {
                                mLvLogs.setVisibility(View.VISIBLE);
                            }
                            // Makes sure the log list, not the grouped list, is the one visible.
                            if (mLvLabors.getVisibility() == View.VISIBLE) {
                                mLvLabors.setVisibility(View.GONE);
                            }

                            mLogs = response.getUserSignLogList();
                            User user = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
                            WorkData data = (WorkData) getArguments().getSerializable(KEY_DATA);
                            // The viewer counts as the leader of this row when they are a labor
                            // leader whose own id matches, or a labor leader's user whose stored
                            // leader id matches. Only then does the adapter get the user id as
                            // well as the row data.
                            if ((TypeUtil.isLaborLeader(user) && user.getId().equals(data.getLaborLeaderId())) ||
                                    (TypeUtil.isLaborLeaderUser(user) && user.getLaborLeaderId().equals(data.getLaborLeaderId()))) {
                                mLogAdapter = new LogAdapter(getFragmentActivity(), mLogs, calendar.get(calendar.YEAR), calendar.get(calendar.MONTH) + 1, calendar.get(calendar.DAY_OF_MONTH), getArguments().getString(KEY_COMPANY_ID), data);
                            } else {
                                mLogAdapter = new LogAdapter(getFragmentActivity(), mLogs, calendar.get(calendar.YEAR), calendar.get(calendar.MONTH) + 1, calendar.get(calendar.DAY_OF_MONTH), null, data);
                            }
                            mLvLogs.setAdapter(mLogAdapter);
                            setHeadWorkTime(mLogs);
                        }
                    }
                }, this);
    }

    /**
     * Sums day and night hours over the given logs for the monthly header. The parameter has the
     * same name as the field, and both callers pass the field just assigned.
     */
    protected void setHeadWorkTime(List<UserSignLog> mLogs) {
        double day = 0;
        double night = 0;
        for (UserSignLog userSignLog : mLogs) {
            day += userSignLog.getWorkDayHour();
            night += userSignLog.getWorkNightHour();
        }

        mTvMonthWorkDay.setText(String.format("当月累计工作时间：%.0f小时", day));
        mTvMonthWorkNight.setText(String.format("当月累计加班时间：%.0f小时", night));
        // Counts log entries, not distinct dates: three entries show as 3 days.
        mTvSignCurrentMonth.setText(String.format("当月总计：签到%d天", mLogs.size()));
    }

    /**
     * Builds the grouped labor list for the stored date from the review query and the host's
     * roles. needEnsure is not read here.
     */
    protected void setLaborSignData(final List<UserProjectRole> roles, final WorkData workData, boolean needEnsure) {

        OkHttpClientManager.postAsyn("https://svc.example/gwn/s/" +
                        String.format("workreview/searchByObjectId?token=%s&projectId=%s&objectId=%s&searchType=%d&year=%d&month=%d&day=%d", mToken, mProjectId, getArguments().getString(KEY_COMPANY_ID), FRAGMENT_PAGE, mYear, mMonth, mDay),
                "{}", new BaseResultCallback<HttpResult>(mBar) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            // Both structures are cleared before any group is added, which keeps
                            // mTypes and the keys of mLabors in step.
                            if (mTypes.size() > 0) {
                                mTypes.clear();
                            }
                            if (mLabors.size() > 0) {
                                mLabors.clear();
                            }

                            // Clears the review left from an earlier date so that a date with no
                            // matching review shows none.
                            workData.setWorkReview(null);
                            UserProjectRoleType topType;
                            // The top group is TOP_LEADER_GROUP when the row carries a project
                            // labor leader or its role user is its own labor leader; otherwise it
                            // is TOP_LEADER. Index 0 of mTypes is set before any role group.
                            if (workData.getProjectLaborLeader() != null) {
                                topType = UserProjectRoleType.TOP_LEADER_GROUP;
                                mTypes.add(0, UserProjectRoleType.TOP_LEADER_GROUP);
                            } else if (workData.getUserProjectRole().getUserId().equals(workData.getUserProjectRole().getLaborLeaderId())) {
                                mTypes.add(0, UserProjectRoleType.TOP_LEADER_GROUP);
                                topType = UserProjectRoleType.TOP_LEADER_GROUP;
                            } else {
                                mTypes.add(0, UserProjectRoleType.TOP_LEADER);
                                topType = UserProjectRoleType.TOP_LEADER;
                            }
                            List<WorkData> list = new ArrayList<>();
                            // The first review whose author matches the row's role user, or else
                            // its leader's id, is kept; the loop stops at that match.
                            for (WorkReview review : response.getWorkReviewList()) {
                                if (workData.getUserProjectRole() != null && review.getReviewFromUserId().equals(workData.getUserProjectRole().getUserId())) {
                                    workData.setWorkReview(review);
                                    break;
                                } else if (workData.getProjectLaborLeader() != null && review.getReviewFromUserId().equals(workData.getProjectLaborLeader().getLaborLeader().getId())) {
                                    workData.setWorkReview(review);
                                    break;
                                }
                            }

                            // Statistics are matched with the same author rule, and this step is
                            // skipped when the response has no statistics list.
                            if (response.getUserProjectRoleStaticList() != null) {
                                for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList()) {
                                    if (workData.getUserProjectRole() != null && roleStatic.getUserId().equals(workData.getUserProjectRole().getUserId())) {
                                        workData.setRoleStatic(roleStatic);
                                        break;
                                    } else if (workData.getProjectLaborLeader() != null && roleStatic.getUserId().equals(workData.getProjectLaborLeader().getLaborLeader().getId())) {
                                        workData.setRoleStatic(roleStatic);
                                        break;
                                    }
                                }
                            }
                            // The top row goes in first, so it is group 0 and laborGoNext sends
                            // group 0 to its own branch.
                            list.add(workData);
                            mLabors.put(topType, list);
                            // Each role is placed in the group keyed by the first entry of its
                            // type list. A new key is appended to mTypes and added to mLabors at
                            // the same moment. For example, roles typed A, B, A give mTypes [top,
                            // A, B], with A holding the first and third roles.
                            for (UserProjectRole projectRole : roles) {
                                if (mLabors.size() == 0) {
                                    List<WorkData> role = new ArrayList<>();

                                    WorkData data = new WorkData();
                                    data.setUserProjectRole(projectRole);
                                    for (WorkReview workReview : response.getWorkReviewList()) {
                                        if (workReview.getReviewFromUserId().equals(projectRole.getUserId())) {
                                            data.setWorkReview(workReview);
                                            break;
                                        }
                                    }
                                    for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList()) {
                                        if (roleStatic.getUserId().equals(projectRole.getUserId())) {
                                            data.setRoleStatic(roleStatic);
                                            break;
                                        }
                                    }
                                    role.add(data);
                                    mLabors.put(projectRole.getTypeList().get(0), role);
                                    mTypes.add(projectRole.getTypeList().get(0));
                                } else {
                                    if (mLabors.containsKey(projectRole.getTypeList().get(0))) {
                                        WorkData data = new WorkData();
                                        data.setUserProjectRole(projectRole);
                                        for (WorkReview workReview : response.getWorkReviewList()) {
                                            if (workReview.getReviewFromUserId().equals(projectRole.getUserId())) {
                                                data.setWorkReview(workReview);
                                                break;
                                            }
                                        }
                                        if (response.getUserProjectRoleStaticList() != null) {
                                            for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList()) {
                                                if (roleStatic.getUserId().equals(projectRole.getUserId())) {
                                                    data.setRoleStatic(roleStatic);
                                                    break;
                                                }
                                            }
                                        }
                                        mLabors.get(projectRole.getTypeList().get(0)).add(data);
                                    } else {
                                        List<WorkData> role = new ArrayList<>();
                                        WorkData data = new WorkData();
                                        data.setUserProjectRole(projectRole);
                                        for (WorkReview workReview : response.getWorkReviewList()) {
                                            if (workReview.getReviewFromUserId().equals(projectRole.getUserId())) {
                                                data.setWorkReview(workReview);
                                                break;
                                            }
                                        }
                                        if (response.getUserProjectRoleStaticList() != null) {
                                            for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList()) {
                                                if (roleStatic.getUserId().equals(projectRole.getUserId())) {
                                                    data.setRoleStatic(roleStatic);
                                                    break;
                                                }
                                            }
                                        }
                                        role.add(data);
                                        mLabors.put(projectRole.getTypeList().get(0), role);
                                        mTypes.add(projectRole.getTypeList().get(0));
                                    }
                                }
                            }
                            // All groups are expanded after every load, because the group click
                            // handler consumes clicks and users cannot expand groups themselves.
                            mLaborAdapter.notifyDataSetChanged();
                            if (mLvLabors != null) {
                                for (int i = 0; i < mTypes.size(); i++) {
                                    mLvLabors.expandGroup(i);
                                }
                            }
                        }
                    }
                }, this);
    }

    /**
     * Builds the labor-leader view for the stored date: one row per leader from the host activity,
     * with the labor company row from KEY_DATA inserted at position 0.
     */
    private void setProjectLaborLeaderSignData(final List<ProjectLaborLeader> leaders, final WorkData
            workData, boolean needEnsure) {

        OkHttpClientManager.postAsyn("https://svc.example/gwn/s/" + String.format("workreview/searchByObjectId" +
                        "?token=%s&projectId=%s&objectId=%s&searchType=%d&year=%d&month=%d&day=%d", mToken, mProjectId,
                getArguments().getString(KEY_COMPANY_ID), FRAGMENT_PAGE, mYear, mMonth, mDay),
                "{}", new BaseResultCallback<HttpResult>(mBar) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            if (mWorkDatas.size() > 0) {
                                mWorkDatas.clear();
                            }
                            // Each leader row gets the first review whose author id equals the
                            // leader's labor-leader id.
                            for (ProjectLaborLeader leader : leaders) {
                                WorkData data = new WorkData();
                                data.setProjectLaborLeader(leader);
                                for (WorkReview workReview : response.getWorkReviewList()) {
                                    if (leader.getLaborLeaderId().equals(workReview.getReviewFromUserId())) {
                                        data.setWorkReview(workReview);
                                        break;
                                    }
                                }
                                mWorkDatas.add(data);
                            }
                            // The header row's review is the one written by its labor company.
                            for (WorkReview workReview : response.getWorkReviewList()) {
                                if (workReview.getReviewFromUserId().equals(workData.getProjectLaborCompany().getLaborCompanyId())) {
                                    workData.setWorkReview(workReview);
                                    break;
                                }
                            }
                            // Statistics are matched on the company id of the row's project
                            // company or labor company, whichever is set, and the first match
                            // wins.
                            for (WorkData data : mWorkDatas) {
                                for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList()) {
                                    if (data.getProjectCompany() != null && data.getProjectCompany().getCompanyId().equals(roleStatic.getUserId())) {
                                        data.setRoleStatic(roleStatic);
                                        break;
                                    } else if (data.getProjectLaborCompany() != null && data.getProjectLaborCompany().getLaborCompanyId().equals(roleStatic.getUserId())) {
                                        data.setRoleStatic(roleStatic);
                                        break;
                                    }
                                }
                            }
                            // The header row is inserted last, at index 0, so goNext can treat
                            // position 0 as the header.
                            mWorkDatas.add(0, workData);
                            mLaborLeaderAdapter.notifyDataSetChanged();
                        }
                    }
                }, this);
    }

    /**
     * Requests statistics with staticType 1 for the id in KEY_COMPANY_ID and attaches the entry
     * for row 0's labor company. It requires mWorkDatas to be filled, with row 0 holding a project
     * labor company.
     */
    private void setProjectLaborLeaderData() {
        OkHttpClientManager.postAsyn("https://svc.example/gwn/s/" + String.format("userProjectRole/searchStaticInfo?token=%s&projectId=%s&&objectId=%s&type=%s&staticType=%d",
                mToken, mProjectId, getArguments().getString(KEY_COMPANY_ID), UserType.LABORCOMPANY, 1),
                "{}", new BaseResultCallback<HttpResult>(mBar) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            for (UserProjectRoleStatic projectRoleStatic : response.getUserProjectRoleStaticList()) {
                                // Only row 0 is updated, and the loop stops at the first id match.
                                if (projectRoleStatic.getUserId().equals(mWorkDatas.get(0).getProjectLaborCompany().getLaborCompanyId())) {
                                    mWorkDatas.get(0).setRoleStatic(projectRoleStatic);
                                    break;
                                }
                            }
                            mLaborLeaderAdapter.notifyDataSetChanged();
                        }
                    }
                }, this);
    }

    /**
     * Builds the labor-company view: one row per labor company from the host activity, each with
     * its own review, and the project company row from KEY_DATA at position 0. needEnsure is not
     * read.
     */
    private void setProjectLaborCompanySignData(final List<ProjectLaborCompany> companies, final
    WorkData workData, boolean needEnsure) {

        OkHttpClientManager.postAsyn("https://svc.example/gwn/s/" + String.format("workreview/searchByObjectId" +
                        "?token=%s&projectId=%s&objectId=%s&searchType=%d&year=%d&month=%d&day=%d", mToken, mProjectId,
                getArguments().getString(KEY_COMPANY_ID), FRAGMENT_PAGE, mYear, mMonth, mDay),
                "{}", new BaseResultCallback<HttpResult>(mBar) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            if (mWorkDatas.size() > 0) {
                                mWorkDatas.clear();
                            }
                            for (ProjectLaborCompany projectLaborCompany : companies) {
                                WorkData data = new WorkData();
                                data.setProjectLaborCompany(projectLaborCompany);
                                for (WorkReview workReview : response.getWorkReviewList()) {
                                    if (workReview.getReviewFromUserId().equals(projectLaborCompany.getLaborCompanyId())) {
                                        data.setWorkReview(workReview);
                                        break;
                                    }
                                }
                                mWorkDatas.add(data);
                            }
                            // The header row's review is the one written by its project company.
                            for (WorkReview workReview : response.getWorkReviewList()) {
                                if (workReview.getReviewFromUserId().equals(workData.getProjectCompany().getCompanyId())) {
                                    workData.setWorkReview(workReview);
                                    break;
                                }
                            }
                            for (WorkData data : mWorkDatas) {
                                for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList()) {
                                    if (data.getProjectCompany() != null && data.getProjectCompany().getCompanyId().equals(roleStatic.getUserId())) {
                                        data.setRoleStatic(roleStatic);
                                        break;
                                    } else if (data.getProjectLaborCompany() != null && data.getProjectLaborCompany().getLaborCompanyId().equals(roleStatic.getUserId())) {
                                        data.setRoleStatic(roleStatic);
                                        break;
                                    }
                                }
                            }
                            // As in the leader view, the header row is inserted at index 0 after
                            // the other rows are filled, which is what goNext's position-0 check
                            // relies on.
                            mWorkDatas.add(0, workData);
                            mProjectLaborCompanyAdapter.notifyDataSetChanged();
                        }
                    }
                }, this);
    }

    /**
     * Requests statistics with staticType 2 and attaches each entry to the row whose project
     * company or labor company id matches it, then refreshes the labor-company list.
     */
    private void setProjectLaborCompanyData() {
        OkHttpClientManager.postAsyn("https://svc.example/gwn/s/" + String.format("userProjectRole/searchStaticInfo?token=%s&projectId=%s&&objectId=%s&type=%s&staticType=%d",
                mToken, mProjectId, getArguments().getString(KEY_COMPANY_ID), UserType.CONSTRUCTIONCOMPANY, 2),
                "{}", new BaseResultCallback<HttpResult>(mBar) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            for (WorkData data : mWorkDatas) {
                                for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList()) {
                                    if (data.getProjectCompany() != null && data.getProjectCompany().getCompanyId().equals(roleStatic.getUserId())) {
                                        data.setRoleStatic(roleStatic);
                                        break;
                                    } else if (data.getProjectLaborCompany() != null && data.getProjectLaborCompany().getLaborCompanyId().equals(roleStatic.getUserId())) {
                                        data.setRoleStatic(roleStatic);
                                        break;
                                    }
                                }
                            }
                            mProjectLaborCompanyAdapter.notifyDataSetChanged();
                        }
                    }
                }, this);
    }

    /**
     * Builds the construction-company rows for the stored date. This query uses searchType 1
     * instead of FRAGMENT_PAGE, and this list has no header row, so every position in goNext is a
     * real company.
     */
    private void setConstructionCompanySignData(final List<ProjectCompany>
                                                        companies) {
        OkHttpClientManager.postAsyn("https://svc.example/gwn/s/" + String.format("workreview/searchByObjectId" +
                        "?token=%s&projectId=%s&objectId=%s&searchType=%d&year=%d&month=%d&day=%d", mToken, mProjectId,
                getArguments().getString(KEY_COMPANY_ID), 1, mYear, mMonth, mDay),
                "{}", new BaseResultCallback<HttpResult>(mBar) {
                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            if (mWorkDatas.size() > 0) {
                                mWorkDatas.clear();
                            }

                            // Each company row gets the first review and the first statistics
                            // entry whose id equals the company id.
                            for (ProjectCompany projectCompany : companies) {
                                WorkData data = new WorkData();
                                data.setProjectCompany(projectCompany);
                                for (WorkReview workReview : response.getWorkReviewList()) {
                                    if (projectCompany.getCompanyId().equals(workReview.getReviewFromUserId())) {
                                        data.setWorkReview(workReview);
                                        break;
                                    }
                                }
                                for (UserProjectRoleStatic roleStatic : response.getUserProjectRoleStaticList()) {
                                    if (projectCompany.getCompanyId().equals(roleStatic.getUserId())) {
                                        data.setRoleStatic(roleStatic);
                                        break;
                                    }
                                }
                                mWorkDatas.add(data);
                            }
                            mConstructionCompanyAdapter.notifyDataSetChanged();
                        }
                    }
                }, this);
    }

    /**
     * Only TYPE_REFRESH_SIGN_LOG triggers a reload, and only for the Default type, which reloads
     * the own or the other user's logs as initSignData does.
     */
    public void onEvent(EventManager manager) {
        // Enums keep one instance per constant when deserialized, so comparing the stored UserType
        // with == is reliable here.
        if (manager.getType() == EventManager.TYPE_REFRESH_SIGN_LOG
                && UserType.Default == getArguments().get(KEY_USER_TYPE)) {
            if (getArguments().getBoolean(KEY_IS_USER)) {
                setLogOwnData();
            } else {
                setLogData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no event reaches the fragment after it is
        // destroyed; the location client is released as well.
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Leaves KEY_DATA, KEY_IS_USER and the date keys unset. The date then falls back to today, and
     * getBoolean gives false. The construction-company branches read neither KEY_DATA nor
     * KEY_IS_USER.
     */
    public static SignFragment newInstance(String id, UserType type, String[] titles, String
            topTitle) {
        SignFragment fragment = new SignFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COMPANY_ID, id);
        bundle.putSerializable(KEY_USER_TYPE, type);
        bundle.putStringArray(KEY_TITLES, titles);
        bundle.putString(KEY_TOP_TITLE, topTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A year, month or day of 0 makes initView use the current value instead. month is one-based.
     * workData supplies the header row, the labor top group or the Default totals, depending on
     * type.
     */
    public static SignFragment newInstance(String id, UserType type, WorkData workData, boolean
            isUser, String[] titles, String topTitle, int year, int month, int day) {
        SignFragment fragment = new SignFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_COMPANY_ID, id);
        bundle.putSerializable(KEY_USER_TYPE, type);
        bundle.putBoolean(KEY_IS_USER, isUser);
        bundle.putSerializable(KEY_DATA, workData);
        bundle.putStringArray(KEY_TITLES, titles);
        bundle.putString(KEY_TOP_TITLE, topTitle);
        bundle.putInt(KEY_DAY, day);
        bundle.putInt(KEY_MONTH, month);
        bundle.putInt(KEY_YEAR, year);
        fragment.setArguments(bundle);
        return fragment;
    }


}
