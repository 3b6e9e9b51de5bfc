/*
 * Shows one person's door entries and exits for a single day. launchMe packs the user id, year,
 * month and day into the Intent. initView attaches an adapter over mEntranceInfoList, and initData
 * reads those extras back, shows the date and posts a search request. On a success code, the
 * callback appends the returned entries, counts entries and exits into the two header texts and
 * refreshes the list. EntranceAdapter renders each EntranceInfo as a door number plus a colored
 * in, out or unknown time line.
 */
package com.pelretor.lwb.modules.work;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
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
    /**
     * Extra keys are shared by launchMe, which writes them, and initData, which reads them.
     * Renaming one side alone makes initData fall back to its defaults.
     */
    private static final String INTENT_USER_ID = "user_id";
    private static final String INTENT_YEAR = "year";
    private static final String INTENT_MONTH = "month";
    private static final String INTENT_DAY = "day";

    /**
     * Shared between the response callback, which fills it, and EntranceAdapter, which reads it by
     * position. It starts empty, so the list shows no rows before the reply arrives.
     */
    private List<EntranceInfo> mEntranceInfoList = new ArrayList<>();
    @BindView(R.id.tv_in_count)
    TextView mTvInCount;
    @BindView(R.id.tv_out_count)
    TextView mTvOutCount;
    @BindView(R.id.lv_in_or_out)
    ListView mLvInOrOut;
    private EntranceAdapter mAdapter;
    @BindView(R.id.tv_date)
    TextView mTvDate;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_sign_history;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_sign_history;
    }

    @Override
    protected void initView() {
        // mAdapter is set here and used by the initData callback, so this must run before that
        // callback fires.
        mAdapter = new EntranceAdapter();
        mLvInOrOut.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Missing extras default to 0, which shows as 0年0月0日 and is sent as zero date parts.
        int year = getIntent().getIntExtra(INTENT_YEAR, 0);
        int month = getIntent().getIntExtra(INTENT_MONTH, 0);
        int day = getIntent().getIntExtra(INTENT_DAY, 0);

        mTvDate.setText(String.format("%d年%d月%d日", year, month, day));
        String url = "https://www.service.example/proSvc/gwn/s/entrance/info/search";
        //  按照活动时间降序排序，所以传activeTime-
        url += String.format("?token=%s&sort=%s", getCenter().getUserTokenFromSharePre(), "activeTime-");
        // The JSON body is built by format: userId is quoted as a string, while the three date
        // parts are written as bare numbers.
        OkHttpClientManager.postAsyn(url, String.format("{\"userId\":\"%s\",\"activeYear\":%d,\"activeMonth\":%d,\"activeDay\":%d}", getIntent().getStringExtra(INTENT_USER_ID), year, month, day), new BaseResultCallback<HttpResult>(null) {
            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 is handled. Any other code leaves the counts and the list untouched.
                if (response.getCode() == 1) {
                    // Entries are appended rather than replaced, and the counts below walk the
                    // whole list, so they cover everything added so far.
                    mEntranceInfoList.addAll(response.getEntranceInfoList());
                    int inCount = 0, outCount = 0;
                    // 1 为进门，2 为出门
                    for (EntranceInfo info : mEntranceInfoList) {
                        // Example: values 1, 2, 1 and 3 give two entries and one exit. Any value
                        // other than 1 or 2 counts toward neither.
                        if (info.getIsInDoor() == 1) {
                            inCount++;
                        } else if (info.getIsInDoor() == 2) {
                            outCount++;
                        }
                    }
                    mTvInCount.setText(String.format("进门次数：%d次", inCount));
                    mTvOutCount.setText(String.format("出门次数：%d次", outCount));
                    // Redraws the rows after the list has grown; the adapter reads the list size
                    // fresh each time.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Starts the screen for a result with a fixed request code. The date parts are passed through
     * as given, with no range check.
     */
    public static void launchMe(Activity fromActivity, String userId, int year, int month, int day) {

        Intent intent = new Intent(fromActivity, SignHistoryActivity.class);
        intent.putExtra(INTENT_USER_ID, userId);
        intent.putExtra(INTENT_YEAR, year);
        intent.putExtra(INTENT_MONTH, month);
        intent.putExtra(INTENT_DAY, day);

        fromActivity.startActivityForResult(intent, 33605);

    }

    private class EntranceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count tracks the shared list directly, so it changes with each append.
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
            // convertView is a recycled row when non-null. Its tag holds the ViewHolder built when
            // the row was first inflated, which saves the findViewById lookups on reuse.
            EntranceInfo info = mEntranceInfoList.get(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.listview_item_sign_history, null);
                holder.doorNum = (TextView) convertView.findViewById(R.id.tv_door_num);
                holder.status = (TextView) convertView.findViewById(R.id.tv_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.doorNum.setText(String.format("门号：%s", info.getDoorNum()));
            // The branches mirror the counting rule: 1 and 2 get their own label, color and icon,
            // and anything else gets a black '未知' label with no icon. Every branch resets both the
            // text and the icon, so a recycled row keeps nothing from its previous item.
            if (info.getIsInDoor() == 1) {
                setStatusText(holder, info, "进门时间", R.color.lwb_yellow);
                setStatusDrawable(holder, R.drawable.in);
            } else if (info.getIsInDoor() == 2) {
                setStatusText(holder, info, "出门时间", R.color.lwb_blue);
                setStatusDrawable(holder, R.drawable.out);
            } else {
                setStatusText(holder, info, "未知", R.color.black);
                setStatusDrawable(holder, 0);
            }
            return convertView;
        }

        private void setStatusDrawable(ViewHolder holder, int drawableResId) {
            // Resource id 0 marks 'no icon' and clears any icon left over from a recycled row.
            if (drawableResId == 0) {
                holder.status.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable drawable = getResources().getDrawable(drawableResId);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds
                // are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.status.setCompoundDrawables(drawable, null, null, null);
            }
        }

        private void setStatusText(ViewHolder holder, EntranceInfo info, String status, int colorResId) {
            // The time is formatted as HH:mm:ss from getActiveTime. The span colors characters 0
            // to 4, so in '进门时间：08:15:00' it colors exactly the four-character label '进门时间'.
            SpannableString spannable = new SpannableString(String.format("%s：%s", status, DateUtils.getDateFormat("HH:mm:ss", info.getActiveTime())));
            spannable.setSpan(new ForegroundColorSpan(getResources().getColor(colorResId)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.status.setText(spannable);
        }

        class ViewHolder {
            TextView doorNum;
            TextView status;
        }

    }
}
