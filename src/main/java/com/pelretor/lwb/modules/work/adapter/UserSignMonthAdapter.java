/*
 * Lists monthly wage sheets, one row per UserSignMonth, each showing a title, the pay, an optional
 * team-pay line and a status label. hasPower decides whether the title includes the attendance day
 * count, and mData decides whether the team-pay line appears. setStatus picks the label for each
 * status. Only a CONFIRM month that belongs to the logged-in user gets a clickable label; after a
 * confirmation dialog it calls doFinish, and a success code makes the fragment reload its work
 * data.
 */
package com.pelretor.lwb.modules.work.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.pelretor.lwb.R;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserType;
import com.pelretor.lwb.bean.ne.work.UserSignMonth;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.modules.work.fragment.WageFragment;
import com.pelretor.util.DateUtils;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.TypeUtil;
import com.squareup.okhttp.Request;

import java.util.List;

public class UserSignMonthAdapter extends BaseAdapter {
    private List<UserSignMonth> mMonths;
    private Context mContext;
    /**
     * Checked on each bind to decide whether the team-pay line is shown.
     */
    private WorkData mData;
    /**
     * Asked to reload its work data after a successful sign-off.
     */
    private WageFragment mFragment;

    public UserSignMonthAdapter(Context context, List<UserSignMonth> months, boolean isUser, WageFragment fragment, WorkData data) {
        mMonths = months;
        mContext = context;
        mFragment = fragment;
        mData = data;
    }

    @Override
    public int getCount() {
        return mMonths.size();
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
        final UserSignMonth month = mMonths.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent; the holder is stored in the tag so reused rows skip
            // findViewById.
            convertView = View.inflate(mContext, R.layout.listview_item_wage_table, null);
            holder.table = (TextView) convertView.findViewById(R.id.tv_table);
            holder.money = (TextView) convertView.findViewById(R.id.tv_money_pay);
            holder.ensure = (TextView) convertView.findViewById(R.id.tv_ensure);
            holder.moneyGroup = (TextView) convertView.findViewById(R.id.tv_money_group);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Privileged users see the attendance day count in the title; everyone else sees only the
        // year and month.
        if (hasPower()) {
            holder.table.setText(String.format("%d年%d月工资表(考勤天数：%s天)", month.getYear(), month.getMonth(), month.getTotalSignDayCnt()));
        } else {
            holder.table.setText(String.format("%d年%d月工资表", month.getYear(), month.getMonth()));
        }
        holder.money.setText("本月工资:" + month.getPaySalary() + "元");

        // Shown when the project has a labor leader or the current role is LABORLEADER; otherwise
        // the text is cleared so a reused row does not keep the previous row's team pay.
        if (mData.getProjectLaborLeader() != null || (mData.getUserProjectRole() != null && mData.getUserProjectRole().getUserType().equals(UserType.LABORLEADER))) {
            holder.moneyGroup.setText("班组工资:" + month.getPaySalaryLaborLeader() + "元");
        } else {
            holder.moneyGroup.setText("");
        }
        setStatus(holder, month, position);
        return convertView;
    }

    /**
     * Reads the stored user on every call. Returns true for company, labor-company and
     * construction-company users, and for a labor leader whose role has an empty or null
     * laborLeaderId.
     */
    private boolean hasPower() {
        User user = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
        if (TypeUtil.isCompany(user) || TypeUtil.isLaborCompanyUser(user) || TypeUtil.isConstructionCompanyUser(user)) {
            return true;
        } else if (TypeUtil.isLaborLeader(user) && user.getUserRole() != null && TextUtils.isEmpty(user.getUserRole().getLaborLeaderId())) {
            return true;
        }
        return false;
    }

    private void setStatus(ViewHolder holder, final UserSignMonth month, int position) {
        switch (month.getStatus()) {
        case CONFIRM:
            // Only the month's own user gets the clickable sign-off label; other users see a plain
            // confirmed label.
            if (AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getId().equals(month.getUserId())) {
                setEnsure(holder, month, "签收", R.drawable.shape_blue_light_corner3dp, mContext.getResources().getColor(R.color.white), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(mContext).setMessage("是否确定签收?").setNegativeButton("取消", null).setPositiveButton("确认", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                doFinish(month);
                            }
                        }).show();
                    }
                });
            } else {
                // The null listener and 0 background also remove any click handler and background
                // a reused row carried from a CONFIRM month.
                setEnsure(holder, month, "已确认", 0, mContext.getResources().getColor(R.color.black), null);
            }
            break;
        case DRAFT:
            setEnsure(holder, month, "未提交", 0, mContext.getResources().getColor(R.color.black), null);
            break;
        case FINISH:
            setEnsure(holder, month, String.format("已签收(%s)", DateUtils.getDateFormat("yyyy-MM-dd", month.getLaborConfirmTime())), 0, mContext.getResources().getColor(R.color.black), null);
            break;
        case PUBLISH:
            setEnsure(holder, month, "已提交", 0, mContext.getResources().getColor(R.color.black), null);
            break;
        default:
            break;
        }
    }

    /**
     * The request identifies the month by project id, year and month, not by the month's user.
     * Network errors show a short message.
     */
    protected void doFinish(final UserSignMonth month) {
        // The body is an empty JSON object; the token and project id come from stored preferences.
        String url = "https://api.sample-host.example/lwbaoproSvc/gwn/s/userSignMonth/finish"
                + String.format("?token=%s&projectId=%s&year=%s&month=%s",
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(), month.getYear(), month.getMonth());
        OkHttpClientManager.postAsyn(url, "{}", new OkHttpClientManager.ResultCallback<HttpResult>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(mContext, "签收失败,请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 triggers the reload; any other code leaves the list unchanged and
                // shows nothing.
                if (response.getCode() == 1) {
                    mFragment.initWorkData();
                }
            }
        });
    }

    /**
     * A bg of 0 removes the background and a null listener removes the click handler, so every
     * status resets both on a reused row.
     */
    private void setEnsure(ViewHolder holder, UserSignMonth month, String text, int bg, int color, View.OnClickListener listener) {
        holder.ensure.setText(text);
        if (bg == 0) {
            holder.ensure.setBackground(null);
        } else {
            holder.ensure.setBackgroundResource(bg);
        }
        holder.ensure.setTextColor(color);
        holder.ensure.setOnClickListener(listener);
    }

    class ViewHolder {
        TextView table, money, ensure, moneyGroup;
    }
}
