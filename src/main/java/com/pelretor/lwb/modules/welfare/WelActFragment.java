/*
 * Shows a list of normal-category activities fetched from the server. Each row has the start time,
 * a cover image scaled to the row width, the title and a sign-up count, and tapping a row opens
 * WebViewActivity for that activity. onCreateView binds the views and installs an adapter that
 * reads the fragment's mActivities field directly, and onViewCreated starts the asynchronous load.
 * A successful reply swaps in the new list and notifies the adapter, so the list starts empty and
 * fills in once the response arrives.
 */
package com.pelretor.lwb.modules.welfare;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.activities.Activities;
import com.pelretor.lwb.bean.ne.activities.ActivitiesCategory;
import com.pelretor.lwb.bean.ne.activities.ActivitiesSubCategory;
import com.pelretor.lwb.modules.main.WebViewActivity;
import com.pelretor.util.ImageUtils;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WelActFragment extends Fragment {
    private static final String INTENT_ARGS = "intent_args";
    @BindView(R.id.lv_activities)
    ListView mLvActivities;
    @BindView(R.id.bar)
    ProgressBar mBar;

    /**
     * Starts as an empty list so the adapter reports zero rows before the response. It is
     * replaced, not added to, when data arrives, and the adapter and click handler always read the
     * current reference.
     */
    private List<Activities> mActivities = new ArrayList<>();
    private ActivitiesAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_activities, null);
        ButterKnife.bind(this, view);
        mAdapter = new ActivitiesAdapter();
        mLvActivities.setAdapter(mAdapter);

        mLvActivities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ListView position indexes mActivities directly, which holds because the list
                // has no header rows. The activity's id, title and content are passed, with fixed
                // nulls and 2 in the other argument slots.
                WebViewActivity.launchMe(getActivity(),null, mActivities.get(position).getId(), null, 2,
                        mActivities.get(position).getTitle(), mActivities.get(position).getContent());
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here rather than in onCreateView, so mBar is already bound when the
        // callback is built around it.
        initData();
    }

    public static WelActFragment newInstance(String arg) {
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_ARGS, arg);
        WelActFragment dicPFragment = new WelActFragment();
        dicPFragment.setArguments(bundle);
        return dicPFragment;
    }

    private void initData() {
        String url = "https://api.service.example/lwbaoproSvc/gwn/activities/get" + String.format("?category=%s&subCategory=%s", ActivitiesCategory.NORMAL.toString(), ActivitiesSubCategory.NORMAL.toString());

        OkHttpClientManager.postAsyn(url, "{}",
                new BaseResultCallback<HttpResult>(mBar) {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        // A reply is applied only when its code is 1 and it carries a list;
                        // otherwise the previous rows stay on screen.
                        if (response.getCode() == 1) {
                            if (response.getActivitiesList() != null) {
                                mActivities = response.getActivitiesList();
                                // Replacing the field is enough for the adapter, because getCount
                                // and getView read mActivities on each call.
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    private class ActivitiesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mActivities.size();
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
            ViewHolder viewHolder;
            Activities activities;
            activities = mActivities.get(position);

            // Rows are recycled. A new row is inflated and its views are looked up only once, then
            // cached in a ViewHolder kept in the row's tag for later reuse.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.listview_item_activities, null);
                viewHolder = new ViewHolder();
                viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.pic = (ImageView) convertView.findViewById(R.id.iv_pic);
                viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.signupCnt = (TextView) convertView.findViewById(R.id.tv_signup_cnt);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // getBeginTime is taken as epoch milliseconds and shown to the minute in the default
            // time zone.
            viewHolder.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(activities.getBeginTime())));
            viewHolder.title.setText(activities.getTitle());
            // The picture's height depends on its width, which is unknown until layout. So the row
            // is measured at the list's inner width (exact) with unbounded height to get the
            // picture's width. Before the list itself has a width, rowWidth is 0 or less,
            // imageWidth stays 0, and getParamsHeight receives that 0.
            int rowWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            imageWidth = 0;
            if (rowWidth > 0) {
                convertView.measure(View.MeasureSpec.makeMeasureSpec(rowWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                imageWidth = viewHolder.pic.getMeasuredWidth();
            }
            ViewGroup.LayoutParams layoutParams = viewHolder.pic.getLayoutParams();
            layoutParams.height = ImageUtils.getParamsHeight(imageWidth, getActivity());
            viewHolder.pic.setLayoutParams(layoutParams);
            Picasso.with(getActivity()).load(activities.getCoverPic().getUri()).into(viewHolder.pic);

            // The shown count adds the base to the real sign-ups; for example, 12 sign-ups with a
            // base of 30 displays 42.
            int signCnt = activities.getSignupCnt() + activities.getBaseSignupCnt();
            viewHolder.signupCnt.setText("报名: " + signCnt + "人");

            return convertView;
        }

        /**
         * A scratch value that is reset at the start of every getView call, so it carries nothing
         * between rows.
         */
        private int imageWidth;

        class ViewHolder {
            TextView time;
            TextView title;
            TextView signupCnt;
            ImageView pic;

        }

    }
}
