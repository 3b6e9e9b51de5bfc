/*
 * Binds an expandable list in which each group is one role type from mTypes and each child is a
 * WorkData row taken from mLabors under that type. getChildView inflates the row layout chosen by
 * the fixed WorkType mType, fills the avatar, name and phone parts shared by every layout, and
 * then hands the row to one filler per work type: temporary salary, monthly wages, attendance
 * review, contract, safety and personnel. In every filler the first child of group 0 is the top
 * row, which gets aggregate figures instead of personal ones. Buttons on the rows open dialogs
 * that post asynchronous requests carrying the stored token and project id. A successful response
 * reloads the host fragment's data, but only when mFragment is of the matching fragment class.
 */
package com.pelretor.lwb.modules.work.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretor.lwb.Behaviors;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.project.Project;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleStatus;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleType;
import com.pelretor.lwb.bean.ne.work.TempSalaryType;
import com.pelretor.lwb.bean.ne.work.UserSignLogType;
import com.pelretor.lwb.bean.ne.work.UserSignMonth;
import com.pelretor.lwb.bean.ne.work.UserSignMonthStatus;
import com.pelretor.lwb.bean.ne.work.UserSignType;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.bean.ne.work.WorkReview;
import com.pelretor.lwb.bean.ne.work.WorkReviewStatus;
import com.pelretor.lwb.bean.ne.work.WorkType;
import com.pelretor.lwb.modules.work.fragment.PersonGroupFragment;
import com.pelretor.lwb.modules.work.fragment.SignFragment;
import com.pelretor.lwb.modules.work.fragment.TempSalaryFragment;
import com.pelretor.lwb.modules.work.fragment.WageFragment;
import com.pelretor.lwb.view.CommomDialog;
import com.pelretor.util.Arith;
import com.pelretor.util.DateUtils;
import com.pelretor.util.ImageLoader;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.pelretor.util.TypeUtil;
import com.squareup.okhttp.Request;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * The constructors store the caller's map and list as they are, and the count methods read them
 * again on every call. Every type listed in mTypes must therefore have a list in mLabors; if one
 * is missing, getChildrenCount and getChildView get null from the map lookup.
 */
public class LaborAdapter extends BaseExpandableListAdapter {
    /**
     * Keeps the title view of a group row so that a recycled row does not need findViewById again.
     */
    class ParentViewHolder {
        TextView title;
    }

    /**
     * One holder class serves all six child layouts. findViewById returns null for any id that the
     * inflated layout lacks, so each layout fills only the fields it actually contains. Code
     * written for one WorkType must not use views that belong only to another type's layout.
     */
    class ChildViewHolder {
        // shared by all item layouts
        TextView back, count, name, status, allCount;
        ImageView head, phone;

        /**
         * Shown only by the personnel filler, which uses it for the date the member entered the
         * project.
         */
        TextView enter_time;
        /**
         * signNum holds the "本人状态" line of an attendance row. signInstead and groupSign are
         * buttons that the review fillers show or hide.
         */
        TextView signNum, signInstead, groupSign;
        /**
         * The clickable icon that confirms a pending work review. It is shown only by
         * setLeaderEnsureBtn.
         */
        ImageView ensure;
        /**
         * Serves as a plain status label in the review rows, and as a clickable button in the
         * temporary salary and wage rows through the listener installed by setEnsure.
         */
        TextView ensureText;

        // for temp_salary
        TextView receive, grant;

        // for safe
        ImageView done;

        // for sign
        TextView unsureCount, ensureCount, groupCount, personCount, ensureStatus;

        // for wage
        TextView wages, wagesMe, total, totalWages;
    }

    /**
     * Called when the group-sign button on the attendance top row is clicked, provided a listener
     * is set and the stored project has the attendance system enabled.
     */
    public interface OnGroupSignClickListener {
        void onGroupSignClick();
    }

    /**
     * Holds the most recent leave-application dialog so that applyBack can dismiss it. Each call
     * to showApplyBackDialog replaces it.
     */
    private CommomDialog mCommomDialog;
    /**
     * Maps each role type to its child rows. Positions are always resolved through mTypes, so the
     * map's own key order does not set the group order.
     */
    private LinkedHashMap<UserProjectRoleType, List<WorkData>> mLabors;
    /**
     * Sets the group order. Index 0 decides whether the top row belongs to a top leader, and index
     * 1 is checked for GROUP_LEADER before a top leader may submit monthly wages.
     */
    private List<UserProjectRoleType> mTypes;
    private Context mContext;
    /**
     * Gates the action controls: the grant button, the leave button, the review confirm icon, the
     * group-sign button and the enabled wage submit button.
     */
    private boolean mIsUser;
    /**
     * Assigned only in the constructors. Because it never changes, every recycled row already has
     * the layout that its filler expects.
     */
    private WorkType mType;
    /**
     * The host fragment. The five-argument constructor leaves it null, and then every instanceof
     * test in the callbacks is false, so no reload happens.
     */
    private Fragment mFragment;

    private OnGroupSignClickListener mListener;

    /**
     * Use this constructor when request callbacks must reload the host fragment's list.
     */
    public LaborAdapter(Context context, LinkedHashMap<UserProjectRoleType, List<WorkData>> labors,
            List<UserProjectRoleType> types, boolean isUser, WorkType type, Fragment fragment) {
        mLabors = labors;
        mTypes = types;
        mContext = context;
        mIsUser = isUser;
        mType = type;
        mFragment = fragment;
    }

    /**
     * mFragment stays null here, so callbacks never reach a fragment reload method.
     */
    public LaborAdapter(Context context, LinkedHashMap<UserProjectRoleType, List<WorkData>> labors,
            List<UserProjectRoleType> types, boolean isUser, WorkType type) {
        mLabors = labors;
        mTypes = types;
        mContext = context;
        mIsUser = isUser;
        mType = type;
    }

    /**
     * Only the group-sign click on the attendance top row reads this listener. If it was never
     * set, that click does nothing.
     */
    public void setOnGroupSignClickListener(OnGroupSignClickListener listener) {
        mListener = listener;
    }

    /**
     * Returns one group for each role type in mTypes.
     */
    @Override
    public int getGroupCount() {
        return mTypes.size();
    }

