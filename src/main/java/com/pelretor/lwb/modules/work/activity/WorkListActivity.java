/*
 * Shows and edits one of two certificate lists belonging to a User: work-post certificates (type
 * 0) or vocational skill certificates (type 1), picked by an int intent extra. initView reads the
 * type and user, installs the matching adapter and listeners, then fills the list. A tap opens the
 * editor for that row, the add button opens it with -1, and a confirmed long press deletes the row
 * and uploads the whole user through updateUser. updateView copies the user's list into the
 * adapter's backing list. It runs at start and again when a result brings back an updated user.
 * After a successful save, the stored profile is refreshed if it belongs to the logged-in user,
 * and a user-changed event is posted on the EventBus.
 */
package com.pelretor.lwb.modules.work.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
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
import com.pelretor.lwb.Behaviors;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserVocationalSkills;
import com.pelretor.lwb.bean.ne.user.UserWorkPost;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DateUtils;
import com.pelretor.util.EventManager;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Request;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.utilities.ExceptionUtil;

/**
 * 岗位技能列表<br>
 * 1.岗位证书列表<br>
 * 2.职业(技能)证书列表
 *
 */

public class WorkListActivity extends BaseActivity{
    private static final String INTENT_TYPE = "type";
    private static final String INTENT_USER = "user";

    /**
     * Only these two values set up a list; any other type, such as the -1 default, leaves the
     * ListView without an adapter, and updateView then does nothing.
     */
    private static final int TYPE_WORK = 0;
    private static final int TYPE_SKILL = 1;

    @BindView(R.id.lv_work_list)ListView mLvWorkList;

    private WorkPostAdapter mWorkPostAdapter;
    private SkillAdapter mSkillAdapter;

