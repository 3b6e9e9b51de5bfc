/*
 * Creates a new work log or edits an existing one, depending on whether launchMe was given a log.
 * The user types the content and picks up to three photos in a PicSelectView. Tapping the
 * top-right button first uploads the photo paths through UploadPicTask. Its uploadFinish callback
 * calls submit, which builds JSON with getWorkLogJson and posts it. On success, submit posts
 * either LogEditEvent with the original list position or LogCreateEvent, then finishes. On Android
 * 6.0 and later, camera permission is requested before the photo picker opens.
 */
package com.pelretor.lwb.modules.work_log.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PicSelectView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.resource.Pic;
import com.pelretor.lwb.bean.ne.work.WorkLog;
import com.pelretor.lwb.modules.main.PhotoActivity;
import com.pelretor.lwb.modules.work_log.event.LogCreateEvent;
import com.pelretor.lwb.modules.work_log.event.LogEditEvent;
import com.pelretor.lwb.task.UploadPicTask;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DateUtils;
import com.pelretor.util.DensityUtils;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;

public class LogEditActivity extends BaseActivity implements PicSelectView.OnPhotoClickListener {

    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.pic_select)
    PicSelectView mPicSelectView;
    @BindView(R.id.et_content)
    EditText mEtContent;

    private static final String INTENT_WORK_LOG = "work_log";

    private static final String INTENT_POSITION = "position";


    /**
     * Caps the picker at three photos, the same number of image views LogActivity shows.
     */
    private static final int MAX_PIC_COUNT = 3;

    private static final int NUM_COLUMNS = 3;

    WorkLog mWorkLog;

    /**
     * Set once in initView from whether a log was passed in; it picks the event posted after
     * saving and whether long-press deletes also trim mWorkLog's pic list.
     */
    boolean isEdit;

    /**
     * Created in initView; its listener chains upload completion into submit.
     */
    UploadPicTask mTask;

    /**
     * Request code that lets onRequestPermissionsResult match the camera permission answer to this
     * request.
     */
    private static final int OPEN_CANMER = 5;


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {
            @Override
            public View createRightNavigation(FrameLayout parentView) {
                TextView view = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty content stops here with a toast, before any upload starts.
                        if (TextUtils.isEmpty(mEtContent.getText().toString())){
                            T.showShort("请填写工作日志");
                            return;
                        }
                        // Uploading comes first; submit is reached only through the listener set
                        // in initView, once the task hands back the uploaded Pic list.
                        mTask.doExecute(mPicSelectView.getPhotoPaths());
                    }
                });
                view.setText("完成");
                return view;
            }
        };
    }



    private void submit(List<Pic> picList) {
        // Create and edit post to the same URL; only the JSON body built from mWorkLog differs.
        String url = "https://api.example/lwbaoproSvc/gwn/s/workLog?token=" + getCenter().getUserTokenFromSharePre();
        String json = getWorkLogJson(picList);
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<HttpResult>(getProgressDialog()) {
            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 is success; other codes leave the screen open with the entered
                // content intact.
                if (response.getCode() == 1) {
                    if (isEdit){
                        // The position was carried from the tapped list row through LogActivity,
                        // so the list replaces that same row.
                        LogEditEvent event = new LogEditEvent(getIntent().getIntExtra(INTENT_POSITION, 0), response.getWorkLog());
                        EventBus.getDefault().post(event);
                    }else {
                        // A new log carries no position; the list inserts it at the top.
                        LogCreateEvent event = new LogCreateEvent(response.getWorkLog());
                        EventBus.getDefault().post(event);
                    }
                    finish();
                }
            }
        });
    }

    public String getWorkLogJson(List<Pic> picList) {
        // In create mode mWorkLog is still null, so a fresh log is made here and kept for any
        // later call.
        if (null == mWorkLog) {
            mWorkLog = new WorkLog();
        }
        mWorkLog.setContent(mEtContent.getText().toString());
        // In edit mode the log's existing pic list may already have been trimmed by
        // onPhotoLongClick before the uploaded pics are handed over.
        mWorkLog.addPicList(picList);
        // User and project come from stored session data, not from the intent.
        mWorkLog.setUserId(getCenter().getUserInfoFromSharePre().getId());
        mWorkLog.setProjectId(getCenter().getProjectId());
        return GsonUtil.toJson(mWorkLog);
    }

    @Override
    protected void initView() {
        mWorkLog = (WorkLog) getIntent().getSerializableExtra(INTENT_WORK_LOG);
        // The header shows the current time, even when editing an older log.
        mTvDate.setText(DateUtils.getDateFormat("yyyy年MM月dd日 HH:mm", System.currentTimeMillis()));
        mPicSelectView.setMaxPicCount(MAX_PIC_COUNT);
        mPicSelectView.setNumColumns(NUM_COLUMNS);
        // 16dp converted to pixels for the grid spacing on this device.
        mPicSelectView.setSpacing(DensityUtils.dp2px(getActivity(),16));
        mPicSelectView.setWaitUploadIconRes(R.drawable.log_add_photo);
        mPicSelectView.setOnPhotoClickListener(this);
        mTask = new UploadPicTask(getActivity());
        mTask.setOnUploadListener(new UploadPicTask.OnUploadListener() {
            @Override
            public void uploadFinish(List<Pic> result) {
                submit(result);
            }
        });
        isEdit = null != mWorkLog;
        if (isEdit) {
            mEtContent.setText(mWorkLog.getContent());
            // Existing pictures are shown by their remote URL in getPicList order, so view index i
            // matches stored pic i for the pics the log already had.
            List<String> list = new ArrayList<>();
            if (null != mWorkLog.getPicList()) {
                for (int i = 0; i < mWorkLog.getPicList().size(); i++) {
                    list.add(mWorkLog.getPicList().get(i).getQiniuUrl());
                }
            }
            mPicSelectView.setPhotoPaths(list);
        }
    }

    @Override
    protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
        super.forResultOk(activity, requestCode, resultCode, data);
    }


    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_edit_log;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_edit_log;
    }

    public static void launchMe(Activity activity, WorkLog workLog, int position) {
        Intent intent = new Intent(activity, LogEditActivity.class);
        intent.putExtra(INTENT_WORK_LOG, workLog);
        intent.putExtra(INTENT_POSITION, position);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void getPhoto(String localPath) {
        mPicSelectView.addPhotoPath(localPath);
    }

    @Override
    public void onAddClick() {
        // Runtime permission is checked only from API 23 on; older versions open the picker
        // directly.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            int permissionCheck= ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);
            if (permissionCheck!= PackageManager.PERMISSION_GRANTED){
                // When the user grants access, onRequestPermissionsResult opens the picker.
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA}, OPEN_CANMER);
            }else {
                getPhotosHelper().showSelectPicDialog();
            }
        }else {
            getPhotosHelper().showSelectPicDialog();
        }
    }

    @Override
    public void onPhotoClick(int position) {
        // The tapped path may be a local file added through getPhoto or a remote URL loaded in
        // initView.
        PhotoActivity.launchMe(getActivity(), 0, mPicSelectView.getPhotoPaths().get(position));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case OPEN_CANMER:
                // An empty result array is treated like a denial.
                if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    getPhotosHelper().showSelectPicDialog();
                }else {
                    T.showShort("相机权限禁用了，请务必开启相机权");
                }
                break;
            default:
                // Request codes other than the camera one go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPhotoLongClick(final int position) {
        new AlertDialog.Builder(getActivity())
                .setMessage("是否删除该图片？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The view loses the path first, and the stored pic is removed only if the
                        // index lies within the log's existing pics. For example, with two stored
                        // pics and one new photo, deleting position 2 changes only the view.
                        mPicSelectView.removePhotoPath(position);
                        if (isEdit && null != mWorkLog.getPicList() && mWorkLog.getPicList().size() > position) {
                            mWorkLog.getPicList().remove(position);
                        }
                    }
                })
                .show();
    }
}
