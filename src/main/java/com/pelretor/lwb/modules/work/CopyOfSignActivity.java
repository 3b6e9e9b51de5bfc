/*
 * Shows how many sign-in records the current month holds, for either a given user in a given
 * project or the signed-in user. initView attaches the list adapter, then initData picks one of
 * two POST requests from the intent extras. getData queries by explicit project and user ids, and
 * getDataByOwn uses the stored project id. A successful reply replaces mLogs, notifies the adapter
 * and rewrites the summary line. launchMe is the entry point, and it decides which request
 * initData makes by whether it writes the id extras.
 */
package com.pelretor.lwb.modules.work;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.Behaviors;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.work.UserSignLog;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;

public class CopyOfSignActivity extends BaseActivity {
    /**
     * Extra keys shared by launchMe and initData; the two-argument launchMe writes neither, which
     * sends initData to getDataByOwn.
     */
    private static final String INTENT_PROJECT_ID = "project_id";
    private static final String INTENT_USER_ID = "user_id";

    @BindView(R.id.tv_sign)
    TextView mTvSign;

    @BindView(R.id.lv_logs)
    ListView mLvLogs;

    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_sign;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.fragment_sign;
    }

    @Override
    protected void initView() {
        mCurrentMonth = DateUtils.getCurrentMonth();

        mAdapter = new LogAdapter();
        mLvLogs.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // TextUtils.isEmpty treats null and "" alike, so both ids must be non-empty for getData; a
        // missing or blank value on either side falls back to the signed-in user's own records.
        String projectId = getIntent().getStringExtra(INTENT_PROJECT_ID);
        String userId = getIntent().getStringExtra(INTENT_USER_ID);
        if (TextUtils.isEmpty(projectId) || TextUtils.isEmpty(userId)) {
            getDataByOwn();
        } else {
            getData(projectId, userId);
        }
    }

    private int mCurrentMonth;
    /**
     * Starts empty and is replaced whole by each successful response, never appended to.
     */
    private List<UserSignLog> mLogs = new ArrayList<>();

    private class LogAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 0;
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

            return convertView;
        }

        class ViewHolder {
            ImageView cal;
            TextView date;
            TextView sign;
            TextView signout;
            TextView address;
            TextView work;
            ImageView status;
        }
    }

    /**
     * Assigned in initView; both response callbacks call notifyDataSetChanged on it, so it has to
     * be set before any response is handled.
     */
    private LogAdapter mAdapter;

    /**
     * Parameters travel in the query string while the body is the empty JSON object; the %d
     * conversions need DateUtils to return integral values, otherwise String.format throws
     * IllegalFormatConversionException before any request is made.
     */
    private void getData(String pId, String uId) {
        OkHttpClientManager.postAsyn(
                "https://api.example/svc/gwn/s/userSignLog/searchByUser"
                        + String.format("?token=%s&projectId=%s&userId=%s&beginTime=%d&endTime=%d",
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                        pId,
                        uId,
                        DateUtils.getTimesMonthStart(),
                        DateUtils.getTimesMonthEnd()),
                "{}",
                new OkHttpClientManager.ResultCallback<HttpResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed request only shows a toast; mLogs and the summary text keep
                        // their previous values.
                        Behaviors.toastMessage(getActivity(), "网络或服务器出错", null);
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        Log.d("MapActivity", String.valueOf(response.getCode()));
                        // Only code 1 with a non-null list changes state; any other code or a null
                        // list is ignored silently. With a 3-item list the summary reads
                        // 当月总计：签到3天, with the 3 in bold orange, because the count is mLogs.size().
                        if (response.getCode() == 1) {
                            if (response.getUserSignLogList() != null) {
                                mLogs = response.getUserSignLogList();
                                mAdapter.notifyDataSetChanged();
                                mTvSign.setText(Html.fromHtml("当月总计：签到<font color='#fc9f00'><b>" + mLogs.size() + "</b></font>天"));
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as getData, but it calls searchByOwn, sends no user id and reads the project id
     * from the preference center instead of the intent.
     */
    private void getDataByOwn() {
        OkHttpClientManager.postAsyn(
                "https://api.example/svc/gwn/s/userSignLog/searchByOwn"
                        + String.format("?token=%s&projectId=%s&beginTime=%d&endTime=%d",
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(),
                        DateUtils.getTimesMonthStart(),
                        DateUtils.getTimesMonthEnd()),
                "{}",
                new OkHttpClientManager.ResultCallback<HttpResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Behaviors.toastMessage(getActivity(), "网络或服务器出错", null);
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            if (response.getUserSignLogList() != null) {
                                mLogs = response.getUserSignLogList();
                                mAdapter.notifyDataSetChanged();
                                mTvSign.setText(Html.fromHtml("当月总计：签到<font color='#fc9f00'><b>" + mLogs.size() + "</b></font>天"));
                            }
                        }
                    }
                });
    }

    /**
     * Writes both id extras, so initData takes the searchByUser path when both are non-empty; a
     * null requestCode falls back to 33605, which the caller's onActivityResult must match.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, String projectId, String userId) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, CopyOfSignActivity.class);
        intent.putExtra(INTENT_PROJECT_ID, projectId);
        intent.putExtra(INTENT_USER_ID, userId);

        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }

    /**
     * Leaves both extras absent, so the opened screen always loads the signed-in user's own
     * records.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, CopyOfSignActivity.class);
        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }
}
