/*
 * Shows the current user's locally stored messages, newest first, and opens a related screen when
 * one is tapped. Messages are read from the LitePal store in pages of ten. The first page loads in
 * initView, and further pages are appended as the list nears its end until a short page marks the
 * end. Each row's icon comes from matching the message type against mTypeList. A tap dispatches on
 * the message type and on the user's role as checked by TypeUtil; a leave message for a labor
 * leader first fetches that user over HTTP before opening BackActivity.
 */
package com.pelretor.lwb.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.Constants;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.project.ProjectContractType;
import com.pelretor.lwb.bean.ne.project.ProjectLaborCompany;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserMessage;
import com.pelretor.lwb.bean.ne.user.UserMessageType;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.modules.work.detail.ConsCompanyDetailActivity;
import com.pelretor.lwb.modules.work.detail.DetailActivity;
import com.pelretor.lwb.modules.work.detail.LaborDetailActivity;
import com.pelretor.lwb.modules.work.detail.LaborLeaderDetailActivity;
import com.pelretor.lwb.modules.work.detail.ProjectLaborCompanyActivity;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.TypeUtil;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import cyrarex.android.utilities.ExceptionUtil;

public class MsgActivity extends BaseActivity {
    @BindView(R.id.lv_msg)
    ListView mLvMsg;
    private MsgAdapter mAdapter;
    private List<UserMessage> mMessageList = new ArrayList<>();
    private List<UserMessageType> mTypeList = new ArrayList<>();
    /**
     * Starting row of the most recently requested page; it is advanced by 10 before each further
     * query.
     */
    private int mOffset; //页码偏移量
    /**
     * Set by getMessageList when a page comes back with fewer than 10 rows. It is never cleared,
     * so scrolling stops querying once it is true.
     */
    private boolean isOver;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // Must run before the adapter draws rows, since getTypeResId searches mTypeList; an empty
        // list would give every row the fallback icon.
        initTypeList();

        mAdapter = new MsgAdapter();
        // First page, at offset 0. It replaces the field's initial empty list before the adapter
        // is attached, and the adapter reads the field on each call.
        mMessageList = getMessageList(mOffset);

