/*
 * Shows the signed-in user's certificates as a list, either work-post certificates or
 * vocational-skill certificates, chosen by the int extra "type" (0 work, 1 skill). initView picks
 * the matching adapter and row-click handler, then updateView reloads the user from preferences
 * and points the adapter's backing list at that user's entries. Tapping a row opens the matching
 * edit screen with the row position, and the add button opens it with -1. When forResultOk is
 * called, the list is reloaded so entries saved by those screens appear.
 */
package com.pelretor.lwb.modules.work;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserVocationalSkills;
import com.pelretor.lwb.bean.ne.user.UserWorkPost;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.utilities.ExceptionUtil;

/**
 * Description: 工作岗位证， &lt;br/&gt;
 * <p>技能等级证</p>
 */
public class WorkListActivity extends BaseActivity {
    // intent key
    private static final String INTENT_TYPE = "type";
    /**
     * 工作岗位证
     */
    private static final int TYPE_WORK = 0;
    /**
     * 技能等级证
     */
    private static final int TYPE_SKILL = 1;

    // views
    @BindView(R.id.lv_work_list)          ListView mLvWorkList;

    // data
    private SkillAdapter   mSkillAdapter;
    /**
     * Only the adapter matching type is created; the other stays null, and updateView touches only
     * the matching one.
     */
    private WorkPostAdapter mWorkPostAdapter;
    /**
     * 0 for work posts, 1 for skills, or -1 when the launching intent carried no type.
     */
    private int            type;   // pageType
    private User           mUser;
    /**
     * Both lists start empty so getCount returns 0 until the user's data arrives or when the user
     * has none. The adapters read these fields on every call, so replacing the reference in
     * updateView takes effect at the next notifyDataSetChanged.
     */
    private List<UserWorkPost>       mPosts  = new ArrayList<>();
    private List<UserVocationalSkills> mSkills = new ArrayList<>();

    @Override protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void forResultOk(IActivityExtender extender,int requestCode, int resultCode, Intent data)
    {
        updateView();
    }

