/*
 * Shows the workers under the logged-in labor leader whose leave application is pending and who
 * have no settlement record yet. Each resume posts a role search filtered by the leader's id and
 * the leave-apply status. When that search succeeds, it posts a settlement search for the same
 * leader. The activity then fills mUserProjectRoles with the roles minus every role whose user id
 * appears in a settlement, and refreshes BackAdapter. Tapping a row opens BackActivity with that
 * role. Both requests pass mBar to BaseResultCallback.
 */
package com.pelretor.lwb.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleStatus;
import com.pelretor.lwb.bean.ne.user.UserProjectSettlement;
import com.pelretor.lwb.bean.ne.user.UserType;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;

/**
 * 离场申请中且尚未结算的工人列表
 */
public class BackListActivity extends BaseActivity {
    private BackAdapter mAdapter;
    /**
     * Shared by the adapter and the click listener. It is replaced only after a successful
     * settlement search, so a failed request or a non-1 code leaves the previous rows on screen.
     */
    private List<UserProjectRole> mUserProjectRoles = new ArrayList<UserProjectRole>();

    @BindView(R.id.lv_back)
    ListView mLvBack;

    @BindView(R.id.bar)
    ProgressBar mBar;

    /**
     * Both requests read this user's id, so it must be loaded before doInResume posts anything.
     */
    private User mUser;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        mUser = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
        mAdapter = new BackAdapter();
        mLvBack.setAdapter(mAdapter);
        mLvBack.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mUserProjectRoles directly, the same way getView does, so a
                // row always maps to the role it displays.
                BackActivity.launchMe(getActivity(), null, mUserProjectRoles.get(position));
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void doInResume() {
        super.doInResume();
        // This runs on every resume, so coming back to this screen fetches the list again. The
        // token and project id from preferences go in the query string, and the JSON body filters
        // by leader id and leave-apply status.
        OkHttpClientManager.postAsyn(
                "https://api.labor.example/proSvc/gwn/s/userProjectRole/searchByProject"
                        + String.format("?token=%s&projectId=%s", AppApplication.getInstance().getCenters()
                                .getPreferenceCenter().getUserTokenFromSharePre(), AppApplication.getInstance()
                                .getCenters().getPreferenceCenter().getProjectId()), String.format(
                        "{\"laborLeaderId\":\"%s\",\"status\":\"%s\"}", mUser.getId(),
                        UserProjectRoleStatus.LEAVE_APPLY.toString()), new BaseResultCallback<HttpResult>(mBar) {

                    @Override
                    public void onResponse(HttpResult response) {
                        // A null list or a code other than 1 stops the chain here, and the
                        // settlement search is skipped.
                        if (response.getCode() == 1 && response.getUserProjectRoleList() != null) {
                            // 获取工人结算情况
                            initSettlement(response.getUserProjectRoleList());
                        }
                    }
                });
    }

    /**
     * The role list is final because the settlement callback uses it later. The query asks for
     * settlements of this leader as a labor leader with searchType 2, and the body is an empty
     * JSON object.
     */
    protected void initSettlement(final List<UserProjectRole> userProjectRoleList) {
        OkHttpClientManager.postAsyn(
                "https://api.labor.example/proSvc/gwn/s/userProjectSettlement/searchByProject"
                        + String.format("?token=%s&projectId=%s&objectId=%s&objectType=%s&searchType=2",
                                AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                                AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(), mUser.getId(),
                                UserType.LABORLEADER), "{}", new BaseResultCallback<HttpResult>(mBar) {

                    @Override
                    public void onResponse(HttpResult response) {
                        if (response.getCode() == 1) {
                            // Clearing before addAll replaces the rows instead of appending to
                            // them. Without it, every resume would add the same workers again.
                            if (mUserProjectRoles.size() > 0) {
                                mUserProjectRoles.clear();
                            }
                            mUserProjectRoles.addAll(userProjectRoleList);
                            // 去掉已有结算记录的工人
                            for (UserProjectRole u : userProjectRoleList) {
                                // Each role is compared with every settlement. For example, roles
                                // A, B and C with a settlement for B leave A and C. Removal acts
                                // on mUserProjectRoles while the loop walks the parameter list, so
                                // the loop's own iteration is unaffected. If a user has several
                                // settlements, the later remove calls find nothing and change
                                // nothing.
                                for (UserProjectSettlement us : response.getUserProjectSettlementList()) {
                                    if (u.getUserId().equals(us.getUserId())) {
                                        mUserProjectRoles.remove(u);
                                    }
                                }
                            }
                            // The ListView redraws only after this call, because the adapter reads
                            // the list directly.
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_back_list;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_back;
    }

    public static void launchMe(Activity fromActivity, Integer requestCode) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, BackListActivity.class);
        // A null requestCode falls back to this fixed default, so callers can ignore the code.
        int reqCode = (requestCode == null ? 33606 : requestCode.intValue());
        fromActivity.startActivityForResult(intent, reqCode);
    }

    /**
     * 离场申请工人列表adapter
     */
    private class BackAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count tracks the shared list, so a change shows up once notifyDataSetChanged
            // is called.
            return mUserProjectRoles.size();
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
            UserProjectRole u = mUserProjectRoles.get(position);
            // A recycled row keeps its ViewHolder in the tag, which avoids repeated findViewById
            // lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.listview_item_back, null);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.head = (ImageView) convertView.findViewById(R.id.iv_head);
                holder.workpost = (TextView) convertView.findViewById(R.id.tv_workpost);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(u.getUserName());
            holder.workpost.setText("工种：" + u.getWorkPostName());
            if (u.getUserHead() != null) {
                Picasso.with(getActivity()).load(u.getUserHead().getQiniuUrl()).into(holder.head);
            } else {
                // The request is cancelled first so that a pending load started for the row's
                // previous user cannot overwrite the default head image.
                Picasso.with(getActivity()).cancelRequest(holder.head);
                holder.head.setImageResource(R.drawable.img_default_head);
            }
            return convertView;
        }

        class ViewHolder {
            TextView name, workpost;
            ImageView head;
        }
    }
}
