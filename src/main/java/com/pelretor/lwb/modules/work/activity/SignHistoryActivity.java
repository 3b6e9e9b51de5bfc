/*
 * Lists one user's door entry and exit records for a single day and shows how many were entries
 * and how many were exits. launchMe passes the user id and the year, month and day as extras.
 * initData reads them, shows the date and posts a search request. On success, the returned records
 * are added to mEntranceInfoList, counted by direction, and shown by EntranceAdapter with a
 * coloured, iconed status line per record.
 */
package com.pelretor.lwb.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.work.EntranceInfo;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

public class SignHistoryActivity extends BaseActivity {
    @BindView(R.id.tv_in_count)
    TextView mTvInCount;
    @BindView(R.id.tv_out_count)
    TextView mTvOutCount;
    @BindView(R.id.lv_in_or_out)
    ListView mLvInOrOut;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    /**
     * Extra keys shared by launchMe, which writes them, and initData, which reads them.
     */
    private static final String INTENT_USER_ID = "user_id";
    private static final String INTENT_YEAR = "year";
    private static final String INTENT_MONTH = "month";
    private static final String INTENT_DAY = "day";
    private List<EntranceInfo> mEntranceInfoList = new ArrayList<>();
    private EntranceAdapter mAdapter;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        mAdapter = new EntranceAdapter();
        mLvInOrOut.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // A missing extra reads as 0; all three at 0 makes the header show today's date instead.
        int year = getIntent().getIntExtra(INTENT_YEAR, 0);
        int month = getIntent().getIntExtra(INTENT_MONTH, 0);
        int day = getIntent().getIntExtra(INTENT_DAY, 0);
        if ((year == 0) && (month == 0) && (day == 0)){
            mTvDate.setText(DateUtils.getDateFormat("yyyy年MM月dd日", System.currentTimeMillis()));
        }else{
            // Unlike the today branch, these numbers are not zero-padded, so month 3 shows as 3
            // and not 03.
            mTvDate.setText(String.format("%d年%d月%d日" , year , month , day));
        }
        // The token goes in the query string and the filters in a JSON body; the sort value asks
        // for ordering by active time.
        OkHttpClientManager.postAsyn("https://www.attendance.example/lwbaoproSvc/gwn/s/entrance/info/search" + String.format("?token=%s&sort=%s", getCenter().getUserTokenFromSharePre(), "activeTime-"),
                String.format("{\"userId\":\"%s\",\"activeYear\":%d,\"activeMonth\":%d,\"activeDay\":%d}", getIntent()
                        .getStringExtra(INTENT_USER_ID), year, month, day),
                new BaseResultCallback<HttpResult>() {
                    @Override
                    public void onResponse(HttpResult response) {
                        // Only a result code of 1 updates the screen; any other code leaves the
                        // counts and list unchanged.
                        if (response.getCode() == 1) {
                            // New records are appended to whatever the list already holds, and
                            // both counts are then recomputed over the whole list.
                            mEntranceInfoList.addAll(response.getEntranceInfoList());
                            int inCount = 0;
                            int outCount = 0;
                            for (EntranceInfo info : mEntranceInfoList){
                                // isInDoor 1 is counted as an entry and 2 as an exit; any other
                                // value is counted as neither, though it still appears in the list
                                // as unknown.
                                if (info.getIsInDoor() == 1){
                                    inCount++;
                                }else if (info.getIsInDoor() == 2){
                                    outCount++;
                                }
                            }
                            mTvInCount.setText(String.format("进门次数：%d次" , inCount));
                            mTvOutCount.setText(String.format("出门次数：%d次",outCount));
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_sign_history;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_sign_history;
    }

    public static void launchMe(Activity fromActivity, String userId, int year, int month, int day) {
        Intent i = new Intent(fromActivity, SignHistoryActivity.class);
        i.putExtra(INTENT_USER_ID, userId);
        i.putExtra(INTENT_YEAR, year);
        i.putExtra(INTENT_MONTH, month);
        i.putExtra(INTENT_DAY, day);
        // Started for a result under a fixed request code, so the caller's onActivityResult can
        // tell this screen's return apart.
        fromActivity.startActivityForResult(i, 33605);
    }

    private class EntranceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mEntranceInfoList.size();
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
            EntranceInfo info = mEntranceInfoList.get(position);
            ViewHolder holder = null;
            if (convertView == null){
                holder = new ViewHolder();
                // Inflated with no parent, so layout parameters come from the list when the row is
                // attached.
                convertView = View.inflate(getActivity(), R.layout.listview_item_sign_history, null);
                holder.doorNum = (TextView)convertView.findViewById(R.id.tv_door_num);
                holder.status = (TextView)convertView.findViewById(R.id.tv_status);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }

            holder.doorNum.setText(String.format("门号：%s" , info.getDoorNum()));
            if(info.getIsInDoor() == 1){
                setStatusText(holder, info, "进门时间", R.color.lwb_yellow);
                setStatusDrawable(holder, R.drawable.in);
            }else if(info.getIsInDoor() == 2){
                setStatusText(holder, info, "出门时间", R.color.lwb_blue);
                setStatusDrawable(holder,R.drawable.out);
            }else{
                setStatusText(holder, info, "未知", R.color.black);
                setStatusDrawable(holder,0);
            }
            return convertView;
        }

        /**
         * A resId of 0 means no icon, and clears any icon left on a recycled row.
         */
        private void setStatusDrawable(ViewHolder holder, int resId){
            if (resId == 0){
                holder.status.setCompoundDrawables(null,null,null,null);
            }else {
                Drawable drawable = getResources().getDrawable(resId);
                // setCompoundDrawables draws nothing without bounds, so they are set to the
                // drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.status.setCompoundDrawables(drawable, null, null, null);
            }
        }

        private void setStatusText(ViewHolder holder, EntranceInfo info, String statusStr, int resId){
            // Builds text such as the label, a full-width colon, then activeTime formatted as
            // HH:mm:ss.
            SpannableString ss = new SpannableString(String.format("%s：%s" , statusStr, DateUtils.getDateFormat("HH:mm:ss", info.getActiveTime())));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(resId));
            // Colours the status label only, e.g. the whole 进门时间 or 出门时间 label.
            ss.setSpan(colorSpan, 0, statusStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.status.setText(ss);
        }

        class ViewHolder {
            TextView doorNum;
            TextView status;
        }
    }
}