    @Override
    protected void initView() {
        // With the -1 default neither branch below runs, so the list gets no adapter and no click
        // handler.
        type = getIntent().getIntExtra(INTENT_TYPE, -1);

        if (type == TYPE_SKILL) {
            mSkillAdapter = new SkillAdapter();
            mLvWorkList.setAdapter(mSkillAdapter);
            mLvWorkList.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped row's position is passed so the opened screen refers to the same
                    // entry in the user's skill list.
                    JobActivity.launchMe(WorkListActivity.this.getActivity(), null, position);
                }
            });
        }
        else if (type == TYPE_WORK) {
            mWorkPostAdapter = new WorkPostAdapter();
            mLvWorkList.setAdapter(mWorkPostAdapter);
            mLvWorkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    WorkPostActivity.launchMe(WorkListActivity.this.getActivity(), null, position);
                }
            });
        }

        // Must run after the adapter is created, because updateView calls notifyDataSetChanged on
        // the adapter for the current type.
        updateView();
    }

    /** 更新数据 */
    private void updateView() {
        // Re-read on every refresh, since the edit screens persist the changed user to preferences
        // rather than handing it back here.
        mUser = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
        // With no stored user, the lists keep whatever they held before, which is empty on first
        // load.
        if (mUser == null) {
            return;
        }

        if (type == TYPE_SKILL) {
            // A null list from the user is ignored rather than assigned, because the adapters call
            // size() and get() on it directly.
            if (mUser.getUserVocationalSkillsList() != null) {
                mSkills = mUser.getUserVocationalSkillsList();
            }
            mSkillAdapter.notifyDataSetChanged();
        } else if (type == TYPE_WORK) {
            if (mUser.getUserWorkPostList() != null) {
                mPosts = mUser.getUserWorkPostList();
            }
            mWorkPostAdapter.notifyDataSetChanged();

        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_add:
            if (type == TYPE_SKILL) {
                // -1 tells the opened screen to add a new entry instead of editing one;
                // WorkPostActivity treats any negative position as add mode.
                JobActivity.launchMe(getActivity(), null, -1);
            } else if (type == TYPE_WORK) {
                WorkPostActivity.launchMe(getActivity(), null, -1);
            }
            break;
        }
    }


    @Override public Integer getLayoutResId() {
        return R.layout.activity_work_list;
    }

    @Override public Integer getNameResId() {
        // Defaults to TYPE_WORK here, unlike initView's -1, so a missing extra still gets the
        // work-post title; type 1 gives title_job.
        return getIntent().getIntExtra(INTENT_TYPE, TYPE_WORK) == TYPE_WORK ?
                R.string.title_work_post : R.string.title_job;
    }

    public static void launchMe(Activity fromActivity, Integer requestCode, int type) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, WorkListActivity.class);
        intent.putExtra(INTENT_TYPE, type);

        // A null requestCode falls back to a fixed default code.
        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }

    /**
     * Renders the vocational-skill certificates from the outer mSkills field.
     */
    private class SkillAdapter extends BaseAdapter {

        @Override public int getCount() {
            return mSkills.size();
        }

        @Override public Object getItem(int position) {
            return mSkills.get(position);
        }

        @Override public long getItemId(int position) {
            // Every item reports id 0; the click handlers rely on position only.
            return 0;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            UserVocationalSkills item = (UserVocationalSkills) getItem(position);
            // A new row is inflated and its three TextViews cached in a ViewHolder tag; recycled
            // rows reuse that tag instead of calling findViewById again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_item_skill_list, parent, false);
                holder.level = (TextView) convertView.findViewById(R.id.tv_level);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.code = (TextView) convertView.findViewById(R.id.tv_code);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each line shows a black label followed by the value as HTML; a null value is
            // concatenated as the text "null".
            holder.name.setText(Html.fromHtml(newStr("等级证名称:  ", item.getCertificateName())));
            holder.code.setText(Html.fromHtml(newStr("等级证编号:  ", item.getCertificateCode())));
            holder.level.setText(Html.fromHtml(newStr("等级证等级:  ", item.getCertificateLevel())));

            return convertView;
        }

        class ViewHolder {
            TextView name;
            TextView code;
            TextView level;
        }
    }

    /**
     * Renders the work-post certificates from the outer mPosts field, reading it on every call
     * like SkillAdapter.
     */
    private class WorkPostAdapter extends BaseAdapter {

        @Override public int getCount() {
            return mPosts.size();
        }

        @Override public Object getItem(int position) {
            return mPosts.get(position);
        }

        /**
         * As in SkillAdapter, item ids are constant 0.
         */
        @Override public long getItemId(int position) {
            return 0;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            UserWorkPost item = (UserWorkPost) getItem(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_item_work_list, parent, false);
                holder.getDate = (TextView) convertView.findViewById(R.id.tv_get_date);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.type = (TextView) convertView.findViewById(R.id.tv_type);
                holder.passDate = (TextView) convertView.findViewById(R.id.tv_pass_date);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.name.setText(Html.fromHtml(newStr("岗位（操作）证名称:  ", item.getCertificateName())));
            // The "operation type" line shows getWorkPostId, which is the field WorkPostActivity
            // fills from its operation-type input.
            holder.type.setText(Html.fromHtml(newStr("操作类别:  ", item.getWorkPostId())));
            // Dates are stored as epoch milliseconds (WorkPostActivity parses its yyyy-MM-dd input
            // with getTime) and are formatted back with the same pattern.
            holder.getDate.setText(Html.fromHtml(newStr("取（复）证日期:", DateUtils.getDateFormat("yyyy-MM-dd",
                    item.getCertificateReviewDate()))));
            holder.passDate.setText(Html.fromHtml(newStr("到期日期:", DateUtils.getDateFormat("yyyy-MM-dd",
                    item.getCertificateExpiredDate()))));

            return convertView;
        }

        class ViewHolder {
            TextView name;
            TextView type;
            TextView getDate;
            TextView passDate;
        }
    }

    /**
     * newStr("A:  ", "x") returns "<font color='black'>A:  </font>x"; only the label is colored,
     * and the value is left to Html.fromHtml as-is.
     */
    private String newStr(String str, String end) {
        return "<font color='black'>" + str + "</font>" + end;
    }


}
