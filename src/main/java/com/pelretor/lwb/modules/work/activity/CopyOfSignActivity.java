/*
 * Shows how many times a user signed in during the current month. initData picks the request: when
 * both project and user id extras are present it queries searchByUser, otherwise it queries
 * searchByOwn with the project id stored in preferences. Both requests put the stored token and
 * the month's start and end times in the URL and post an empty JSON body. A reply with code 1 and
 * a non-null log list replaces mLogs, notifies the adapter and writes the list size into mTvSign.
 * The launchMe overloads start this activity for a result, with or without the two ids.
 */
package com.pelretor.lwb.modules.work.activity;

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
     * Created in initView; both response callbacks call notifyDataSetChanged on it, so it must
     * exist before any reply is handled.
     */
    private LogAdapter mAdapter;
    /**
     * Replaced wholesale by each successful reply, not appended to, so the count shown always
     * matches the latest reply only.
     */
    private List<UserSignLog> mLogs = new ArrayList<>();

    @BindView(R.id.tv_sign) TextView mTvSign;

    @BindView(R.id.lv_logs) ListView mLvLogs;


    /**
     * Extra keys written by the four-argument launchMe and read back in initData; both sides must
     * use the same strings.
     */
    private static final String INTENT_PROJECT_ID = "project_id";
    private static final String INTENT_USER_ID = "user_id";


    private int mCurrentMonth;



    @Override public Integer getLayoutResId() {
        return R.layout.fragment_sign;
    }

    @Override public Integer getNameResId() {
        return R.string.title_sign;
    }

    @Override protected void initView() {
        mCurrentMonth = DateUtils.getCurrentMonth();

        mAdapter = new LogAdapter();
        mLvLogs.setAdapter(mAdapter);
    }

    @Override protected void initData() {

        String projectId = getIntent().getStringExtra(INTENT_PROJECT_ID);
        String userId = getIntent().getStringExtra(INTENT_USER_ID);

        // isEmpty treats null and "" alike, so one missing id is enough to fall back to the user's
        // own logs; the two-argument launchMe sets neither extra and always lands here.
        if (TextUtils.isEmpty(projectId) || TextUtils.isEmpty(userId)) {
            getDataByOwn();
        } else {
            getData(projectId, userId);
        }

    }

    // Placeholder adapter: always reports an empty list
    private class LogAdapter extends BaseAdapter {


        @Override public int getCount() {
            return 0;
        }

        @Override public Object getItem(int position) {
            return null;
        }

        @Override public long getItemId(int position) {
            return 0;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            return convertView;
        }

        class ViewHolder {

            ImageView cal;
            TextView date;
            TextView sign;
            ImageView status;
            TextView work;
            TextView signout;
            TextView address;


        }
    }

    private void getData(String pId, String uId) {

        // The token comes from shared preferences on every call, so a token changed elsewhere is
        // picked up by the next request.
        String token = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre();
        // The %d slots need integral values from getTimesMonthStart and getTimesMonthEnd;
        // String.format throws IllegalFormatConversionException for a floating-point argument.
        final String url = "https://lwb-service.example/lwbaoproSvc/gwn/s/userSignLog/searchByUser"
                + String.format("?token=%s&projectId=%s&userId=%s&beginTime=%d&endTime=%d", token, pId, uId,
                        DateUtils.getTimesMonthStart(), DateUtils.getTimesMonthEnd());

        // Every parameter travels in the query string; the body is just an empty JSON object.
        OkHttpClientManager.postAsyn(url, "{}", new OkHttpClientManager.ResultCallback<HttpResult>() {
            @Override public void onError(Request request, Exception ex) {

                // Any network or server failure shows the same toast and leaves mLogs and mTvSign
                // unchanged.
                Behaviors.toastMessage(getActivity(), "网络或服务器出错", null);
            }

            @Override public void onResponse(HttpResult response) {

                Log.d("MapActivity", response.getCode() + "");
                // Only code 1 counts as success; any other code, or a null list, is dropped
                // without a message.
                if (1 == response.getCode()) {
                    if (null != response.getUserSignLogList()) {

                        mLogs = response.getUserSignLogList();
                        mAdapter.notifyDataSetChanged();
                        // The total is the number of log entries: a list of 12 entries renders 12
                        // in bold, coloured #fc9f00, inside the sentence.
                        mTvSign.setText(
                                Html.fromHtml("当月总计：签到<font color='#fc9f00'><b>" + mLogs.size() + "</b></font>天"));
                    }
                }
            }
        });

    }

    private void getDataByOwn() {

        String token = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre();
        // Without a user id in the intent, the project is taken from the stored preference instead
        // of an extra.
        String pId = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId();
        final String url = "https://lwb-service.example/lwbaoproSvc/gwn/s/userSignLog/searchByOwn"
                + String.format("?token=%s&projectId=%s&beginTime=%d&endTime=%d", token, pId, DateUtils.getTimesMonthStart(),
                        DateUtils.getTimesMonthEnd());

        OkHttpClientManager.postAsyn(url, "{}", new OkHttpClientManager.ResultCallback<HttpResult>() {
            @Override public void onError(Request request, Exception ex) {

                Behaviors.toastMessage(getActivity(), "网络或服务器出错", null);
            }

            @Override public void onResponse(HttpResult response) {

                // Same success rule as getData: code 1 and a non-null list, otherwise the reply is
                // ignored.
                if (1 == response.getCode()) {

                    if (null != response.getUserSignLogList()) {

                        mLogs = response.getUserSignLogList();
                        mAdapter.notifyDataSetChanged();
                        mTvSign.setText(
                                Html.fromHtml("当月总计：签到<font color='#fc9f00'><b>" + mLogs.size() + "</b></font>天"));
                    }
                }

            }
        });

    }

    @Override protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // Returns a default layout info with no settings changed.
        return new AppPatternLayoutInfo();
    }

    /**
     * A null requestCode falls back to the fixed default code, so callers that pass null still
     * receive the result under that code.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, String projectId, String userId) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, CopyOfSignActivity.class);
        // 可在此处加入传递参数

        intent.putExtra(INTENT_PROJECT_ID, projectId);
        intent.putExtra(INTENT_USER_ID, userId);

        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }
    /**
     * Sends no ids, so initData always takes the searchByOwn path for the activity started here.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, CopyOfSignActivity.class);

        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }
}
