/*
 * Lists the current project's cameras, each as a row that can play live video. initView builds the
 * adapter, giving it a cover folder on external storage, and attaches it. initData posts a camera
 * search for the stored token and project, turns each returned camera into an EZCameraInfo and
 * swaps the list into the adapter. The response callback uses mAdapter, so initView must have set
 * it before any answer arrives. doInDestroy has the adapter release its players when the screen
 * goes away.
 */
package com.pelretor.lwb.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.work.ProjectCamera;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.lwb.modules.work.adapter.VideoAdapter;
import com.pelretor.util.OkHttpClientManager;
import com.videogo.openapi.bean.EZCameraInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目监控摄像头列表，每行可直接播放实时画面
 */
public class VideoListActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private VideoAdapter mAdapter;

    @Override
    protected void initView() {
        // The adapter reads covers from the folder it saves them to.
        mAdapter = new VideoAdapter(new File(Environment.getExternalStorageDirectory(), "ez_cache"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        // The view is inflated without a parent and handed to the adapter to show when it has no
        // cameras.
        mAdapter.setEmptyView(View.inflate(getActivity(), R.layout.view_video_empty, null));
    }

    @Override
    protected void initData() {
        // The session token and project id are put into the query string, and the request body is
        // an empty JSON object.
        String url = "https://service.example/gwn/s/projectCamera/search"
                + String.format("?token=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId());
        // The request runs asynchronously, and only the success path is overridden here.
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>() {

            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 with a non-null camera list changes the rows. Any other answer
                // leaves the list as it was, which is empty on first load.
                if (response.getCode() == 1 && response.getProjectCameraList() != null) {
                    // 项目登记的摄像头按萤石序列号与通道号交给播放器
                    List<EZCameraInfo> cameras = new ArrayList<>();
                    // Each registered camera becomes one player entry, in the order the server
                    // sent them.
                    for (ProjectCamera camera : response.getProjectCameraList()) {
                        EZCameraInfo info = new EZCameraInfo();
                        info.setCameraName(camera.getCameraName());
                        info.setDeviceSerial(camera.getDeviceSerial());
                        info.setCameraNo(camera.getCameraNo());
                        cameras.add(info);
                    }
                    // setNewData replaces the whole list, so calling initData again does not
                    // double the rows.
                    mAdapter.setNewData(cameras);
                }
            }
        });
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        // Players started by the rows are released after the base teardown has run.
        mAdapter.cleanEzPlayer();
    }

    /**
     * The screen needs no extras, since it reads token and project from getCenter().
     */
    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, VideoListActivity.class));
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_video_list;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_video_list;
    }
}
