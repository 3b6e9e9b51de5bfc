/*
 * Lists one project's monitoring functions in a three-column grid. launchMe packs the Project into
 * the intent, and initView reads it back and gives its monitor function list to a WatchAdapter.
 * Item clicks go to a WatchAdapterClickListener built with this activity and getCenter().
 */
package com.pelretor.lwb.modules.watch.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.project.Project;
import com.pelretor.lwb.modules.watch.adapter.WatchAdapter;
import com.pelretor.lwb.modules.watch.listener.WatchAdapterClickListener;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;

public class WatchListActivity extends BaseActivity {

    private static final String INTENT_PROJECT = "project";

    /**
     * The whole Project travels in the intent, and initView reads it back with
     * getSerializableExtra and casts it.
     */
    public static void launchMe(Activity activity, Project project) {
        Intent intent = new Intent(activity, WatchListActivity.class);
        intent.putExtra(INTENT_PROJECT, project);
        activity.startActivity(intent);
    }

    @BindView(R.id.rv_watch)
    RecyclerView mRvWatch;

    WatchAdapter mWatchAdapter;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_watch_list;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_watch_list;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return  new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // The grid has three fixed columns, and the adapter is attached before any data arrives.
        mRvWatch.setLayoutManager(new GridLayoutManager(this, 3));
        mWatchAdapter = new WatchAdapter(false);
        mRvWatch.setAdapter(mWatchAdapter);

        // With no project extra, the grid stays empty and no click listener is attached.
        Project project = (Project) getIntent().getSerializableExtra(INTENT_PROJECT);
        if (project != null) {
            mWatchAdapter.setNewData(project.getMonitorFuncList());

            mWatchAdapter.setOnItemClickListener(new WatchAdapterClickListener(this, getCenter()));
        }
    }
}
