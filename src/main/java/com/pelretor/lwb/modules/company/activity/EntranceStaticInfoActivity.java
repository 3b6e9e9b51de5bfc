/*
 * Shows per-team entrance counts for a chosen day, with a total below the list. The date fields
 * start at today and are changed through a wheel picker limited to the last five years up to
 * today. Any date later than today is turned back into today. Each pick stores the date and calls
 * initData again, which fetches the statistics for that date, refills the shared list and recounts
 * the total. Tapping a row with a nonzero count opens the detail screen and passes it the row's id
 * and name and the current date.
 */
package com.pelretor.lwb.modules.company.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.work.EntranceStaticInfo;
import com.pelretor.lwb.modules.company.adapter.EntranceInfoAdapter;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EntranceStaticInfoActivity extends BaseActivity {
    @BindView(R.id.lv_infos)
    ListView mLvInfos;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.bar)
    ProgressBar mBar;
    @BindView(R.id.tv_count)
    TextView mTvCount;

    private EntranceInfoAdapter mInfoAdapter;
    /**
     * Adapter-backed rows; each response refills this instance instead of replacing it.
     */
    private List<EntranceStaticInfo> mInfos = new ArrayList<>();

    /**
     * The month is 1-based here (January is 1); it is converted to and from Calendar's 0-based
     * months where needed.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private TimePickerView pvCustomTime;

    /**
     * Started for a result with request code 0.
     */
    public static void launchMe(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, EntranceStaticInfoActivity.class);
        fromActivity.startActivityForResult(intent, 0);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        mInfoAdapter = new EntranceInfoAdapter(mInfos, getApplicationContext());
        mLvInfos.setAdapter(mInfoAdapter);
        // 入场统计的item点击的时候，有入场人数时打开明细
        mLvInfos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntranceStaticInfo teamInfo = (EntranceStaticInfo) mInfoAdapter.getItem(position);
                // Rows with a count of zero open nothing, and neither do null rows.
                if ((teamInfo != null) && (teamInfo.getCnt() != 0)) {
                    Intent intent = new Intent(EntranceStaticInfoActivity.this, EntranceDetailInfoActivity.class);
                    // A null or empty object id is sent as an empty string.
                    intent.putExtra("objectid", (teamInfo.getObjectId() != null && !teamInfo.getObjectId().isEmpty() ? teamInfo.getObjectId() : ""));
                    intent.putExtra("name", teamInfo.getName());
                    intent.putExtra("mYear", mYear);
                    intent.putExtra("mMonth", mMonth);
                    intent.putExtra("mDay", mDay);
                    startActivity(intent);

                }
            }
        });
        // The date is set after the click listener is attached but before the picker is built,
        // because initCustomTimePicker reads these fields.
        mYear = DateUtils.getCurrentYear();
        mMonth = DateUtils.getCurrentMonth();
        mDay = DateUtils.getCurrentDay();

        // Month and day are padded to two digits, so month 3 and day 5 show as 03 and 05, the same
        // layout the picker's yyyy-MM-dd format writes later.
        mTvDate.setText(String.format("%d-%02d-%02d", mYear, mMonth, mDay));
        // 初始化日期选择控件
        initCustomTimePicker();

    }

    @Override
    protected void initData() {
        OkHttpClientManager.postAsyn("https://www.service.example/lwbaoproSvc/gwn/s/project/getEntranceStaticInfo" + String.format("?token=%s&projectId=%s&year=%d&month=%d&day=%d", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), mYear,
                mMonth, mDay), "", new BaseResultCallback<HttpResult>(mBar) {
            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 refreshes the list and the total; other codes leave both as they
                // were.
                if (response.getCode() == 1) {
                    if (mInfos.size() > 0) {
                        mInfos.clear();
                    }
                    mInfos.addAll(response.getEntranceStaticInfoList());
                    mInfoAdapter.notifyDataSetChanged();
                    // The total is summed from the refreshed rows, so counts of 3, 0 and 7 show a
                    // total of 10 people.
                    int count = 0;
                    // 计算总计入场人数
                    for (EntranceStaticInfo info : mInfos) {
                        count += info.getCnt();
                    }
                    mTvCount.setText(String.format("总计入场%d人", count));
                }
            }
        });
    }

    @OnClick(R.id.tv_date)
    void pickDate() {
        // The picker exists only after initView has built it; a tap before that does nothing.
        if (pvCustomTime != null) {
            pvCustomTime.show();
        }
    }

    /**
     * 初始化TimePickerView滚轮时间选择控件，自定义选择时间范围
     */
    private void initCustomTimePicker() {
        Calendar date_sys = Calendar.getInstance();// 系统时间
        Calendar selectedDate = Calendar.getInstance();// 选定时间
        // Calendar months are 0-based, so the stored 1-based month is reduced by one.
        selectedDate.set(mYear, mMonth - 1, mDay);
        Calendar startDate = Calendar.getInstance();// 起始时间
        // The earliest selectable day is the same day five years before today.
        startDate.set(date_sys.get(Calendar.YEAR) - 5, date_sys.get(Calendar.MONTH), date_sys.get(Calendar.DAY_OF_MONTH));
        Calendar endDate = Calendar.getInstance();// 终止时间
        endDate.set(date_sys.get(Calendar.YEAR), date_sys.get(Calendar.MONTH), date_sys.get(Calendar.DAY_OF_MONTH));

        // Runs when the confirm button calls returnData and receives the chosen date.
        pvCustomTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateTime = new SimpleDateFormat("yyyy-MM-dd").format(date);
                // 获取系统时间
                Calendar ca = Calendar.getInstance();
                String date_now = new SimpleDateFormat("yyyy-MM-dd").format(ca.getTime());
                // 当选择的时间比系统时间靠后的时候跳回到系统时间
                if (dateTime.compareTo(date_now) > 0) {
                    mYear = DateUtils.getCurrentYear();
                    mMonth = DateUtils.getCurrentMonth();
                    mDay = DateUtils.getCurrentDay();
                    mTvDate.setText(date_now);
                } else {
                    mTvDate.setText(dateTime);
                    // Calendar month is 0-based, so one is added to store the 1-based month.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    mYear = calendar.get(Calendar.YEAR);
                    mMonth = calendar.get(Calendar.MONTH) + 1;
                    mDay = calendar.get(Calendar.DAY_OF_MONTH);
                }
                // Refetches for the new date on both branches, so a future pick reloads today.
                initData();
            }
        }).setDate(endDate).setRangDate(startDate, endDate).setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData hands the wheel's current date to onTimeSelect before the
                        // dialog closes.
                        pvCustomTime.returnData();
                        pvCustomTime.dismiss();
                    }
                });

                ivCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the picker; the stored date and the list stay as they
                        // were.
                        pvCustomTime.dismiss();
                    }
                });
            }
        }).setContentTextSize(18).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .isCenterLabel(false).setDividerColor(0xFF24AD9D).build();
    }

    // 点击日期选择控件
    private void datePickClicked(final View view) {
        String date = ((TextView) view).getText().toString();
        // An empty label falls back to today written as yyyy年MM月dd日.
        if (TextUtils.isEmpty(date)) {
            date = new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
        }
        // The substrings expect that layout, with the year in characters 0 to 3, the month in 5 to
        // 6 and the day in 8 to 9; the month is made 0-based for the dialog.
        int year = Integer.valueOf(date.substring(0, 4));
        int month = Integer.valueOf(date.substring(5, 7)) - 1;
        int day = Integer.valueOf(date.substring(8, 10));

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), 3, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int yearSet, int monthSet, int daySet) {
                String str = String.valueOf(monthSet + 1);
                str = monthSet + 1 < 10 ? ("0" + str) : str;
                String dateTime = yearSet + "-" + str;
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                String date = format.format(new Date());
                // 当选择的月份大于系统月份的时候，跳转到系统时间的月份
                if (dateTime.compareTo(date) > 0) {
                    mYear = DateUtils.getCurrentYear();
                    mMonth = DateUtils.getCurrentMonth();
                    mDay = DateUtils.getCurrentDay();
                    ((TextView) view).setText(date);
                } else {
                    mYear = yearSet;
                    // The dialog reports 0-based months, so one is added before storing.
                    mMonth = monthSet + 1;
                    mDay = daySet;
                    ((TextView) view).setText(String.format("%d年%02d月%02d日", mYear, mMonth, mDay));
                }
                initData();
            }
        }, year, month, day);
        dialog.show();
    }

    @Override
    public Integer getNameResId() {
        // Title text for the base screen's header.
        return R.string.title_entrance;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_entrance_static_info;
    }

}
