/*
 * Lists the project role records that are waiting for entry or exit review in the current project,
 * and opens the entry or exit screen for the row the user taps. launchMe stores the review type (1
 * for entry, 2 for exit) in the Intent. initView copies it into the type field, and initReviewData
 * sends it to the server. Each reply replaces mRoleList, which the adapter and the click listener
 * both read by position, so a row and the record it opens always match. An image is shown in place
 * of the list when the server returns an empty list.
 */
package com.pelretor.lwb.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;

public class ReviewActivity extends BaseActivity {

    /**
     * Extra key that launchMe writes and that getNameResId and initView both read.
     */
    private static final String INTENT_TYPE = "type";
    public static final int TYPE_ENTER = 1;
    public static final int TYPE_BACK = 2;
    /**
     * Starts empty so getCount returns 0 before the first reply. Replies replace the whole list
     * rather than changing it.
     */
    private List<UserProjectRole> mRoleList = new ArrayList<>();
    @BindView(R.id.lv_review)
    ListView mLvReview;
    @BindView(R.id.bar)
    ProgressBar mBar;
    @BindView(R.id.review_no_data)
    ImageView review_no_data;
    private ReviewAdapter mAdapter;

    /**
     * This is 0 when the extra is missing. Any value other than TYPE_ENTER sends taps to
     * BackActivity, and the raw value still goes into the request's type parameter.
     */
    private int type;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }


    @Override
    public Integer getNameResId() {
        // Reads the INTENT_TYPE extra that launchMe writes. Any value other than TYPE_ENTER,
        // including the missing-extra default 0, gets the exit title.
        return getIntent().getIntExtra(INTENT_TYPE, 0) == TYPE_ENTER ? R.string.title_review : R.string.title_review_back;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_review;
    }

    @Override
    protected void initView() {
        mAdapter = new ReviewAdapter();
        type = getIntent().getIntExtra(INTENT_TYPE, 0);
        mLvReview.setAdapter(mAdapter);
        mLvReview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tap position i indexes mRoleList directly, because getItem is not used. For
                // example, type 0 or 2 both open BackActivity.
                if (type == TYPE_ENTER)
                    ApplyActivity.launchMe(getActivity(), null, mRoleList.get(i));
                else
                    BackActivity.launchMe(getActivity(), null, mRoleList.get(i));
            }
        });
    }

    /**
     * @param fromActivity
     * @param requestCode
     * @param type         1为进场，2为退场
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, int type) {
        // Checks fromActivity before it is used to build the Intent.
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");
        Intent intent = new Intent(fromActivity, ReviewActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        // A null requestCode falls back to 33601, so callers that pass null get their result under
        // that code.
        fromActivity.startActivityForResult(intent, requestCode == null ? 33601 : requestCode);
    }

    @Override
    protected void doInResume() {
        super.doInResume();
        // The list is fetched again and replaced each time doInResume runs, not only once.
        initReviewData();
    }

    /**
     * 获取审核数据
     */
    protected void initReviewData() {
        // All parameters go in the query string and the POST body is an empty JSON object. For
        // example, type 2 produces "...&type=2" after the token and project id read from
        // preferences.
        String url = "https://www.worksite-api.example/lwbaoproSvc/gwn/s/userProjectRole/searchByEnterLeaveStatus"
                + String.format("?token=%s&projectId=%s&type=%d",
                AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(),
                type);
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(mBar) {
            @Override
            public void onResponse(HttpResult response) {
                // Only a reply with code 1 and a non-null list changes anything. Any other reply
                // leaves the old rows and the placeholder visibility as they were.
                if (response.getCode() == 1 && response.getUserProjectRoleList() != null) {
                    if (response.getUserProjectRoleList().size() == 0) {
                        review_no_data.setVisibility(View.VISIBLE);
                    } else {
                        review_no_data.setVisibility(View.GONE);
                    }
                    // The list is swapped before notifyDataSetChanged so that getCount and getView
                    // read the new data.
                    mRoleList = response.getUserProjectRoleList();
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, this);
    }

    /**
     * Rows are built straight from mRoleList by position. getItem and getItemId return
     * placeholders that nothing in this class reads.
     */
    class ReviewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mRoleList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            UserProjectRole mRole = mRoleList.get(i);
            // groupName is never assigned, so each bind sets the group text to null, which also
            // clears any text left over on a recycled row.
            String groupName = null; // 班组
            // Inflates and caches child lookups only for a new row. A recycled row gets its holder
            // back from the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(getActivity(), R.layout.listview_item_review, null);
                holder.name = (TextView) view.findViewById(R.id.tv_name);
                holder.btn = (Button) view.findViewById(R.id.btn_ensure);
                holder.company = (TextView) view.findViewById(R.id.tv_company);
                holder.consCompany = (TextView) view.findViewById(R.id.tv_cons_company);
                holder.group = (TextView) view.findViewById(R.id.tv_group);
                view.setTag(holder);
            } else
                holder = (ViewHolder) view.getTag();
            holder.group.setText(groupName);
            holder.name.setText(mRole.getUserName());
            // The company name goes into tv_cons_company, and the labor company name goes into
            // tv_company.
            holder.consCompany.setText(mRole.getCompanyName());
            holder.company.setText(mRole.getLaborCompanyName());

            return view;
        }

        class ViewHolder {
            TextView name;
            TextView group;
            TextView consCompany;
            Button btn;
            TextView company;
        }
    }
}