    private int type;
    private User mUser;
    /**
     * Backing lists for the two adapters, copied in order from the user's lists so that a row
     * position is also the index into the user's list.
     */
    private List<UserWorkPost> mPosts = new ArrayList<>();
    private List<UserVocationalSkills> mSkills = new ArrayList<>();

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    /**
     * Takes the User carried back in the result intent under the same key and rebuilds the list
     * from it.
     */
    @Override
    protected void forResultOk(IActivityExtender activity, int requestCode, int resultCode, Intent data) {
        mUser = (User) data.getSerializableExtra(INTENT_USER);
        updateView();
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra(INTENT_TYPE,-1);
        mUser = (User) getIntent().getSerializableExtra(INTENT_USER);

        if(type == TYPE_SKILL){
            mSkillAdapter = new SkillAdapter();
            mLvWorkList.setAdapter(mSkillAdapter);

            mLvWorkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row position tells the editor which entry to open; the add button passes
                    // -1 instead.
                    JobActivity.launchMe(getActivity(),null,position,mUser);
                }
            });
            mLvWorkList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                    new AlertDialog.Builder(getActivity())
                        .setMessage("是否确认删除？")
                        .setNegativeButton("取消",null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The same position is removed from the local list and from the
                                // user's list, which only works because updateView copied the
                                // user's list in order; deleting row 2 removes index 2 from both.
                                mSkills.remove(position);
                                mSkillAdapter.notifyDataSetChanged();
                                mUser.getUserVocationalSkillsList().remove(position);
                                // The whole user, now without the deleted entry, is posted as
                                // JSON.
                                updateUser();
                            }
                        }).show();

                    // Returning true marks the long press as consumed, so the item click listener
                    // does not also fire.
                    return true;
                }
            });
        }else if(type == TYPE_WORK){
            mWorkPostAdapter = new WorkPostAdapter();
            mLvWorkList.setAdapter(mWorkPostAdapter);

            mLvWorkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    WorkPostActivity.launchMe(getActivity(),null,position,mUser);
                }
            });
            mLvWorkList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                    new AlertDialog.Builder(getActivity())
                            .setMessage("是否确认删除？")
                            .setNegativeButton("取消",null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mPosts.remove(position);
                                    mWorkPostAdapter.notifyDataSetChanged();
                                    mUser.getUserWorkPostList().remove(position);
                                    updateUser();
                                }
                            }).show();

                    return true;
                }
            });
        }

        updateView();
    }

    /**
     * Rebuilds the backing list from mUser for the current type. If mUser is null nothing happens.
     * If the user's list is null, the old local contents are kept, but the adapter is still
     * notified.
     */
    private void updateView() {

        if(mUser != null){
            if(type == TYPE_SKILL){

                if(mUser.getUserVocationalSkillsList() != null){
                    // The list fields are initialized at declaration and never reassigned, so this
                    // check only skips clearing a list that is already empty.
                    if(mSkills != null && mSkills.size() > 0){
                        mSkills.clear();
                    }

                    mSkills.addAll(mUser.getUserVocationalSkillsList());
                }

                mSkillAdapter.notifyDataSetChanged();
            }else if(type == TYPE_WORK){
                if(mUser.getUserWorkPostList() != null){
                    if(mPosts != null && mPosts.size() > 0){
                        mPosts.clear();
                    }

                    mPosts.addAll(mUser.getUserWorkPostList());
                }

                mWorkPostAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Sends the stored token and the user's id as query parameters, with the serialized user as
     * the request body. Errors show a toast, and responses with a code other than 1 are ignored
     * silently.
     */
    protected void updateUser(){
        if(mUser == null){
            Behaviors.toastMessage(getActivity(), "暂无用户", null);
        }else {
            OkHttpClientManager.postAsyn("https://backend.example/proSvc/gwn/s/user/update" + String.format("?token=%s&id=%s",AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),mUser.getId()),
                    GsonUtil.toJson(mUser), new OkHttpClientManager.ResultCallback<HttpResult>() {

                        @Override
                        public void onError(Request request, Exception e) {
                            Behaviors.toastMessage(getActivity(), "网络或服务器出错", null);
                        }

                        @Override
                        public void onResponse(HttpResult response) {
                            if (response.getCode() == 1) {
                                // The stored profile is overwritten only when the edited user is
                                // the logged-in user, so editing another user's list leaves the
                                // saved profile unchanged.
                                if(AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getId().equals(mUser.getId())){
                                    AppApplication.getInstance().getCenters().getPreferenceCenter().setUserInfoToSharePre(mUser);
                                }
                                // Subscribers listening for TYPE_CHANGE_USERINFO can refresh
                                // whatever they show from user data.
                                EventBus.getDefault().post(new EventManager(EventManager.TYPE_CHANGE_USERINFO));
                            }
                        }
                    });
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_add:
                if(type ==TYPE_SKILL){
                    // Position -1 asks the editor for a new entry rather than an existing one.
                    JobActivity.launchMe(getActivity(),null,-1,mUser);
                }else if(type==TYPE_WORK){
                    WorkPostActivity.launchMe(getActivity(),null,-1,mUser);
                }
                break;
        }
    }

    //
    // Get method
    //

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_work_list;
    }

    @Override
    public Integer getNameResId() {
        // Reads the extra with default 0, so a missing type gets the work-post title, and any
        // non-zero value gets the job title.
        return getIntent().getIntExtra(INTENT_TYPE,0)==0 ? R.string.title_work_post : R.string.title_job;
    }

    //
    // Launch Me
    //

    public static void launchMe(Activity fromActivity, Integer requestCode,int type,User user) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, WorkListActivity.class);
        intent.putExtra(INTENT_TYPE,type);
        intent.putExtra(INTENT_USER,user);
        // A null requestCode falls back to 33605.
        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }

    //
    // inner class
    //

    private class WorkPostAdapter extends BaseAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            UserWorkPost post = (UserWorkPost)getItem(position);
            // View-holder reuse: views are inflated and looked up once, the holder is cached in
            // the view's tag, and recycled convertViews skip findViewById.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_item_work_list, parent,false);
                holder.getDate = (TextView) convertView.findViewById(R.id.tv_get_date);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.type = (TextView) convertView.findViewById(R.id.tv_type);
                holder.passDate = (TextView) convertView.findViewById(R.id.tv_pass_date);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each field is a black label followed by the raw value, built by newStr and rendered
            // with Html.fromHtml.
            holder.name.setText(Html.fromHtml(newStr("岗位（操作）证名称:  ",post.getCertificateName())));
            holder.type.setText(Html.fromHtml(newStr("操作类别:  ",post.getWorkPostId())));
            // Both certificate dates are shown in yyyy-MM-dd form through DateUtils.
            holder.getDate.setText(Html.fromHtml(newStr("取（复）证日期:",DateUtils.getDateFormat("yyyy-MM-dd",post.getCertificateReviewDate()))));
            holder.passDate.setText(Html.fromHtml(newStr("到期日期:",DateUtils.getDateFormat("yyyy-MM-dd",post.getCertificateExpiredDate()))));

            return convertView;
        }

        @Override
        public int getCount() {
            return mPosts.size();
        }

        @Override
        public Object getItem(int position) {
            return mPosts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
        class ViewHolder{
            TextView name;
            TextView type;
            TextView getDate;
            TextView passDate;
        }
    }

    private class SkillAdapter extends BaseAdapter {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Row data comes from mSkills, so it must be filled by updateView before the list
            // shows anything.
            UserVocationalSkills skill = (UserVocationalSkills)getItem(position);
            if(convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_item_skill_list, parent,false);
                holder.level = (TextView) convertView.findViewById(R.id.tv_level);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.code = (TextView) convertView.findViewById(R.id.tv_code);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(Html.fromHtml(newStr("等级证名称:  ",skill.getCertificateName())));
            holder.code.setText(Html.fromHtml(newStr("等级证编号:  ",skill.getCertificateCode())));
            holder.level.setText(Html.fromHtml(newStr("等级证等级:  ",skill.getCertificateLevel())));

            return convertView;
        }

        @Override
        public int getCount() {
            return mSkills.size();
        }

        @Override
        public Object getItem(int position) {
            return mSkills.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
        class ViewHolder{
            TextView name;
            TextView level;
            TextView code;
        }
    }

    /**
     * Wraps only the label in a black font tag and appends the value after it, so the value keeps
     * the view's own text color. For example, newStr("A: ", "B") gives <font color='black'>A:
     * </font>B.
     */
    private String newStr(String black,String gray){
        return "<font color='black'>" + black + "</font>" + gray;
    }
}
