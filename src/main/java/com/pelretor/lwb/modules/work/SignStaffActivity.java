/*
 * Lists the workers and group leaders tied to the current user in the current project. initView
 * loads the stored user and attaches StaffAdapter along with a row click handler. initData then
 * posts a search by project, using the stored token and project id, with the user's id as labor
 * leader; on success it swaps in the returned role list and refreshes. Each row shows position,
 * name, phone and work post, and tapping the phone dials the number shown.
 */
package com.pelretor.lwb.modules.work;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.Behaviors;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;

public class SignStaffActivity extends BaseActivity {
    private User mUser;
    /**
     * The response replaces this list wholesale. The adapter reads this field on every call, so it
     * picks up the new list without being rebuilt.
     */
    private List<UserProjectRole> mUserProjectRoleList = new ArrayList<>();
    private StaffAdapter mAdapter;
    @BindView(R.id.lv_staffs)
    ListView mLvStaffs;

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_sign_staff;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_sign;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // initData needs mUser for the request body, so this must run first.
        mUser = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
        mAdapter = new StaffAdapter();
        mLvStaffs.setAdapter(mAdapter);

        mLvStaffs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows map one-to-one to list positions, because getCount uses the same list.
                UserProjectRole userProjectRole = mUserProjectRoleList.get(position);
                switch (userProjectRole.getUserType()) {
                    default:
                        break;
                }
            }
        });
    }
    @Override
    protected void initData() {
        // The type list limits results to LABOR and GROUP_LEADER roles, and laborLeaderId is sent
        // as a quoted string.
        OkHttpClientManager.postAsyn(
                String.format("https://www.service.example/proSvc/gwn/s/userProjectRole/searchByProject?token=%s&projectId=%s",
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId()),
                String.format("{\"typeList\":[\"LABOR\",\"GROUP_LEADER\"],\"laborLeaderId\":\"%s\"}", mUser.getId()),
                new OkHttpClientManager.ResultCallback<HttpResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Failures are only logged, and the list stays as it was.
                        Log.d("MapActivity", e.toString());
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        // Any code other than 1 leaves the current list in place.
                        if (response.getCode() == 1) {
                            mUserProjectRoleList = response.getUserProjectRoleList();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private class StaffAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The list is empty until the reply arrives, so no rows show before then.
            return mUserProjectRoleList.size();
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
            UserProjectRole userProjectRole = mUserProjectRoleList.get(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.listview_item_staff, null);
                holder.head = (ImageView) convertView.findViewById(R.id.iv_head);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.work = (TextView) convertView.findViewById(R.id.tv_work);
                holder.type = (TextView) convertView.findViewById(R.id.tv_type);
                holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
                // The holder is stored under a keyed tag. Android requires such keys to be
                // resource ids, so a string resource id serves as the key, and the reuse branch
                // must read with that same key.
                convertView.setTag(R.string.app_name, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.string.app_name);
            }
            // Every shown field is rewritten for each row, so a recycled view shows nothing from
            // its previous item.
            holder.type.setText("职位:" + userProjectRole.getUserType().getName());
            holder.name.setText(userProjectRole.getUserName());
            holder.phone.setText(userProjectRole.getUserMobile());
            // A missing work post shows as '工种:/'.
            holder.work.setText(userProjectRole.getWorkPostName() != null ? "工种:" + userProjectRole.getWorkPostName() : "工种:/");
            // The listener reads the phone text at click time, so a recycled row dials whatever
            // number it currently shows. A fresh listener replaces the old one on each bind.
            final ViewHolder clickHolder = holder;
            holder.phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Behaviors.callPhone(getActivity(), clickHolder.phone.getText().toString());
                }
            });

            return convertView;
        }

        class ViewHolder {
            ImageView head;
            TextView name;
            TextView phone;
            TextView work;
            TextView type;
        }
    }

    public static void launchMe(Activity fromActivity, Integer requestCode) {
        // A null activity is rejected at once, and a null requestCode falls back to a fixed
        // default.
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, SignStaffActivity.class);

        fromActivity.startActivityForResult(intent,
                requestCode == null ? 33605 : requestCode);
    }
}
