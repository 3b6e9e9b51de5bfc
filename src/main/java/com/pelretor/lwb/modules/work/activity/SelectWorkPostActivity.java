/*
 * Loads the available work posts from the server, shows them as a checkbox list and returns the
 * names the user ticked. Selection state lives on each WorkPost object rather than on the row
 * views, so it survives scrolling and view recycling. When the save button is pressed, the
 * selected names are joined with commas, put in INTENT_WORK_POST with RESULT_OK, and the screen
 * closes. If the request fails, a toast appears and the list stays as it was.
 */
package com.pelretor.lwb.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.user.WorkPost;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;

public class SelectWorkPostActivity extends BaseActivity {

    @BindView(R.id.lv_work_post)
    ListView mLvWorkPost;
    private WorkPostAdapter mAdapter;
    /**
     * This is empty until the reply arrives, and is then replaced as a whole. The checkbox
     * listeners write the selected flags into these objects.
     */
    private List<WorkPost> mWorkPosts = new ArrayList<>();
    /**
     * Result extra key. Its value is the comma-joined names, or an empty string when nothing is
     * selected.
     */
    public static final String INTENT_WORK_POST = "work_post";

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_work_post_select;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_select_work_post;
    }

    @Override
    protected void initView() {
        mAdapter = new WorkPostAdapter();
        mLvWorkPost.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        // Only btn_save is handled, and clicks from any other view fall through with no effect.
        switch (view.getId()) {
            case R.id.btn_save:
                StringBuilder builder = new StringBuilder();
                for (WorkPost workPost : mWorkPosts) {
                    if (workPost.isSelected()) {
                        // Only names after the first get a leading comma. For example, if posts A,
                        // B and C have B and C selected, the result is "B,C".
                        if (builder.length() == 0)
                            builder.append(workPost.getPostName());
                        else
                            builder.append("," + workPost.getPostName());
                    }
                }
                Intent data = new Intent();
                data.putExtra(INTENT_WORK_POST, builder.toString());
                // The result is set before finish so the caller receives it.
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }

    /**
     * @param requestCode
     * @param fromActivity
     */
    public static void launchMe(Activity fromActivity, Integer requestCode) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, SelectWorkPostActivity.class);
        // A null requestCode falls back to 33606.
        fromActivity.startActivityForResult(intent, requestCode == null ? 33606 : requestCode);
    }

    @Override
    protected void initData() {
        OkHttpClientManager.postAsyn("https://www.worksite-api.example/lwbaoproSvc/gwn/workPost/search", "{}", new OkHttpClientManager.ResultCallback<HttpResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(SelectWorkPostActivity.this, "加载失败,请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 with a non-null list replaces the data. Any other reply keeps the
                // current rows.
                if (response.getCode() == 1 && response.getWorkPostList() != null) {
                    mWorkPosts = response.getWorkPostList();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    class WorkPostAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mWorkPosts.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.listview_item_select_work_post, null);
                holder.check = (CheckBox) convertView.findViewById(R.id.cb_selected);
                holder.name = (TextView) convertView.findViewById(R.id.tv_work_post);
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            holder.name.setText(mWorkPosts.get(position).getPostName());
            // The listener is replaced before setChecked below. A recycled checkbox still holds a
            // listener bound to its old position, and that listener would otherwise write this
            // row's state into the previous row's WorkPost.
            holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    mWorkPosts.get(position).setSelected(b);
                }
            });
            // The checkbox is restored from the model because a recycled view may still show
            // another row's checked state.
            if (mWorkPosts.get(position).isSelected())
                holder.check.setChecked(true);
            else
                holder.check.setChecked(false);

            return convertView;
        }

        class ViewHolder {
            TextView name;
            CheckBox check;
        }
    }
}