    /**
     * Returns the size of the list that mLabors holds under the role type at this group position.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return mLabors.get(mTypes.get(groupPosition)).size();
    }

    /**
     * Returns null. The views find their data from the positions through mTypes and mLabors, not
     * through getGroup or getChild.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * Every id is 0 and hasStableIds returns false, so the list does not rely on ids to track
     * rows.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Uses the usual holder recycling: inflate and tag the view only when convertView is null,
     * otherwise read the cached holder back from the tag.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_labors_parent, parent, false);
            holder = new ParentViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ParentViewHolder) convertView.getTag();
        }
        // When mTypes is empty the title is not set, and a recycled header keeps the text it had
        // before.
        if (mTypes != null && mTypes.size() > 0) {
            holder.title.setText(mTypes.get(groupPosition).getName());
        }
        return convertView;
    }

    /**
     * Returning true lets every child row receive selection and click events from the list.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Reads the row's data first. It inflates and wires a new holder only for a fresh view, and
     * then runs the shared filler and the type filler on every bind, including binds of recycled
     * rows.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        WorkData data = mLabors.get(mTypes.get(groupPosition)).get(childPosition);
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            // The layout follows mType alone. A WorkType with no case here leaves convertView
            // unassigned.
            switch (mType) {
                case tempSalary:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_temp_salary_for_labor,
                            parent, false);
                    break;
                case userSignMonth:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_wage, parent, false);
                    break;
                case workReview:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_sign, parent, false);
                    break;
                case contract:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_contract, parent, false);
                    break;
                case safe:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_safe_group, parent,
                            false);
                    break;
                case person:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_person_group, parent,
                            false);
                    break;
                default:
                    break;
            }

            // Every id is looked up whatever the layout is. Ids the layout does not contain leave
            // their holder fields null.
            holder.back = (TextView) convertView.findViewById(R.id.btn_back);
            holder.signInstead = (TextView) convertView.findViewById(R.id.btn_sign_instead);
            holder.groupSign = (TextView) convertView.findViewById(R.id.tv_group_sign);
            holder.grant = (TextView) convertView.findViewById(R.id.tv_grant);

            holder.head = (ImageView) convertView.findViewById(R.id.iv_head);

            holder.phone = (ImageView) convertView.findViewById(R.id.iv_phone);

            holder.receive = (TextView) convertView.findViewById(R.id.tv_receive);

            holder.allCount = (TextView) convertView.findViewById(R.id.tv_count_all);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.enter_time = (TextView) convertView.findViewById(R.id.tv_enter_time);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);

            holder.done = (ImageView) convertView.findViewById(R.id.iv_done);

            holder.signNum = (TextView) convertView.findViewById(R.id.tv_sign_num);
            holder.ensure = (ImageView) convertView.findViewById(R.id.iv_ensure);
            holder.ensureText = (TextView) convertView.findViewById(R.id.tv_ensure);
            holder.ensureStatus = (TextView) convertView.findViewById(R.id.tv_ensure_status);
            holder.ensureCount = (TextView) convertView.findViewById(R.id.tv_sign_ensure_count);
            holder.personCount = (TextView) convertView.findViewById(R.id.tv_sign_count);
            holder.unsureCount = (TextView) convertView.findViewById(R.id.tv_sign_unsure_count);
            holder.groupCount = (TextView) convertView.findViewById(R.id.tv_sign_group_count);

            holder.wages = (TextView) convertView.findViewById(R.id.tv_wages);
            holder.wagesMe = (TextView) convertView.findViewById(R.id.tv_wages_me);
            holder.total = (TextView) convertView.findViewById(R.id.tv_total);
            holder.totalWages = (TextView) convertView.findViewById(R.id.tv_wages_total);
            // The holder is stored in the view's tag so that later binds of this recycled view can
            // reuse it.
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Both fillers run on every bind. Any view state that one branch changes (text,
        // visibility, listener) has to be set again by the other branches, or a recycled row shows
        // the state of its previous row.
        initCommonParts(holder, data, groupPosition, childPosition);
        initDifferentParts(holder, data, groupPosition, childPosition);
        return convertView;
    }

    /**
     * Fills the parts every layout shares: the avatar first, then the name line and the phone
     * button.
     */
    private void initCommonParts(ChildViewHolder holder, final WorkData data, int groupPosition, int childPosition) {

        initHead(holder, data);
        initName(holder, data, groupPosition, childPosition);
    }

    /**
     * Makes the avatar visible and asks ImageLoader to load the row's header URL into it.
     */
    private void initHead(ChildViewHolder holder, WorkData data) {
        holder.head.setVisibility(View.VISIBLE);
        ImageLoader.load(mContext, data.getHeaderUrl(), holder.head);
    }

    /**
     * The first child of the first group is the labor leader; leaders also show their group name.
     */
    private void initName(ChildViewHolder holder, WorkData data, int groupPosition, int childPosition) {
        // The labor-leader top row takes its name and phone number from the project labor leader
        // record rather than from the user project role. The other rows read both from
        // getUserProjectRole.
        if (groupPosition == 0 && childPosition == 0 && data.getProjectLaborLeader() != null) {
            holder.name.setText(data.getProjectLaborLeader().getLaborLeader().getName());
            makePhoneCall(data.getProjectLaborLeader().getLaborLeader().getMobile(), holder);
        } else if (mTypes.get(groupPosition).equals(UserProjectRoleType.TOP_LEADER)
                || mTypes.get(groupPosition).equals(UserProjectRoleType.GROUP_LEADER)
                || mTypes.get(groupPosition).equals(UserProjectRoleType.TOP_LEADER_GROUP)) {
            // Rows in the three leader groups add a non-empty group name in parentheses. For
            // example, user name U with group name G shows "U(G)". An empty group name shows only
            // the user name.
            if (data.getUserProjectRole() != null && !TextUtils.isEmpty(data.getUserProjectRole().getGroupName())) {
                holder.name.setText(data.getUserProjectRole().getUserName()
                        + String.format("(%s)", data.getUserProjectRole().getGroupName()));

            } else {

                holder.name.setText(data.getUserProjectRole().getUserName());
            }
            makePhoneCall(data.getUserProjectRole().getUserMobile(), holder);
        } else {
            // Rows in every other group show only the user name.
            holder.name.setText(data.getUserProjectRole().getUserName());
            makePhoneCall(data.getUserProjectRole().getUserMobile(), holder);
        }
    }

