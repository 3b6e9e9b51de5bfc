/*
 * Shows how many people entered the current project on a chosen day. The day defaults to today,
 * and the list comes from the entrance statistics endpoint. initView sets up the adapter and
 * today's date. initData requests that date's records, replaces the list and shows the summed
 * count. Tapping the date opens a picker that stores a new year, month and day, clamps future
 * dates to today, and calls initData again.
 */
package com.pelretor.lwb.modules.company;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.work.EntranceStaticInfo;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EntranceStaticInfoActivity extends BaseActivity {
    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    /**
     * Sets mYear, mMonth and mDay, which initData builds its query from, so those fields must hold
     * a date before any request is made.
     */
    @Override
    protected void initView() {
        mInfoAdapter = new InfoAdapter();
        mLvInfos.setAdapter(mInfoAdapter);

        mYear = DateUtils.getCurrentYear();
        mMonth = DateUtils.getCurrentMonth();
        mDay = DateUtils.getCurrentDay();
        // The label uses the same yyyy年MM月dd日 layout that datePickClicked later parses by fixed
        // character positions.
        mTvDate.setText(String.format("%d年%02d月%02d日", mYear, mMonth, mDay));
    }

    @Override
    protected void initData() {
        String url = "https://api.example/proSvc/gwn/s/project/getEntranceStaticInfo";
        url += String.format("?token=%s&projectId=%s&year=%d&month=%d&day=%d", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId(), mYear, mMonth, mDay);

        final String json = "";
        // mBar is handed to the callback. The request carries the project id from the center and
        // the selected year, month and day, with the month 1-based.
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<HttpResult>(mBar) {

            @Override
            public void onResponse(HttpResult result) {
                // On success the old rows are replaced, not appended. The total is the sum of each
                // row's getCnt(), so an empty result shows a total of zero.
                if (result.getCode() == 1) {
                    if (mInfos.size() > 0) {
                        mInfos.clear();
                    }
                    mInfos.addAll(result.getEntranceStaticInfoList());
                    mInfoAdapter.notifyDataSetChanged();
                    int cnt = 0;
                    for (EntranceStaticInfo i :
                            mInfos) {
                        cnt += i.getCnt();
                    }
                    mTvCount.setText(String.format("总计入场%d人", cnt));
                }
            }
        });
    }

    @OnClick(R.id.tv_date)
    void pickDate() {
        datePickClicked(mTvDate);
    }

    int mYear;
    int mMonth;
    int mDay;

    /**
     * Parses the label by position: year at characters 0–3, month at 5–6 and day at 8–9. The month
     * is reduced by one because DatePickerDialog months count from zero. An empty label falls back
     * to today's formatted date.
     */
    private void datePickClicked(final View view) {
        String time = ((TextView) view).getText().toString();
        if (TextUtils.isEmpty(time)) {
            SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
            time = fomatter.format(new Date());
        }
        int year = Integer.valueOf(time.substring(0, 4));
        int month = Integer.valueOf(time.substring(5, 7)) - 1;
        int day = Integer.valueOf(time.substring(8, 10));
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int monthOfYear, int dayOfMonth) {
                // The dialog's zero-based month is turned back into a 1-based, two-digit month so
                // dateStr matches the yyyy年MM月dd日 form of now.
                String date = String.valueOf(monthOfYear + 1);
                if (monthOfYear + 1 < 10) {
                    date = "0" + date;
                }
                String dateStr = String.format("%d年%s月%02d日", year, date, dayOfMonth);
                SimpleDateFormat fomatter = new SimpleDateFormat("yyyy年MM月dd日");
                String now = fomatter.format(new Date());
                // Both strings are fixed-width and zero-padded, so comparing them as text orders
                // them as dates. A picked future day makes this positive and resets the selection
                // to today.
                if (dateStr.compareTo(now) > 0) {
                    mYear = DateUtils.getCurrentYear();
                    mMonth = DateUtils.getCurrentMonth();
                    mDay = DateUtils.getCurrentDay();
                    ((TextView) view).setText(now);
                } else {
                    mYear = year;
                    mMonth = monthOfYear + 1;
                    mDay = dayOfMonth;
                    ((TextView) view).setText(String.format("%d年%02d月%02d日", mYear, mMonth, mDay));
                }

                // Reloads the statistics for the stored date, whichever branch set it.
                initData();
            }
        }, year, month, day);

        dialog.show();
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_entrance;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_entrance_static_info;
    }

    public static void launchMe(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, EntranceStaticInfoActivity.class);
        fromActivity.startActivityForResult(intent, 0);
    }

    @BindView(R.id.bar)
    ProgressBar mBar;

    @BindView(R.id.lv_infos)
    ListView mLvInfos;

    @BindView(R.id.tv_count)
    TextView mTvCount;

    InfoAdapter mInfoAdapter;

    List<EntranceStaticInfo> mInfos = new ArrayList<EntranceStaticInfo>();

    @BindView(R.id.tv_date)
    TextView mTvDate;
}