        mLvMsg.setAdapter(mAdapter);
        mLvMsg.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The row position indexes mMessageList directly, matching MsgAdapter.getCount.
                // The current user's role decides which screen each type maps to.
                UserMessage message = mMessageList.get(position);
                User user = getCenter().getUserInfoFromSharePre();
                //离场消息
                if (UserMessageType.LEAVE.toString().equals(message.getType()))
                {
                    if (TypeUtil.isLaborLeader(user))
                    {
                        getLaborUser(message.getObjectId());
                    } else if (TypeUtil.isConstructionCompanyManager(user))
                    {
                        ReviewActivity.launchMe(getActivity(), null, ReviewActivity.TYPE_BACK);
                    }
                } else if (UserMessageType.LIVE_PAY.toString().equals(message.getType()))
                {

                    // Salary check opens the detail screen for the current user at tab 1, for the
                    // current year and month.
                    WorkData workData = new WorkData();
                    workData.setUserProjectRole(user.getUserRole());
                    DetailActivity.launchMe(getActivity(), null, 1, user.getId()
                            , true, workData, DateUtils.getCurrentYear(), DateUtils.getCurrentMonth(),
                            Constants.TITLES_FOR_MONEY, null, false, "工资核对");

                } else if (UserMessageType.SIGN_CONFIRM.toString().equals(message.getType()))
                {
                    // Attendance confirmation opens the role-specific detail screen at tab 3 with
                    // the management titles.
                    launchActivity(user, 3, Constants.TITLES_FOR_MANAGE, "考勤管理");

                } else if (UserMessageType.SIGN_FINISH.toString().equals(message.getType()))
                {
                    // Both sign types open the same sign screen. Types not listed here, such as
                    // DEFAULT and LEAVE_FINISH, ignore the tap.
                    SignActivity.launchMe(getActivity(), null, SignActivity.TYPE_WORK_ACTIVITY, null);
                } else if (UserMessageType.SIGN.toString().equals(message.getType()))
                {
                    SignActivity.launchMe(getActivity(), null, SignActivity.TYPE_WORK_ACTIVITY, null);
                }

            }
        });

        mLvMsg.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //最后一个可见的item == 倒数第三个
                if (firstVisibleItem + visibleItemCount == totalItemCount - 2 && !isOver) { //预加载
                        // Trace: with 20 rows loaded, firstVisibleItem 12 and 6 visible gives 18
                        // == 20 - 2. The offset then moves from 10 to 20, and the next ten rows
                        // are appended. Once isOver is set, no further queries run.
                        mOffset += 10;
                        mMessageList.addAll(getMessageList(mOffset));
                        mAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Queries messages for the saved user id, newest createTime first, up to 10 rows starting at
     * offset. Setting isOver is a side effect. With 23 stored messages, offsets 0 and 10 return 10
     * each and offset 20 returns 3, which sets it. With exactly 20, a query at offset 20 returns
     * none and sets it then.
     */
    private List<UserMessage> getMessageList(int offset) {
        List<UserMessage> messageList =  DataSupport
                .where("userId = ?", getCenter().getUserInfoFromSharePre().getId())
                .order("createTime desc")
                .limit(10)
                .offset(offset)
                .find(UserMessage.class);
        if (messageList.size() < 10) { //是否结束加载
            isOver = true;
        }
        return messageList;
    }

    /**
     * Posts an empty JSON body with the token in the query string. Errors are logged and shown. On code
     * 1 the fetched user's role is passed to BackActivity.
     */
    protected void getLaborUser(final String userId)
    {
        String baseUrl = "https://service.example/svc/gwn/s/user/getById";
        // userId is the message's objectId and is sent as the id parameter, alongside the current
        // project id.
        String url = baseUrl + String.format("?token=%s&id=%s&projectId=%s",
                getCenter().getUserTokenFromSharePre(),
                userId,
                getCenter().getProjectId());

        String json = "{}";

        OkHttpClientManager.postAsyn(url, json, new OkHttpClientManager.ResultCallback<HttpResult>() {

            @Override
            public void onError(Request request, Exception e)
            {
                Log.d("tagg", e.toString());
                // Failures only log and show a toast; nothing is retried and no screen opens.
                Toast.makeText(MsgActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(HttpResult response)
            {
                if (response.getCode() == 1)
                {
                    String baseUrl = "https://service.example/svc/gwn/s/user/getById";
                    String url = baseUrl + String.format("?id=%s&projectId=%s",
                            userId,
                            getCenter().getProjectId());
                    Log.d("tagg", url);

                    // The role comes from the user in the response, not from the logged-in user.
                    BackActivity.launchMe(getActivity(), null, response.getUser().getUserRole());
                }
            }
        });
    }


    @Override
    public Integer getNameResId() {
        return R.string.title_msg;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_msg;
    }


    /**
     * Checks roles in a fixed order and opens the first matching screen at the given tab index,
     * with the given titles and heading. Labor leaders and labor users open a screen only when
     * TypeUtil.hasEnter is true. A user who matches no branch gets nothing.
     */
    private void launchActivity(User user, int position, String[] tabTitles, String nameText) {
        if (TypeUtil.isConstructionCompany(user) || TypeUtil.isConstructionCompanyUser(user)) {
            ConsCompanyDetailActivity
                    .launchMe(getActivity(), null, position, tabTitles, nameText);
        } else if (TypeUtil.isOtherConstructionCompany(user)) {
            // Other construction companies pass their project company info inside WorkData.
            WorkData workData = new WorkData();
            workData.setProjectCompany(user.getProjectCompanyInfo());
            ProjectLaborCompanyActivity.launchMe(getActivity(), null, position, workData, true, tabTitles, nameText);
        } else if (TypeUtil.isLaborCompany(user) || TypeUtil.isLaborCompanyUser(user)) {
            // Labor companies build a ProjectLaborCompany from the leader info on the user,
            // including its labor company and that company's id.
            WorkData workData = new WorkData();
            ProjectLaborCompany laborCompany = new ProjectLaborCompany();
            laborCompany.setLaborLeader(user.getProjectLaborLeaderInfo());
            laborCompany.setLaborCompany(user.getProjectLaborLeaderInfo().getLaborCompany());
            laborCompany.setLaborCompanyId(user.getProjectLaborLeaderInfo().getLaborCompany().getId());
            workData.setProjectLaborCompany(laborCompany);
            LaborLeaderDetailActivity.launchMe(getActivity(), null, position, workData, true, tabTitles, nameText);
        } else if (TypeUtil.isLaborLeader(user)) {
            if (TypeUtil.hasEnter(user)) {
                //相应的进入项目信息
                WorkData workData = new WorkData();
                workData.setUserProjectRole(user.getUserRole());
                LaborDetailActivity
                        .launchMe(getActivity(), null, position, workData, true, tabTitles, nameText);
            }

        } else if (TypeUtil.isLabor(user)) {
            if (TypeUtil.hasEnter(user)) {
                WorkData workData = new WorkData();
                workData.setUserProjectRole(user.getUserRole());
                DetailActivity.launchMe(getActivity(), null, position, user.getId()
                        , true, workData, tabTitles, ProjectContractType.LABORLEADER_LABOR.toString(),
                        true, nameText);
            }
        }
    }


    /**
     * 通过msg.type 获取相应的图标
     */
    private int getTypeResId(String type) {
        // Matches the type string against each listed type's toString in turn. An unknown or null
        // type gets the system icon.
        for (UserMessageType item : mTypeList) {
            if (item.toString().equals(type)) {
                return item.getResId();
            }
        }
        return R.drawable.icon_msg_system;
    }

    /**
     * Registers the seven types that have their own icons. It is called once from initView; a
     * second call would only add duplicates, which the first-match search ignores.
     */
    private void initTypeList() {
        mTypeList.add(UserMessageType.DEFAULT);
        mTypeList.add(UserMessageType.LEAVE);
        mTypeList.add(UserMessageType.LEAVE_FINISH);
        mTypeList.add(UserMessageType.LIVE_PAY);
        mTypeList.add(UserMessageType.SIGN);
        mTypeList.add(UserMessageType.SIGN_CONFIRM);
        mTypeList.add(UserMessageType.SIGN_FINISH);
    }


    /**************************************** 跳转　****************************************/

    public static void launchMe(Activity fromActivity, Integer requestCode) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, MsgActivity.class);
        // A null requestCode falls back to a fixed default code.
        fromActivity.startActivityForResult(intent, requestCode != null ? requestCode : 33605);
    }


    /**
     * Reads mMessageList at call time, so appending and then calling notifyDataSetChanged is
     * enough to show new pages. getItem and getItemId return placeholders, and the click handler
     * does not use them.
     */
    private class MsgAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return mMessageList.size();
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
            UserMessage message = mMessageList.get(position);
            ViewHolder holder;

            // The three child views are inflated and cached only for a new row; recycled rows
            // reuse the holder stored in the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(MsgActivity.this.getActivity(), R.layout.listview_item_msg_list, null);
                holder.date = (TextView) convertView.findViewById(R.id.tv_date);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_msg);
                holder.msg = (TextView) convertView.findViewById(R.id.tv_msg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // All fields are set on every call, because a recycled view still shows the previous
            // row's values.
            holder.icon.setImageResource(getTypeResId(message.getType()));
            holder.msg.setText(message.getContent());
            // Creation time is shown as year-month-day hour:minute.
            holder.date.setText(DateUtils.getDateFormat("yyyy-MM-dd HH:mm", message.getCreateTime()));

            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView msg;
            TextView date;
        }
    }
}
