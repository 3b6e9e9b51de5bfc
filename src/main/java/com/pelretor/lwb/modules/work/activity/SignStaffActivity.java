/*
 * Lists the labor and group-leader staff of the project under the current user as labor leader;
 * each row shows position, name, trade and a phone number that dials when tapped. initData sends
 * the id of the user that initView reads, so initView must run first. The adapter reads
 * mUserProjectRoleList on every call, so replacing that field and notifying the adapter is how
 * loaded rows appear.
 */
package com.pelretor.lwb.modules.work.activity;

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
import android.widget.Toast;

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

    @BindView(R.id.lv_staffs)
    ListView mLvStaffs;

    private User mUser;
    /**
     * Starts empty, so the list shows no rows until a response with code 1 arrives.
     */
    private List<UserProjectRole> mUserProjectRoleList = new ArrayList<>();
    private StaffAdapter mAdapter;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        mUser = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
        mAdapter = new StaffAdapter();
        mLvStaffs.setAdapter(mAdapter);
        mLvStaffs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (mUserProjectRoleList.get(position).getUserType()) {
                    case LABOR:

                        break;
                }
            }
        });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_sign_staff;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_sign;
    }

    @Override
    protected void initData() {
        String url = "https://api.example/lwbaoproSvc/gwn/s/userProjectRole/searchByProject" + String.format("?token=%s&projectId=%s",
                AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId());
        // Asks for both LABOR and GROUP_LEADER roles under the current user as labor leader; for
        // id u1 the body is {"typeList":["LABOR","GROUP_LEADER"],"laborLeaderId":"u1"}.
        String json = String.format("{\"typeList\":[\"LABOR\",\"GROUP_LEADER\"],\"laborLeaderId\":\"%s\"}", mUser.getId());

        OkHttpClientManager.postAsyn(url, json, new OkHttpClientManager.ResultCallback<HttpResult>() {
            @Override
            public void onError(Request request, Exception e) {
                // A failure logs the error and shows a toast, and the list keeps its previous
                // contents.
                Log.d("MapActivity", e.toString());
                Toast.makeText(getActivity(), "加载失败,请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(HttpResult response) {
                if (1 == response.getCode()) {
                    // Replaces the list reference; getCount and getView read the field on each
                    // call, so they see the new list after the notify.
                    mUserProjectRoleList = response.getUserProjectRoleList();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public static void launchMe(Activity fromActivity, Integer requestCode) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent mIntent = new Intent(fromActivity, SignStaffActivity.class);
        // A null request code falls back to the default 33605.
        fromActivity.startActivityForResult(mIntent, requestCode != null ? requestCode : 33605);
    }

    private class StaffAdapter extends BaseAdapter {

        @Override
        public int getCount() {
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

            ViewHolder holder;
            UserProjectRole bean = mUserProjectRoleList.get(position);
            // New rows inflate the layout and store their holder under a resource-id tag key;
            // recycled rows read the holder back with that same key.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.listview_item_staff, null);
                holder.head = ((ImageView) convertView.findViewById(R.id.iv_head));
                holder.name = ((TextView) convertView.findViewById(R.id.tv_name));
                holder.work = (TextView) convertView.findViewById(R.id.tv_work);
                holder.type = (TextView) convertView.findViewById(R.id.tv_type);
                holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);

                convertView.setTag(R.string.app_name, holder);
            } else {
                holder = (ViewHolder) convertView.getTag(R.string.app_name);
            }
            holder.type.setText("职位:" + bean.getUserType().getName());
            holder.name.setText(bean.getUserName());
            holder.phone.setText( bean.getUserMobile());
            // A missing trade name is shown as "/".
            holder.work.setText(bean.getWorkPostName() != null ? "工种:" + bean.getWorkPostName() : "工种:/");
            final ViewHolder phoneHolder = holder;
            // The listener is set again on every bind and reads the phone text at click time, so a
            // recycled row dials the number it currently shows.
            holder.phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Behaviors.callPhone(getActivity(), phoneHolder.phone.getText().toString());
                }
            });

            return convertView;
        }

        class ViewHolder {
            ImageView head;
            TextView name, work, phone, type;
        }
    }
}
