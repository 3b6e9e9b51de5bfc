/*
 * Shows, for the current project, per-group attendance counts for one day, with search-by-group
 * filtering and a date picker to load another day. getSignDetailData fetches the day's rows into
 * both mAllDatas, the full result, and mDatas, the rows shown. Typing in the search box rebuilds
 * mDatas from mAllDatas. notifyDataChange then re-totals the three summary counts from mDatas only
 * and refreshes DetailAdapter, which reads mDatas by position. Choosing a date clears the search
 * text and requests that day's data.
 */
package com.pelretor.lwb.modules.work.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleTextWatcher;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.bean.ne.project.SignDetailData;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 签到详情
 */
public class SignDetailActivity extends BaseActivity {

    @BindView(R.id.lv_detail)
    ListView mLvDetail;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_date)
    TextView mTvDate;

    @BindView(R.id.tv_no_data)
    TextView mTvNoData;
    @BindView(R.id.tv_labor)
    TextView mTvLabor;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.tv_entrance)
    TextView mTvEntrance;
    /**
     * Reads mDatas directly, so any change to mDatas must be followed by notifyDataChange or
     * notifyDataSetChanged before the list redraws.
     */
    DetailAdapter mAdapter;
    /**
     * The filtered rows that the list and the totals show; always a subset of mAllDatas, in the
     * same order.
     */
    List<SignDetailData> mDatas = new ArrayList<>();
    /**
     * The last full server response; filtering reads from it and never changes it, so clearing the
     * search restores every row.
     */
    List<SignDetailData> mAllDatas = new ArrayList<>();
    ProgressDialog mDialog;

    public static void launchMe(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, SignDetailActivity.class);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void initView() {
        mTvDate.setText(DateUtils.getDateFormat("yyyy-MM-dd", System.currentTimeMillis()));
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("加载中");
        mAdapter = new DetailAdapter();
        mLvDetail.setAdapter(mAdapter);
        mLvDetail.setEmptyView(mTvNoData);
        // Filtering rebuilds mDatas from scratch on each keystroke, keeping every row whose group
        // name contains the typed text as a case-sensitive substring; empty text keeps every row.
        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mDatas != null && mDatas.size() > 0) {
                    mDatas.clear();
                }
                for (SignDetailData data : mAllDatas) {
                    if (data.getGroup().contains(s.toString())) {
                        mDatas.add(data);
                    }
                }
                notifyDataChange();
            }
        });
    }

    @Override
    protected void initData() {
        getSignDetailData(System.currentTimeMillis());
    }

    /**
     * Totals cover only the filtered rows, so the summary always matches what the list shows; an
     * empty mDatas shows zero for all three.
     */
    private void notifyDataChange() {
        int signSum = 0;
        int entranceSum = 0;
        int laborSum = 0;
        for(SignDetailData data : mDatas){
            signSum += data.getSignCnt();
            entranceSum +=data.getEntranceCnt();
            laborSum +=data.getLaborCnt();
        }
        mTvSign.setText(String.format("总人工考勤：%d", signSum));
        mTvLabor.setText(String.format("总在场人员：%d", laborSum));
        mTvEntrance.setText(String.format("总门禁考勤：%d", entranceSum));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * time is epoch milliseconds and is sent as is; the server picks the day from it. The progress
     * dialog is dismissed in both callbacks, and a null response leaves the previous rows on
     * screen.
     */
    private void getSignDetailData(long time) {
        mDialog.show();
        String url = "https://www.attendance.example/lwbaoproSvc/gwn/analysis/laborLeaderSignInfoByProject"
                + String.format("?projectId=%s&time=%d", getCenter().getProjectId(), time);
        OkHttpClientManager.getAsyn(url, new BaseResultCallback<List<SignDetailData>>() {
            @Override
            public void onResponse(List<SignDetailData> response) {
                mDialog.dismiss();
                // Both lists are replaced together so that the next search filters the new day's
                // rows and not the old ones.
                if (response != null) {
                    if (mDatas.size() > 0) {
                        mDatas.clear();
                    }
                    if (mAllDatas.size() > 0) {
                        mAllDatas.clear();
                    }
                    mDatas.addAll(response);
                    mAllDatas.addAll(response);
                    notifyDataChange();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                mDialog.dismiss();
            }
        });
    }

    /**
     * Bound by the generated view binding, which calls this on a debounced click of the date text.
     */
    @OnClick(R.id.tv_date)
    void datePicker() {
        datePickerClicked(mTvDate);
    }

    /**
     * Items are reached through mDatas by position only; getItem and getItemId are not used by
     * this screen.
     */
    class DetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            return mDatas.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // The holder is created only when a fresh row is inflated and is kept in the view's
            // tag, so recycled rows skip the findViewById lookups.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.listview_item_sign_detail, parent, false);
                holder.group = (TextView) convertView.findViewById(R.id.tv_name);
                holder.labor = (TextView) convertView.findViewById(R.id.tv_labor);
                holder.entrance = (TextView) convertView.findViewById(R.id.tv_entrance);
                holder.sign = (TextView) convertView.findViewById(R.id.tv_sign);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SignDetailData data = mDatas.get(position);
            holder.group.setText(String.format("班组：%s", data.getGroup()));
            holder.entrance.setText(String.format("门禁考勤：%d", data.getEntranceCnt()));
            holder.labor.setText(String.format("在场人员：%d", data.getLaborCnt()));
            holder.sign.setText(String.format("人工考勤：%d", data.getSignCnt()));


            return convertView;
        }

        class ViewHolder {
            TextView group;
            TextView entrance;
            TextView sign;
            TextView labor;
        }
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    /**
     * Seeds the picker from the date text already shown, falling back to today, and after a pick
     * reloads that day's data.
     */
    @Override
    protected void datePickerClicked(final TextView tv) {
        String curDate = tv.getText().toString();
        if (TextUtils.isEmpty(curDate)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date();
            curDate = formatter.format(date);
        }
        // Relies on the text being in yyyy-MM-dd form: characters 0–4 are the year, 5–7 the month
        // and 8–10 the day. The month is reduced by one because DatePickerDialog counts months
        // from zero.
        int mYear = Integer.valueOf(curDate.substring(0, 4));
        int mMonth = Integer.valueOf(curDate.substring(5, 7)) - 1;
        int mDay = Integer.valueOf(curDate.substring(8, 10));

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                DatePickerDialog.THEME_HOLO_LIGHT,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String month = String.valueOf(monthOfYear + 1);
                        String day = String.valueOf(dayOfMonth);

                        // Zero-padding keeps the string in yyyy-MM-dd form. For example,
                        // monthOfYear 2 becomes "03" and day 5 becomes "05", which the text
                        // comparison below and the substring parsing above both need.
                        if ((monthOfYear + 1) < 10) {
                            month = "0" + month;
                        }
                        if ((dayOfMonth) < 10) {
                            day = "0" + day;
                        }
                        String selectDate = year + "-" + month + "-" + day;
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = new Date();
                        String curDate = formatter.format(date);
                        // Comparing strings works here because both sides are zero-padded
                        // yyyy-MM-dd, so text order matches calendar order.
                        int result = selectDate.compareTo(curDate);
                        // a future date falls back to today
                        if (result > 0) {
                            tv.setText(curDate);
                        }
                        else {
                            tv.setText(year + "-" + month + "-" + day);
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date d = null;
                        try {
                            // Parses back whatever was shown, either the picked date or today,
                            // giving midnight of that day in the device time zone as the request
                            // time.
                            d = sdf.parse(tv.getText().toString());
                        }
                        catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Setting empty text fires the search listener, which refills mDatas with
                        // every row of mAllDatas before the new request returns.
                        mEtSearch.setText("");
                        getSignDetailData(d.getTime());
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    @Override
    public Integer getLayoutResId() {

        return R.layout.activity_sign_detail;
    }

    @Override
    public Integer getNameResId() {

        return R.string.title_sign_detail;
    }
}