    /**
     * Shows the phone icon and installs a new listener on every bind. The listener captures this
     * row's number, so a recycled row always dials its current person.
     */
    private void makePhoneCall(final String mobile, ChildViewHolder holder) {
        holder.phone.setVisibility(View.VISIBLE);
        holder.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Behaviors.callPhone(mContext, mobile);
            }
        });
    }

    /**
     * Sends the row to the filler for the adapter's WorkType. The cases match the layout switch in
     * getChildView.
     */
    private void initDifferentParts(ChildViewHolder holder, WorkData data, int groupPosition, int childPosition) {
        switch (mType) {
            case tempSalary:
                getTempSalaryView(holder, data, groupPosition, childPosition);
                break;
            case userSignMonth:
                getUserSignMonthView(holder, data, groupPosition, childPosition);
                break;
            case workReview:
                getWorkReviewView(holder, data, groupPosition, childPosition);
                break;
            case contract:
                getContractView(holder, data, groupPosition, childPosition);
                break;
            case safe:
                getSafeView(holder, data, groupPosition, childPosition);
                break;
            case person:
                getPersonView(holder, data, groupPosition, childPosition);
                break;
            default:
                break;
        }
    }

    /**
     * The top row shows the leader's totals and hides the grant label. Other rows show the grant
     * label only when mIsUser is true, and then show leader or worker totals depending on the
     * row's first role type.
     */
    private void getTempSalaryView(ChildViewHolder holder, final WorkData data, int groupPosition, int childPosition) {

        if (groupPosition == 0 && childPosition == 0 && data.getProjectLaborLeader() != null) {
            setLeaderTempSalary(data, holder);
            holder.ensureText.setVisibility(View.GONE);
        } else if (groupPosition == 0 && childPosition == 0
                && (mTypes.get(0).equals(UserProjectRoleType.TOP_LEADER) || mTypes.get(0).equals(
                        UserProjectRoleType.TOP_LEADER_GROUP))) {

            setLeaderTempSalary(data, holder);
            holder.ensureText.setVisibility(View.GONE);
        } else {
            if (mIsUser) {
                holder.ensureText.setVisibility(View.VISIBLE);
            } else {
                holder.ensureText.setVisibility(View.GONE);
            }

            // The click handler is installed even when the label is hidden. A hidden view receives
            // no clicks.
            holder.ensureText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The amount dialog checks its input when confirmed. Empty input and anything
                    // that is not all digits (for example "12.5" or "-3" fails [0-9]+) only show a
                    // toast. Otherwise it grants the amount to this row's user. The AlertDialog
                    // closes either way, so invalid input means the dialog must be opened again.
                    View view = View.inflate(mContext, R.layout.edittext, null);
                    final EditText et = (EditText) view.findViewById(R.id.et);
                    et.setHint("请输入生活费金额");
                    new AlertDialog.Builder(mContext).setView(view)
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (TextUtils.isEmpty(et.getText().toString())) {
                                        Behaviors.toastMessage(mContext, "请输入金额", null);
                                    } else if (!et.getText().toString().matches("[0-9]+")) {
                                        Behaviors.toastMessage(mContext, "请输入纯数字", null);
                                    } else {
                                        grantTempSalary(data.getUserProjectRole().getUserId(), et.getText().toString());
                                    }
                                }
                            }).setNegativeButton("取消", null).show();
                }
            });
            // Decides whether the row is a group leader from the first entry of getTypeList, so a
            // role that is present must have a non-empty type list.
            if (data.getUserProjectRole() != null
                    && UserProjectRoleType.GROUP_LEADER.equals(data.getUserProjectRole().getTypeList().get(0))) {

                setLeaderTempSalary(data, holder);
            } else {
                setLaborTempSalary(data, holder);
            }
        }
    }

    /**
     * Worker rows hide the grant total and show only the received total, or 0 when there are no
     * role statistics.
     */
    private void setLaborTempSalary(WorkData data, ChildViewHolder holder) {
        holder.grant.setVisibility(View.GONE);
        if (data.getRoleStatic() == null) {
            holder.receive.setText(String.format("项目累计收到金额：%s元", 0));
        } else {
            holder.receive.setText(String.format("项目累计收到金额：%s元", data.getRoleStatic().getTotalReceiveTempSalary()));
        }
    }

    /**
     * Leader rows show both the total paid out and the total received. Each falls back to 0 when
     * getRoleStatic is null.
     */
    private void setLeaderTempSalary(final WorkData data, ChildViewHolder holder) {
        holder.grant.setVisibility(View.VISIBLE);
        if (data.getRoleStatic() != null) {

            holder.grant.setText(String.format("项目累计发放金额：%s元",
                    data.getRoleStatic() == null ? 0 : data.getRoleStatic().getTotalPayTempSalary()));
            holder.receive.setText(String.format("项目累计收到金额：%s元",
                    data.getRoleStatic() != null ? data.getRoleStatic().getTotalReceiveTempSalary() : 0));
        } else {
            holder.grant.setText(String.format("项目累计发放金额：%s元", 0));
            holder.receive.setText(String.format("项目累计收到金额：%s元", 0));
        }
    }

    /**
     * Grants living expenses to the given user, paid by the labor leader or the current user.
     */
    private void grantTempSalary(String userId, String amt) {
        // Picks the payer. When TypeUtil reports the stored user as a labor leader user, the payer
        // is that user's laborLeaderId; otherwise it is the user's own id.
        String fromUserId;
        if (TypeUtil.isLaborLeaderUser(AppApplication.getInstance().getCenters().getPreferenceCenter()
                .getUserInfoFromSharePre())) {
            fromUserId = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre()
                    .getLaborLeaderId();
        } else {

            fromUserId = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre()
                    .getId();
        }
        // Everything travels in the query string: token, project id, payer, recipient, the
        // LIVING_EXPENSES type and the amount, which the dialog has already limited to digits. The
        // body is an empty JSON object.
        OkHttpClientManager.postAsyn(
                "https://service.example/lwbaoproSvc/gwn/s/tempSalary/create"
                        + String.format("?token=%s&projectId=%s&fromUserId=%s&toUserId=%s&type=%s&amt=%s",
                                AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                                AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(),
                                fromUserId, userId, TempSalaryType.LIVING_EXPENSES.toString(), amt), "{}",
                new OkHttpClientManager.ResultCallback<HttpResult>() {

                    // Failures show a toast. The list is only reloaded on code 1 and only when the
                    // host is a TempSalaryFragment.
                    @Override
                    public void onError(Request request, Exception e) {
                        T.showShort("发放失败");
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            if (mFragment instanceof TempSalaryFragment) {
                                ((TempSalaryFragment) mFragment).initTempSalaryData();
                            }

                        } else {
                            T.showShort("发放失败");
                        }
                    }
                });

    }

    /**
     * Status and enter time are hidden first so that a recycled row cannot keep the values of its
     * previous row. The branches below show them again where they apply.
     */
    private void getPersonView(ChildViewHolder holder, final WorkData data, int groupPosition, int childPosition) {
        holder.status.setVisibility(View.GONE);
        holder.enter_time.setVisibility(View.GONE);

        // New members and members whose entry is still being applied for get no enter date.
        // Everyone else with a role shows the enter time, passed to new Date as epoch milliseconds
        // and formatted as yyyy-MM-dd.
        if (UserProjectRoleStatus.NEW.getName().equals(data.getStatusName())
                || (UserProjectRoleStatus.ENTER_APPLY.getName().equals(data.getStatusName()))) {
            holder.enter_time.setVisibility(View.GONE);
        } else {
            if (data.getUserProjectRole() != null) {
                holder.enter_time.setText("进场时间:"
                        + new SimpleDateFormat("yyyy-MM-dd").format(new Date(data.getUserProjectRole().getEnterTime())));
                holder.enter_time.setVisibility(View.VISIBLE);
            }
        }

        // Members who have left are shown in orange with their leave date when a role exists. A
        // pending leave application shows only the status name.
        if (UserProjectRoleStatus.LEAVE.getName().equals(data.getStatusName())) {
            holder.status.setTextColor(mContext.getResources().getColor(R.color.orange_tabs));
            if (data.getUserProjectRole() != null) {
                holder.status.setText(data.getStatusName() + ":"
                        + new SimpleDateFormat("yyyy-MM-dd").format(new Date(data.getUserProjectRole().getLeaveTime())));
            } else {
                holder.status.setText(data.getStatusName());
            }
            holder.status.setVisibility(View.VISIBLE);
        } else if (UserProjectRoleStatus.LEAVE_APPLY.getName().equals(data.getStatusName())) {
            holder.status.setText(data.getStatusName());
            holder.status.setVisibility(View.VISIBLE);
        }

        // The top row shows present and total counts. For example, enterLaborCnt 8 and laborCnt 10
        // give "在场人数:8/10人". Its leave button is hidden.
        if (groupPosition == 0 && childPosition == 0 && data.getProjectLaborLeader() != null
                && data.getRoleStatic() != null) {
            holder.allCount.setText("在场人数:" + data.getRoleStatic().getEnterLaborCnt() + "/"
                    + data.getRoleStatic().getLaborCnt() + "人");
            holder.back.setVisibility(View.GONE);
        } else if (groupPosition == 0 && childPosition == 0
                && (mTypes.get(0).equals(UserProjectRoleType.TOP_LEADER) || mTypes.get(0).equals(
                        UserProjectRoleType.TOP_LEADER_GROUP)) && data.getRoleStatic() != null) {
            holder.allCount.setText("在场人数:" + data.getRoleStatic().getEnterLaborCnt() + "/"
                    + data.getRoleStatic().getLaborCnt() + "人");
            holder.back.setVisibility(View.GONE);
        } else {
            // Only members whose status is ENTER get the leave button, and only when mIsUser is
            // true. Clicking it asks for confirmation before any request is sent.
            if (UserProjectRoleStatus.ENTER.equals(data.getStatus()) && mIsUser) {
                holder.back.setVisibility(View.VISIBLE);

                holder.back.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showApplyBackDialog(data);

                    }
                });
            } else {
                holder.back.setVisibility(View.GONE);
            }
            // Group leader rows with statistics show their team's present and total counts. Other
            // rows show their work post, or only the label when the post name is empty.
            if (data.getUserProjectRole() != null
                    && UserProjectRoleType.GROUP_LEADER.equals(data.getUserProjectRole().getTypeList().get(0))
                    && data.getRoleStatic() != null) {
                holder.allCount.setText("在场人数:" + data.getRoleStatic().getEnterLaborCnt() + "/"
                        + data.getRoleStatic().getLaborCnt() + "人");
            } else {
                if (data.getUserProjectRole() != null && TextUtils.isEmpty(data.getUserProjectRole().getWorkPostName())) {
                    holder.allCount.setText("工种:");
                } else if (data.getUserProjectRole() != null) {
                    holder.allCount.setText("工种:" + data.getUserProjectRole().getWorkPostName());
                }
                holder.count.setText("");
            }

        }
    }

    /**
     * Confirming calls applyBack for this row. Cancelling sends nothing.
     */
    private void showApplyBackDialog(final WorkData data) {
        mCommomDialog = new CommomDialog(mContext, R.style.dialog, "是否申请退场", new CommomDialog.OnCloseListener() {

            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    applyBack(data);
                }
            }
        });
        mCommomDialog.show();
    }

    /**
     * Posts a leave application for the row's user id, with the token and project id in the query
     * string.
     */
    private void applyBack(WorkData data) {
        OkHttpClientManager.postAsyn(
                "https://service.example/lwbaoproSvc/gwn/s/leave/apply"
                        + String.format("?token=%s&projectId=%s&userId=%s", AppApplication.getInstance().getCenters()
                                .getPreferenceCenter().getUserTokenFromSharePre(), AppApplication.getInstance()
                                .getCenters().getPreferenceCenter().getProjectId(), data.getUserId()), "{}",
                new BaseResultCallback<HttpResult>() {

                    @Override
                    public void onResponse(HttpResult response) {
                        // Success reloads the personnel list, but only when the host is a
                        // PersonGroupFragment.
                        if (response.getCode() == 1) {
                            if (mFragment instanceof PersonGroupFragment) {
                                ((PersonGroupFragment) mFragment).initPersonData();
                            }

                        } else if (response.getCode() == -78) {
                            T.showShort("下级劳务工或班组长还没有退场");
                        } else {
                            T.showShort(response.getCode() + "");
                        }
                    }
                });
        // This runs as soon as postAsyn returns, so the dialog closes before the response arrives.
        if (mCommomDialog != null) {
            mCommomDialog.dismiss();
        }
    }

    /**
     * The top row hides the status line and shows present and total counts. Other rows show the
     * status line, with counts only for group leaders. This filler checks the role through
     * getType(), while the other fillers use the first entry of getTypeList().
     */
    private void getSafeView(ChildViewHolder holder, WorkData data, int groupPosition, int childPosition) {
        if (groupPosition == 0 && childPosition == 0 && data.getProjectLaborLeader() != null
                && data.getRoleStatic() != null) {
            holder.status.setVisibility(View.GONE);
            holder.allCount.setText("在场人数:" + data.getRoleStatic().getEnterLaborCnt() + "/"
                    + data.getRoleStatic().getLaborCnt() + "人");
        } else if (groupPosition == 0 && childPosition == 0
                && (mTypes.get(0).equals(UserProjectRoleType.TOP_LEADER) || mTypes.get(0).equals(
                        UserProjectRoleType.TOP_LEADER_GROUP)) && data.getRoleStatic() != null) {
            holder.status.setVisibility(View.GONE);
            holder.allCount.setText("在场人数:" + data.getRoleStatic().getEnterLaborCnt() + "/"
                    + data.getRoleStatic().getLaborCnt() + "人");
        } else {
            holder.status.setVisibility(View.VISIBLE);
            if (data.getUserProjectRole() != null
                    && UserProjectRoleType.GROUP_LEADER.equals(data.getUserProjectRole().getType())
                    && data.getRoleStatic() != null) {
                holder.allCount.setText("在场人数:" + data.getRoleStatic().getEnterLaborCnt() + "/"
                        + data.getRoleStatic().getLaborCnt() + "人");
            } else {
                holder.allCount.setText("");
                holder.count.setText("");
            }
        }

        // The done icon is shown only when role statistics exist and getThreeEducationStatus
        // returns exactly 4. Any other value, or no statistics, hides it.
        holder.done.setVisibility(View.VISIBLE);
        if (data.getRoleStatic() != null && data.getRoleStatic().getThreeEducationStatus() == 4) {
            holder.done.setImageResource(R.drawable.done);
            holder.done.setVisibility(View.VISIBLE);
        } else {
            holder.done.setVisibility(View.GONE);
        }
    }

    /**
     * The top row shows how many members confirmed their contract against the total. For example,
     * confirmContractUserCnt 3 and laborCnt 5 give "双方确认:3/5人".
     */
    private void getContractView(ChildViewHolder holder, WorkData data, int groupPosition, int childPosition) {
        if (groupPosition == 0 && childPosition == 0 && data.getProjectLaborLeader() != null
                && data.getRoleStatic() != null) {
            holder.status.setVisibility(View.GONE);
            holder.allCount.setText("双方确认:" + data.getRoleStatic().getConfirmContractUserCnt() + "/"
                    + data.getRoleStatic().getLaborCnt() + "人");
        } else if (groupPosition == 0 && childPosition == 0
                && (mTypes.get(0).equals(UserProjectRoleType.TOP_LEADER) || mTypes.get(0).equals(
                        UserProjectRoleType.TOP_LEADER_GROUP)) && data.getRoleStatic() != null) {

            holder.status.setVisibility(View.GONE);
            holder.allCount.setText("双方确认:" + data.getRoleStatic().getConfirmContractUserCnt() + "/"
                    + data.getRoleStatic().getLaborCnt() + "人");
        } else {
            holder.status.setVisibility(View.VISIBLE);
            // Group leader rows show both the team count and their own contract status. Other rows
            // with statistics show only their status, with the count views cleared.
            if (data.getUserProjectRole() != null
                    && UserProjectRoleType.GROUP_LEADER.equals(data.getUserProjectRole().getTypeList().get(0))
                    && data.getRoleStatic() != null) {
                holder.allCount.setText("双方确认:" + data.getRoleStatic().getConfirmContractUserCnt() + "/"
                        + data.getRoleStatic().getLaborCnt() + "人");
                setContractStatus(holder, data.getRoleStatic().getProjectContractStatus());
            } else if (data.getRoleStatic() != null) {
                setContractStatus(holder, data.getRoleStatic().getProjectContractStatus());

                holder.allCount.setText("");

                holder.count.setText("");
            }

        }
    }

    /**
     * @param holder
     * @param id contract status: 0 unconfirmed, 1 waiting for the superior, 2 confirmed by both
     */
    private void setContractStatus(ChildViewHolder holder, int id) {

        // Maps the status code to a label and a color, using the codes listed in the method's doc
        // comment. A value outside 0 to 2 changes neither.
        switch (id) {
            case 0:
                holder.status.setText("本人未确认");
                holder.status.setTextColor(mContext.getResources().getColor(R.color.gray_dark));
                break;

            case 1:
                holder.status.setText("等待上级确认");
                holder.status.setTextColor(mContext.getResources().getColor(R.color.lwb_blue_light));
                break;
            case 2:
                holder.status.setText("双方已确认");
                holder.status.setTextColor(mContext.getResources().getColor(R.color.contract_done));
                break;

            default:
                break;
        }
    }

    /**
     * ensureText is made visible on every bind because setLeaderEnsureBtn and the other review
     * helpers hide it. The top row uses the top-leader wage path, group leaders use the non-top
     * leader path, and everyone else uses the personal wage path.
     */
    private void getUserSignMonthView(ChildViewHolder holder, WorkData data, int groupPosition, int childPosition) {
        holder.ensureText.setVisibility(View.VISIBLE);
        if (groupPosition == 0 && childPosition == 0 && data.getProjectLaborLeader() != null) {
            setLeaderWages(holder, data, true, groupPosition, childPosition);
        } else if (groupPosition == 0 && childPosition == 0
                && (mTypes.get(0).equals(UserProjectRoleType.TOP_LEADER) || mTypes.get(0).equals(
                        UserProjectRoleType.TOP_LEADER_GROUP))) {

            setLeaderWages(holder, data, true, groupPosition, childPosition);
        } else {
            if (data.getUserProjectRole() != null
                    && UserProjectRoleType.GROUP_LEADER.equals(data.getUserProjectRole().getTypeList().get(0))) {
                setLeaderWages(holder, data, false, groupPosition, childPosition);
            } else {

                setWages(holder, data, groupPosition, childPosition);
            }
        }
    }

    /**
     * Sets the action label of a leader's monthly wage record from its status. CONFIRM and FINISH
     * are fixed labels. PUBLISH may offer a confirm button to a top leader. DRAFT may offer a
     * submit button.
     */
    private void setLeaderStatus(ChildViewHolder holder, final UserSignMonth month, boolean isTopLeader,
            int groupPosition, int childPosition, WorkData workData) {
        switch (month.getStatus()) {
            case CONFIRM:
                setEnsure(holder, month, "已确认", 0, mContext.getResources().getColor(R.color.black), null);
                break;
            case PUBLISH:
                // A top leader may confirm a published month when either of two conditions holds.
                // With a project labor leader record, the stored user's company id must equal that
                // leader's labor company id. Without one, the stored user's id must equal the
                // role's laborLeaderId. Anyone else sees "已提交".
                if (isTopLeader) {
                    if (workData.getProjectLaborLeader() != null) {
                        if (AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre()
                                .getCompanyInfo() != null
                                && workData.getProjectLaborLeader().getLaborCompanyId()
                                        .equals(AppApplication.getInstance().getCenters().getPreferenceCenter()
                                                .getUserInfoFromSharePre().getCompanyInfo().getId())) {

                            setEnsure(holder, month, "确认", R.drawable.shape_blue_light_corner3dp, mContext
                                    .getResources().getColor(R.color.white), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // Asks for confirmation first. Only the positive button calls
                                    // doConfirm for this month.
                                    new AlertDialog.Builder(mContext).setMessage("是否确认?").setNegativeButton("取消", null)
                                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    doConfirm(month);
                                                }
                                            }).show();
                                }
                            });
                        } else {
                            setEnsure(holder, month, "已提交", 0,
                                    mContext.getResources().getColor(R.color.black), null);
                        }
                    } else {
                        if (AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre()
                                .getId().equals(workData.getUserProjectRole().getLaborLeaderId())) {

                            setEnsure(holder, month, "确认", R.drawable.shape_blue_light_corner3dp, mContext
                                    .getResources().getColor(R.color.white), new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    new AlertDialog.Builder(mContext).setMessage("是否确认?").setNegativeButton("取消", null)
                                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    doConfirm(month);
                                                }
                                            }).show();
                                }
                            });
                        } else {
                            setEnsure(holder, month, "已提交", 0,
                                    mContext.getResources().getColor(R.color.black), null);
                        }
                    }

                } else {
                    // Non-top leader rows never get a button in PUBLISH state.
                    setEnsure(holder, month, "已提交", 0, mContext.getResources().getColor(R.color.black), null);
                }
                break;
            case FINISH:
                setEnsure(holder, month, "已签收", 0, mContext.getResources().getColor(R.color.black), null);
                break;
            case DRAFT:
                // A draft stays a plain "未提交" label when the row is not the top row, when mIsUser
                // is false, or when TypeUtil reports the stored user as a labor leader user. In
                // all these cases no listener is set.
                User user = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
                if (!isTopLeader || !mIsUser || TypeUtil.isLaborLeaderUser(user)) {
                    setEnsure(holder, month, "未提交", 0, mContext.getResources().getColor(R.color.black), null);
                } else {
                    boolean haveAllPublish = true;
                    // submitting is only allowed once no group leader is still in draft or published state
                    if (mTypes != null && mTypes.size() > 1 && UserProjectRoleType.GROUP_LEADER.equals(mTypes.get(1))) {

                        for (WorkData data : mLabors.get(mTypes.get(1))) {
                            if (UserSignMonthStatus.DRAFT.equals(data.getUserSignMonthStatus())
                                    || UserSignMonthStatus.PUBLISH.equals(data.getUserSignMonthStatus())) {

                                haveAllPublish = false;
                                break;

                            }
                        }
                    } else {
                        haveAllPublish = true;
                    }
                    // The enabled button opens the amount dialog with isLabor false. After the
                    // save, doSave then submits the month through doApply.
                    if (haveAllPublish) {
                        setEnsure(holder, month, "提交", R.drawable.shape_blue_light_corner3dp,
                                mContext.getResources().getColor(R.color.white), new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        showInputMoneyDialog(month, groupPosition, childPosition, false);
                                    }
                                });
                    } else {
                        // The gray button passes a null listener, which removes any click handler
                        // left over from a recycled row.
                        setEnsure(holder, month, "提交", R.drawable.shape_gray_light_corner4dp,
                                mContext.getResources().getColor(R.color.white), null);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * @param holder
     * @param month
     * @param text
     * @param bg background resource, 0 for none
     * @param color
     * @param listener
     */
    private void setEnsure(ChildViewHolder holder, final UserSignMonth month, String text, int bg, int color,
            View.OnClickListener listener) {
        // Sets text, background, color and click handler together, so each call fully replaces the
        // label's previous state. A null listener clears the old handler.
        holder.ensureText.setText(text);
        if (bg == 0) {
            holder.ensureText.setBackground(null);
        } else {

            holder.ensureText.setBackgroundResource(bg);
        }
        holder.ensureText.setTextColor(color);
        holder.ensureText.setOnClickListener(listener);
    }

    /**
     * Uses the same digits-only check as the grant dialog. Valid input goes to doSave with the
     * isLabor flag unchanged, and the flag decides what happens after saving.
     */
    protected void showInputMoneyDialog(final UserSignMonth month, final int groupPosition, final int childPosition,
            final boolean isLabor) {
        View view = View.inflate(mContext, R.layout.edittext, null);
        final EditText et = (EditText) view.findViewById(R.id.et);
        new AlertDialog.Builder(mContext).setView(view).setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TextUtils.isEmpty(et.getText().toString())) {
                    Behaviors.toastMessage(mContext, "请输入金额", null);
                } else if (!et.getText().toString().matches("[0-9]+")) {
                    Behaviors.toastMessage(mContext, "请输入纯数字", null);
                } else {
                    doSave(month, et.getText().toString(), isLabor, groupPosition, childPosition);
                }
            }
        }).setNegativeButton("取消", null).show();
    }

    /**
     * Saves the monthly salary; for a leader the month is then submitted as well.
     */
    protected void doSave(final UserSignMonth month, final String paySalary, final boolean isLabor,
            final int groupPosition, final int childPosition) {
        // The month id goes in the query string and the amount goes in a JSON body. For example,
        // input 3000 sends {"paySalary":"3000"}.
        OkHttpClientManager.postAsyn(
                "https://service.example/lwbaoproSvc/gwn/s/userSignMonth/save"
                        + String.format("?token=%s&id=%s", AppApplication.getInstance().getCenters().getPreferenceCenter()
                                .getUserTokenFromSharePre(), month.getId()),
                String.format("{\"paySalary\":\"%s\"}", paySalary), new OkHttpClientManager.ResultCallback<HttpResult>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        Log.d("LaborAdapter", e.toString());
                        T.showShort("工资保存失败");
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        // A non-1 code does nothing. With isLabor true the wage list is reloaded.
                        // Otherwise the leader month returned in the response, not the month
                        // passed in, is submitted through doApply. The reload requires mFragment
                        // to be non-null.
                        if (response.getCode() == 1) {
                            if (isLabor && mFragment instanceof Fragment) {
                                ((WageFragment) mFragment).initWorkData();
                            } else {
                                doApply(response.getUserSignMonthLaborLeader());

                            }
                        }
                    }
                });
    }

    /**
     * Submits the month identified by its year, month and user id for the stored project. Success
     * reloads the wage list when mFragment is set.
     */
    protected void doApply(UserSignMonth month) {
        OkHttpClientManager.postAsyn(
                "https://service.example/lwbaoproSvc/gwn/s/userSignMonth/apply"
                        + String.format("?token=%s&projectId=%s&year=%s&month=%s&objectId=%s", AppApplication
                                .getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                                AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(),
                                month.getYear(), month.getMonth(), month.getUserId()), "{}",
                new OkHttpClientManager.ResultCallback<HttpResult>() {

                    // Failures show a toast; nothing is reloaded.
                    @Override
                    public void onError(Request request, Exception e) {
                        T.showShort("提交失败");
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1 && mFragment instanceof Fragment) {
                            ((WageFragment) mFragment).initWorkData();

                        }
                    }
                });
    }

    /**
     * Posts the same parameters as doApply to the confirm endpoint. Success reloads the wage list
     * when mFragment is set, and failures show a toast.
     */
    protected void doConfirm(UserSignMonth month) {
        OkHttpClientManager.postAsyn(
                "https://service.example/lwbaoproSvc/gwn/s/userSignMonth/confirm"
                        + String.format("?token=%s&projectId=%s&year=%s&month=%s&objectId=%s", AppApplication
                                .getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                                AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(),
                                month.getYear(), month.getMonth(), month.getUserId()), "{}",
                new OkHttpClientManager.ResultCallback<HttpResult>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        T.showShort("确认失败");
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1 && mFragment instanceof Fragment) {
                            ((WageFragment) mFragment).initWorkData();
                        }
                    }
                });
    }

    /**
     * Personal rows hide the two team totals. With a month record, both amounts are formatted to
     * two decimals, for example 1234.5 becomes "1234.50", and setStatus sets the action label.
     * Without one, slashes are shown and the label is blanked with no listener.
     */
    private void setWages(ChildViewHolder holder, final WorkData data, final int groupPosition, final int childPosition) {
        holder.wagesMe.setVisibility(View.VISIBLE);
        holder.total.setVisibility(View.GONE);
        holder.totalWages.setVisibility(View.GONE);
        if (data.getUserSignMonth() != null) {
            holder.wagesMe.setText(String.format("个人工资累计：%.2f元", data.getUserSignMonth().getTotalReceiveSalary()));
            holder.wages.setText(String.format("本月个人工资：%.2f元", data.getUserSignMonth().getPaySalary()));
            setStatus(holder, data.getUserSignMonth(), groupPosition, childPosition, data);
        } else {
            holder.wages.setText("本月个人工资：/");
            holder.wagesMe.setText("个人工资累计：/");

            setEnsure(holder, data.getUserSignMonth(), "", 0, mContext.getResources().getColor(R.color.black), null);
        }
    }

    /**
     * Leader rows show four amounts. The personal total is received minus paid, computed with
     * Arith.sub; for example, 5000 received and 3000 paid show 2000.00. Here wages and wagesMe
     * hold the total and the month, the reverse of setWages.
     */
    private void setLeaderWages(ChildViewHolder holder, WorkData data, boolean isTopLeader, int groupPosition,
            int childPosition) {
        holder.wagesMe.setVisibility(View.VISIBLE);
        holder.total.setVisibility(View.VISIBLE);
        holder.totalWages.setVisibility(View.VISIBLE);
        if (data.getUserSignMonth() != null) {
            holder.wages.setText(String.format("个人工资累计：%.2f元",
                    Arith.sub( data.getUserSignMonth().getTotalReceiveSalary(),data.getUserSignMonth().getTotalPaySalary())));
            holder.wagesMe.setText(String.format("个人本月工资：%.2f元", data.getUserSignMonth().getPaySalary()));
            holder.total.setText(String.format("班组本月工资：%.2f元", data.getUserSignMonth().getPaySalaryLaborLeader()));
            // The team total uses totalReceiveSalary alone, while the team month uses
            // getPaySalaryLaborLeader.
            holder.totalWages.setText(String.format("班组工资累计：%.2f元", data.getUserSignMonth().getTotalReceiveSalary()));
            setLeaderStatus(holder, data.getUserSignMonth(), isTopLeader, groupPosition, childPosition, data);
        } else {
            holder.wages.setText("个人工资累计：/");

            holder.wagesMe.setText("个人本月工资：/");
            holder.total.setText("班组本月工资：/");
            holder.totalWages.setText("班组工资累计：/");
            setEnsure(holder, data.getUserSignMonth(), "", 0, mContext.getResources().getColor(R.color.black), null);
        }
    }

    /**
     * Sets a worker row's action label from the month status. Only DRAFT can offer a button.
     */
    private void setStatus(ChildViewHolder holder, UserSignMonth month, int groupPosition, int childPosition,
            WorkData data) {
        switch (month.getStatus()) {
            case CONFIRM:
                setEnsure(holder, month, "已确认", 0, mContext.getResources().getColor(R.color.black), null);
                break;
            case PUBLISH:
                setEnsure(holder, month, "已提交", 0, mContext.getResources().getColor(R.color.black), null);
                break;
            case FINISH:
                setEnsure(holder, month, "已签收", 0, mContext.getResources().getColor(R.color.black), null);
                break;
            case DRAFT:
                // The user qualifies either as the row's labor leader, or as someone whose own
                // laborLeaderId equals the row's, meaning another user under the same labor
                // leader.
                User user = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
                // only the worker's own labor leader may fill in the salary
                if (user.getId().equals(data.getLaborLeaderId())
                        || (user.getLaborLeaderId() != null && user.getLaborLeaderId().equals(data.getLaborLeaderId()))) {

                    setEnsure(holder, month, "填写工资", R.drawable.shape_blue_light_corner3dp, mContext.getResources()
                            .getColor(R.color.white), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // isLabor is true, so after saving doSave reloads the list and does
                            // not submit.
                            showInputMoneyDialog(month, groupPosition, childPosition, true);
                        }
                    });
                } else {
                    setEnsure(holder, month, "未提交", 0, mContext.getResources().getColor(R.color.black), null);
                }

                break;

            default:
                break;
        }
    }

    /**
     * The top row, group leader rows and worker rows each fill counts and sign state. Afterwards,
     * members whose role status is neither ENTER nor LEAVE_APPLY have signNum replaced, in blue,
     * by their status name.
     */
    private void getWorkReviewView(ChildViewHolder holder, WorkData data, int groupPosition, int childPosition) {
        if (groupPosition == 0 && childPosition == 0 && data.getProjectLaborLeader() != null) {
            setTopSignNum(holder, data);
        } else if (groupPosition == 0 && childPosition == 0
                && (mTypes.get(0).equals(UserProjectRoleType.TOP_LEADER) || mTypes.get(0).equals(
                        UserProjectRoleType.TOP_LEADER_GROUP))) {
            setTopSignNum(holder, data);
        } else {
            holder.groupSign.setVisibility(View.GONE);
            if (data.getUserProjectRole() != null
                    && UserProjectRoleType.GROUP_LEADER.equals(data.getUserProjectRole().getTypeList().get(0))) {
                setLeaderSignNum(holder, data);
            } else {
                setSignNum(holder, data);
            }
        }
        // The text is read after the branch above has filled it, so ENTER and LEAVE_APPLY rows
        // keep that text and are only recolored gray.
        String orgText = holder.signNum.getText().toString();
        if (data.getUserProjectRole() != null) {
            if (UserProjectRoleStatus.ENTER.equals(data.getUserProjectRole().getStatus())
                    || UserProjectRoleStatus.LEAVE_APPLY.equals(data.getUserProjectRole().getStatus())) {
                holder.signNum.setTextColor(mContext.getResources().getColor(R.color.gray_dark));
                holder.signNum.setText(orgText);
            } else {
                holder.signNum.setTextColor(mContext.getResources().getColor(R.color.lwb_blue));
                holder.signNum.setText("本人状态：" + data.getUserProjectRole().getStatus().getName());
            }
        }
    }

    /**
     * Derives the counts from the review. Workers equal total minus resting, and unconfirmed
     * equals total minus reviewed. For example, total 10, rest 3 and reviewed 6 give 7 working, 3
     * resting and 4 unconfirmed.
     */
    private void setLeaderSignNum(ChildViewHolder holder, final WorkData data) {
        setCountVisibile(holder, View.VISIBLE);
        if (data.getWorkReview() != null) {
            // 劳务班组：
            holder.groupCount.setText(String.format("班组人员：%d人", data.getUserProjectRole().getEnterLaborCnt()));
            // 考勤人员(工作，休息)
            holder.personCount.setText(String.format(
                    "考勤人员：%d人(工作：%d人,休息：%d人)",
                    data.getWorkReview().getTotalCnt(),
                    data.getWorkReview().getTotalCnt() - data.getWorkReview().getRestTotalCnt(),
                    data.getWorkReview().getRestTotalCnt()));
            // 确认/未确认
            holder.ensureCount.setText(String.format("已确认：%d人", data.getWorkReview().getReviewTotalCnt()));
            holder.unsureCount.setText(String
                    .format("未确认：%d人", data.getWorkReview().getTotalCnt() - data.getWorkReview().getReviewTotalCnt()));

            // When a sign log exists, a WAIT review gives mIsUser the confirm icon and others the
            // unconfirmed label. Any other status shows the confirmed label.
            if (data.getWorkReview().getSignLog() != null) {
                setSignText(holder, data);
                if (data.getWorkReview().getStatus().equals(WorkReviewStatus.WAIT)) {
                    if (mIsUser) {

                        setLeaderEnsureBtn(holder, data);
                    } else {
                        setLeaderUnsure(holder);
                    }

                } else {
                    setLeaderEnsure(holder);
                }
            } else {
                // Without a sign log the row shows "not signed" with the entrance name, and the
                // confirm controls are cleared.
                holder.signNum.setText("本人状态：本人未考勤" + data.getEntranceName());
                setLeaderCantSure(holder, data);
            }
        } else {

            // Without any review the attendance counts are zero, while the team count still comes
            // from the role.
            holder.groupCount.setText(String.format("班组人员：%d人", data.getUserProjectRole().getEnterLaborCnt()));
            holder.personCount.setText(String.format("考勤人员：%d人", Integer.valueOf(0)));
            holder.ensureCount.setText(String.format("已确认：%d人", Integer.valueOf(0)));
            holder.unsureCount.setText(String.format("未确认：%d人", Integer.valueOf(0)));
            holder.signNum.setText("本人状态：本人未考勤" + data.getEntranceName());
            setLeaderCantSure(holder, data);
        }
    }

    /**
     * The top row's team count comes from the role when there is one, and otherwise from the
     * project labor leader record. Unlike the other rows, a WAIT review here shows only the
     * unconfirmed label and never the confirm icon.
     */
    private void setTopSignNum(ChildViewHolder holder, final WorkData data) {
        setCountVisibile(holder, View.VISIBLE);
        if (data.getWorkReview() != null) {
            if (data.getUserProjectRole() != null) {

                holder.groupCount.setText(String.format("班组人员：%d人", data.getUserProjectRole().getEnterLaborCnt()));
            } else {
                holder.groupCount.setText(String.format("班组人员：%d人", data.getProjectLaborLeader().getEnterLaborCnt()));
            }
            // 考勤人员(工作，休息)
            holder.personCount.setText(String.format(
                    "考勤人员：%d人(工作：%d人,休息：%d人)",
                    data.getWorkReview().getTotalCnt(),
                    data.getWorkReview().getTotalCnt() - data.getWorkReview().getRestTotalCnt(),
                    data.getWorkReview().getRestTotalCnt()));
            // 确认/未确认
            holder.ensureCount.setText(String.format("已确认：%d人", data.getWorkReview().getReviewTotalCnt()));
            holder.unsureCount.setText(String
                    .format("未确认：%d人", data.getWorkReview().getTotalCnt() - data.getWorkReview().getReviewTotalCnt()));

            if (data.getWorkReview().getSignLog() != null) {
                setSignText(holder, data);
                if (data.getWorkReview().getStatus().equals(WorkReviewStatus.WAIT)) {

                    setLeaderUnsure(holder);
                } else {
                    setLeaderEnsure(holder);
                }
            } else {
                holder.signNum.setText("本人状态：本人未考勤" + data.getEntranceName());
                setLeaderCantSure(holder, data);
            }
        } else {
            if (data.getUserProjectRole() != null) {

                holder.groupCount.setText(String.format("班组人员：%d人", data.getUserProjectRole().getEnterLaborCnt()));
            } else {
                holder.groupCount.setText(String.format("班组人员：%d人", data.getProjectLaborLeader().getEnterLaborCnt()));
            }
            holder.personCount.setText(String.format("考勤人员：%d人", Integer.valueOf(0)));
            holder.ensureCount.setText(String.format("已确认：%d人", Integer.valueOf(0)));
            holder.unsureCount.setText(String.format("未确认：%d人", Integer.valueOf(0)));
            holder.signNum.setText("本人状态：本人未考勤" + data.getEntranceName());
            setLeaderCantSure(holder, data);
        }
        // The group-sign button is offered only to mIsUser.
        holder.signInstead.setVisibility(View.GONE);
        if (mIsUser) {
            holder.groupSign.setVisibility(View.VISIBLE);
            holder.groupSign.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The project is read from preferences on each click, so the attendance-system
                    // flag reflects the project stored at click time.
                    Project mProject = AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectInfo();
                    if (mListener != null && mProject != null && mProject.isEnableAttendanceSys()) {
                        mListener.onGroupSignClick();
                    }
                }
            });
        } else {
            holder.groupSign.setVisibility(View.GONE);
        }
    }

    /**
     * Worker rows hide all four counts. The mIsUser and non-user branches differ only for a WAIT
     * review with a sign log, where mIsUser gets the confirm icon and others get the unconfirmed
     * label.
     */
    private void setSignNum(ChildViewHolder holder, final WorkData data) {

        setCountVisibile(holder, View.GONE);

        if (mIsUser) {
            if (data.getWorkReview() != null) {
                if (data.getWorkReview().getSignLog() != null) {
                    setSignText(holder, data);
                    if (data.getWorkReview().getStatus().equals(WorkReviewStatus.WAIT)) {
                        setLeaderEnsureBtn(holder, data);
                    } else {
                        setLeaderEnsure(holder);
                    }
                } else {
                    holder.signNum.setText("本人状态：本人未考勤" + data.getEntranceName());

                    setLeaderCantSure(holder, data);
                }
            } else {
                holder.signNum.setText("本人状态：本人未考勤" + data.getEntranceName());
                setLeaderCantSure(holder, data);
            }
        } else {
            if (data.getWorkReview() != null) {
                if (data.getWorkReview().getSignLog() != null) {
                    setSignText(holder, data);
                    if (data.getWorkReview().getStatus().equals(WorkReviewStatus.WAIT)) {
                        setLeaderUnsure(holder);
                    } else {
                        setLeaderEnsure(holder);
                    }
                } else {
                    holder.signNum.setText("本人状态：本人未考勤" + data.getEntranceName());
                    setLeaderCantSure(holder, data);
                }
            } else {
                holder.signNum.setText("本人状态：本人未考勤" + data.getEntranceName());
                setLeaderCantSure(holder, data);
            }
        }
    }

    /**
     * A REST sign log shows "rested". Any other log type shows "attended" followed by the entrance
     * name.
     */
    private void setSignText(ChildViewHolder holder, WorkData data) {
        if (UserSignLogType.REST.equals(data.getWorkReview().getSignLog().getType())) {
            holder.signNum.setText("本人状态：本人已休息");
        } else {
            holder.signNum.setText("本人状态：本人已出勤" + data.getEntranceName());
        }
    }

    /**
     * Shows the confirm icon in place of the status label. Its click posts this row's review
     * through doEnsure.
     */
    private void setLeaderEnsureBtn(ChildViewHolder holder, final WorkData data) {
        holder.ensure.setVisibility(View.VISIBLE);
        holder.ensureText.setVisibility(View.GONE);
        holder.ensure.setImageResource(R.drawable.icon_sign_ensure);
        holder.ensure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doEnsure(data.getWorkReview(), holder);
            }
        });
        holder.signInstead.setVisibility(View.GONE);
    }

    /**
     * Hides the icon and the label and removes the click handler, so a recycled row cannot confirm
     * another row's review.
     */
    private void setLeaderCantSure(ChildViewHolder holder, WorkData data) {
        holder.ensure.setVisibility(View.GONE);
        holder.ensureText.setVisibility(View.GONE);
        holder.ensure.setOnClickListener(null);
        if (mIsUser && isToday()
                && (UserProjectRoleStatus.ENTER.equals(data.getStatus()) || UserProjectRoleStatus.LEAVE_APPLY
                        .equals(data.getStatus()))) {
            holder.signInstead.setVisibility(View.GONE);
        } else {
            holder.signInstead.setVisibility(View.GONE);
        }
    }

    /**
     * This signs userId in as START_WORK at the stored location. %f prints six decimals, e.g.
     * 116.4 becomes 116.400000, with a decimal point.
     */
    protected void sign(String userId) {
        // On code 1 it shows a bonus toast with the returned amount, using the host fragment's
        // activity, and reloads the attendance list when the host is a SignFragment. Errors are
        // ignored.
        OkHttpClientManager
                .postAsyn(
                        "https://service.example/lwbaoproSvc/gwn/s/userSign"
                                + String.format(Locale.US, "?token=%s&projectId=%s&type=%s&longitude=%f&latitude=%f&userId=%s",
                                        AppApplication.getInstance().getCenters().getPreferenceCenter()
                                                .getUserTokenFromSharePre(), AppApplication.getInstance().getCenters()
                                                .getPreferenceCenter().getProjectId(), UserSignType.START_WORK
                                                .toString(), AppApplication.getInstance().getCenters()
                                                .getPreferenceCenter().getLongitudeFromSharePre(),
                                        AppApplication.getInstance().getCenters().getPreferenceCenter()
                                                .getLatitudeFromSharePre(), userId), "{}",
                        new OkHttpClientManager.ResultCallback<HttpResult>() {

                            @Override
                            public void onError(Request request, Exception e) {
                            }

                            @Override
                            public void onResponse(HttpResult response) {
                                if (response.getCode() == 1) {
                                    T.showBonusToast(response.getBonusAmount(), mFragment.getActivity());
                                    if (mFragment instanceof SignFragment) {
                                        ((SignFragment) mFragment).initSignData();
                                    }

                                }
                            }
                        });
    }

    /**
     * Whether the date selected in the sign fragment is today.
     */
    private boolean isToday() {
        // Compares the host fragment's selected date string with DateUtils.getTodayStr by string
        // equality, so both must use the same format.
        String dateStr = ((SignFragment) mFragment).getDateStr();

        return DateUtils.getTodayStr().equals(dateStr);
    }

    /**
     * Shows the "superior confirmed" label and clears the icon's click handler.
     */
    private void setLeaderEnsure(ChildViewHolder holder) {

        holder.ensure.setVisibility(View.GONE);
        holder.ensureText.setVisibility(View.VISIBLE);
        holder.ensureText.setText("上级状态：上级已确认");
        holder.ensure.setOnClickListener(null);
        holder.signInstead.setVisibility(View.GONE);
    }

    /**
     * Shows the "superior not confirmed" label and clears the icon's click handler. This is the
     * non-actionable form of a WAIT review.
     */
    private void setLeaderUnsure(ChildViewHolder holder) {

        holder.ensure.setVisibility(View.GONE);
        holder.ensureText.setVisibility(View.VISIBLE);
        holder.ensureText.setText("上级状态：上级未确认");
        holder.ensure.setOnClickListener(null);
        holder.signInstead.setVisibility(View.GONE);
    }

    /**
     * Marks the review REVIEWED. Success shows a bonus toast and reloads a SignFragment host. Code
     * -68 shows its own toast through the application context. Any other code does nothing.
     */
    protected void doEnsure(WorkReview review, final ChildViewHolder holder) {
        OkHttpClientManager.postAsyn(
                "https://service.example/lwbaoproSvc/gwn/s/workreview/confirm"
                        + String.format("?token=%s&id=%s&status=%s", AppApplication.getInstance().getCenters()
                                .getPreferenceCenter().getUserTokenFromSharePre(), review.getId(),
                                WorkReviewStatus.REVIEWED.toString()), "{}",
                new OkHttpClientManager.ResultCallback<HttpResult>() {

                    @Override
                    public void onError(Request request, Exception e) {
                        T.showShort("确认失败");
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            T.showBonusToast(response.getBonusAmount(), mFragment.getActivity());
                            if (mFragment instanceof SignFragment) {
                                ((SignFragment) mFragment).initSignData();
                            }
                        } else if (response.getCode() == -68) {
                            Behaviors.toastMessage(AppApplication.getInstance(), "下级还有没有确认完的工作", null);
                        }
                    }
                });
    }

    /**
     * Switches the four attendance count views together. They are shown for leader rows and hidden
     * for worker rows.
     */
    private void setCountVisibile(ChildViewHolder holder, int visibile) {
        holder.unsureCount.setVisibility(visibile);
        holder.ensureCount.setVisibility(visibile);
        holder.personCount.setVisibility(visibile);
        holder.groupCount.setVisibility(visibile);
    }

    /**
     * Binds listview_item_apply with its own holder, which looks up only five views. The top row
     * shows present and total counts in separate views; for example, 8 present and 10 total show
     * "在场人数:8人" and "总人数:10人".
     */
    private View getApplyView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        final WorkData data = mLabors.get(mTypes.get(groupPosition)).get(childPosition);
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_apply, parent, false);
            holder.allCount = (TextView) convertView.findViewById(R.id.tv_count_all);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.head.setVisibility(View.VISIBLE);
        initHead(holder, data);
        if (groupPosition == 0 && childPosition == 0 && data.getProjectLaborLeader() != null
                && data.getRoleStatic() != null) {
            holder.status.setVisibility(View.GONE);
            holder.name.setText(data.getProjectLaborLeader().getLaborLeader().getName());

            holder.allCount.setText("在场人数:" + data.getRoleStatic().getEnterLaborCnt() + "人");
            holder.count.setText("总人数:" + data.getRoleStatic().getLaborCnt() + "人");
        } else if (groupPosition == 0 && childPosition == 0
                && (mTypes.get(0).equals(UserProjectRoleType.TOP_LEADER) || mTypes.get(0).equals(
                        UserProjectRoleType.TOP_LEADER_GROUP)) && data.getRoleStatic() != null) {
            holder.name.setText(data.getUserProjectRole().getUserName());
            holder.status.setVisibility(View.GONE);
            holder.allCount.setText("在场人数:" + data.getRoleStatic().getEnterLaborCnt() + "人");
            holder.count.setText("总人数:" + data.getRoleStatic().getLaborCnt() + "人");
        } else {
            holder.status.setVisibility(View.VISIBLE);
            holder.name.setText(data.getUserProjectRole().getUserName());
            // Group leader rows with statistics show both counts and a blank status. Other rows
            // with statistics show their status name and clear both counts.
            if (data.getUserProjectRole() != null
                    && UserProjectRoleType.GROUP_LEADER.equals(data.getUserProjectRole().getTypeList().get(0))
                    && data.getRoleStatic() != null) {
                holder.allCount.setText("在场人数:" + data.getRoleStatic().getEnterLaborCnt() + "人");
                holder.count.setText("总人数:" + data.getRoleStatic().getLaborCnt() + "人");
                holder.status.setText("");
            } else if (data.getRoleStatic() != null) {
                holder.status.setText(data.getRoleStatic().getStatus().getName());
                holder.allCount.setText("");
                holder.count.setText("");
            }
        }
        return convertView;
    }
}
