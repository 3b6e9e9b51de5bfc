/*
 * Lists the user's work logs for the current project in pages of DATA_COUNT, with text search and
 * a button to create a new log. initLogData posts a search using the offset mSearchFrom and
 * appends the results to LogListAdapter. The adapter's load-more callback calls initLogData again,
 * and doSearch clears the offset and data before calling it. Tapping a row opens LogActivity with
 * that row's position. EventBus events from LogActivity and LogEditActivity then remove, insert or
 * replace rows in place and keep mSearchFrom in step.
 */
package com.pelretor.lwb.modules.work_log.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.modules.work_log.adapter.LogListAdapter;
import com.pelretor.lwb.modules.work_log.event.LogCreateEvent;
import com.pelretor.lwb.modules.work_log.event.LogDelEvent;
import com.pelretor.lwb.modules.work_log.event.LogEditEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.KeyboardUtil;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class LogListActivity extends BaseActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.et_search)
    EditText mEtSearch;

    @BindView(R.id.rv_logs)
    RecyclerView mRvLogs;
    @BindView(R.id.log_list_no_data)
    ImageView log_list_no_data;

    /**
     * Page size sent as howmany; a page shorter than this ends paging.
     */
    private static final int DATA_COUNT = 20;

    LogListAdapter mAdapter;

    /**
     * Offset sent as from for the next page; it grows by DATA_COUNT per full page and moves by one
     * on create and delete events.
     */
    int mSearchFrom;

    // 搜索内容
    String mSearchContent = "";


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mEtSearch.setOnEditorActionListener(this);
        mAdapter = new LogListAdapter();
        mRvLogs.setAdapter(mAdapter);
        mRvLogs.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogActivity.launchMe(getActivity(), mAdapter.getItem(position), position);
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                initLogData();
            }
        }, mRvLogs);

        initLogData();
    }

    private void initLogData(){
        String url = "https://api.example/lwbaoproSvc/gwn/s/workLog/search";
        url += String.format("?token=%s&from=%d&howmany=%d&sort=createTime-"
                ,getCenter().getUserTokenFromSharePre(), mSearchFrom, DATA_COUNT);
        // the search text is quoted and escaped so it stays a single JSON string value
        String json = String.format("{\"content\":%s,\"projectId\":\"%s\",\"userId\":\"%s\"}"
        ,JSONObject.quote("?" + mSearchContent),getCenter().getProjectId(),getCenter().getUserInfoFromSharePre().getId());
        OkHttpClientManager.postAsyn(url, json, new BaseResultCallback<HttpResult>() {
            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                mAdapter.loadMoreFail();
            }

            @Override
            public void onResponse(HttpResult response) {
                // Any code other than 1, or a missing list, is ignored, and the load-more footer
                // is left unchanged.
                if (response.getCode()==1&&null!=response.getWorkLogList()){
                    // The empty image appears only when this page is empty and nothing was loaded
                    // before; the check runs before addData changes the adapter.
                    if(response.getWorkLogList().size()==0&&mAdapter.getData().isEmpty()){
                        log_list_no_data.setVisibility(View.VISIBLE);
                    }else {
                        log_list_no_data.setVisibility(View.GONE);
                    }
                    mAdapter.addData(response.getWorkLogList());
                    // For example, a first page of 20 moves mSearchFrom to 20, then a second page
                    // of 7 ends paging and leaves it at 20.
                    if (response.getWorkLogList().size()<DATA_COUNT){
                        mAdapter.loadMoreEnd();
                    }else {
                        mSearchFrom+=DATA_COUNT;
                        mAdapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    @OnClick(R.id.layout_add_log)
    void edit(){
        // A null log and position 0 open the editor in create mode.
        LogEditActivity.launchMe(this, null, 0);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_log_list;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_log_list;
    }


    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, LogListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the search action; other editor actions fall through to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtil.hideKeyboard(getActivity(), getCurrentFocus());
            doSearch();
            return true;
        }
        return false;
    }

    @OnClick(R.id.tv_search)
    void search() {
        doSearch();
        KeyboardUtil.hideKeyboard(this, getCurrentFocus());
    }

    private void doSearch() {
        // Resetting the offset and clearing the adapter makes the new query start from its first
        // page instead of appending to the old results.
        mSearchFrom = 0;
        mSearchContent = mEtSearch.getText().toString();
        mAdapter.setNewData(null);
        initLogData();
    }

    public void onEvent(LogDelEvent event){
        // Removing a row shifts server positions down by one, so the offset follows.
        if (mSearchFrom > 0) {
            mSearchFrom--;
        }
        mAdapter.remove(event.getPosition());
    }

    public void onEvent(LogCreateEvent event){
        // Inserting at row 0 and raising the offset by one keeps the offset equal to the number of
        // server rows already shown.
        mSearchFrom++;
        mAdapter.addData(0, event.getWorkLog());
    }

    public void onEvent(LogEditEvent event) {
        // Replaces the row at the position carried from the tapped row through LogActivity and
        // LogEditActivity.
        mAdapter.setData(event.getPosition(), event.getWorkLog());
    }

    @Override
    protected void doInDestroy() {
        super.doInDestroy();
        EventBus.getDefault().unregister(this);
    }
}
