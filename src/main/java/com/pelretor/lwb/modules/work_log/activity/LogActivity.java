/*
 * Shows one work log passed in by the list screen: its date, text and up to three images, with
 * actions to delete it or open it for editing. launchMe puts the log and its list position into
 * the intent. initView reads the log and fills the views. The position is passed on unchanged to
 * LogEditActivity and to the LogDelEvent, so the list updates the same row. The activity is
 * registered with EventBus between initView and doInDestroy, and during that time a LogEditEvent
 * from a finished edit closes this screen.
 */
package com.pelretor.lwb.modules.work_log.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.work.WorkLog;
import com.pelretor.lwb.modules.work_log.event.LogDelEvent;
import com.pelretor.lwb.modules.work_log.event.LogEditEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DateUtils;
import com.pelretor.util.ImageLoader;
import com.pelretor.util.OkHttpClientManager;

import de.greenrobot.event.EventBus;

public class LogActivity extends BaseActivity {

    @BindView(R.id.iv_image0)
    ImageView mIvImage0;
    @BindView(R.id.iv_image1)
    ImageView mIvImage1;
    @BindView(R.id.iv_image2)
    ImageView mIvImage2;
    @BindView(R.id.tv_date)
    TextView mTvDate;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    /**
     * Keys for the extras written by launchMe and read in initView and the click handlers; a
     * missing position reads as 0.
     */
    private static final String INTENT_WORK_LOG = "work_log";
    private static final String INTENT_POSITION = "position";

    /**
     * Read from the intent in initView; setView and delete dereference it, so launchMe must be
     * given a non-null log.
     */
    WorkLog mWorkLog;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return  new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout parentView) {
                ImageView view = (ImageView) View.inflate(getActivity(), R.layout.imageview_right_top, null);
                view.setImageResource(R.drawable.log_modify);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing a non-null log opens the editor in edit mode, and the position
                        // goes along so the resulting LogEditEvent targets the same list row.
                        LogEditActivity.launchMe(getActivity(), mWorkLog, getIntent().getIntExtra(INTENT_POSITION,0));
                    }
                });
                return view;
            }
        };
    }


    @OnClick(R.id.tv_set_delete)
    void delete(){
        // The delete request is sent only after the user confirms; it carries the token and log id
        // as query parameters with an empty body.
        new AlertDialog.Builder(this)
                .setMessage("是否确认删除该日志?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = "https://api.example/lwbaoproSvc/gwn/s/workLog/del";
                        url += String.format("?token=%s&id=%s", getCenter().getUserTokenFromSharePre(), mWorkLog.getId());
                        OkHttpClientManager.postAsyn(url, "", new BaseResultCallback<HttpResult>(getProgressDialog()) {
                            @Override
                            public void onResponse(HttpResult response) {
                                // Only result code 1 counts as success; any other code leaves the
                                // screen open and sends no event.
                                if (response.getCode() == 1){
                                    // LogListActivity removes the row at this position and lowers
                                    // its paging offset to match.
                                    EventBus.getDefault().post(new LogDelEvent(getIntent().getIntExtra(INTENT_POSITION,0)));
                                    finish();
                                }
                            }
                        });
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void initView() {
        // Registration must happen before an edit can finish so the LogEditEvent reaches onEvent;
        // doInDestroy unregisters.
        EventBus.getDefault().register(this);
        mWorkLog = (WorkLog) getIntent().getSerializableExtra(INTENT_WORK_LOG);
        setView();
    }

    private void setView() {
        mTvDate.setText(DateUtils.getDateFormat("yyyy年MM月dd日 HH:mm", mWorkLog.getCreateTime()));
        mTvContent.setText(mWorkLog.getContent());
        // Each of the three slots is filled independently; for example, if only index 0 has a URL,
        // the other two views are set GONE.
        setPicToImageView(mIvImage0, mWorkLog.getImageUrl(0));
        setPicToImageView(mIvImage1, mWorkLog.getImageUrl(1));
        setPicToImageView(mIvImage2, mWorkLog.getImageUrl(2));
    }

    private void setPicToImageView(ImageView view, String picUrl) {
        // An empty or null URL hides the view instead of leaving a blank frame.
        if (TextUtils.isEmpty(picUrl)) {
            view.setVisibility(View.GONE);
        } else {
            ImageLoader.loadNormal(getActivity(), picUrl, view);
        }
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_log;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_log;
    }

    public static void launchMe(Activity activity, WorkLog workLog, int position){
        Intent intent = new Intent(activity,LogActivity.class);
        intent.putExtra(INTENT_WORK_LOG,workLog);
        intent.putExtra(INTENT_POSITION, position);
        activity.startActivity(intent);
    }

    /**
     * Posted by LogEditActivity after a successful save; closing here avoids showing the stale
     * copy, and the list already holds the updated row.
     */
    public void onEvent(LogEditEvent event){
        finish();
    }


    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }
}
