/*
 * Lists activities fetched from the service in a ListView. onCreateView inflates the layout and
 * installs ActivitiesAdapter over mActivities along with a row click handler. onViewCreated then
 * calls initData, which posts to the activities endpoint and, on a success code, swaps in the
 * returned list and refreshes the adapter. Tapping a row opens WebViewActivity with that
 * activity's id, title and content.
 */
package com.pelretor.lwb.modules.dic;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelretor.lwb.R;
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

public class DicPFragment extends Fragment {

    @BindView(R.id.lv_activities)
    ListView mLvActivities;

    /**
     * Starts empty, so the list shows no rows until a successful response replaces this reference;
     * the adapter and the click handler both read whichever list is current.
     */
    private List<Activities> mActivities=new ArrayList<>();
    private ActivitiesAdapter mAdapter;

    private static final String INTENT_ARGS = "intent_args";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=View.inflate(getActivity(), R.layout.fragment_activities,null);
        ButterKnife.bind(this, view);
        mAdapter=new ActivitiesAdapter();
        mLvActivities.setAdapter(mAdapter);
        mLvActivities.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions map directly to mActivities indexes because the adapter draws one
                // row per list element.
                WebViewActivity.launchMe(getActivity(),
                        null,
                        mActivities.get(position).getId(),
                        null,2, mActivities.get(position).getTitle(),
                        mActivities.get(position).getContent());
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so mAdapter already exists when the response callback notifies
        // it.
        initData();
    }

    /**
     * Stores the page title in the arguments bundle under INTENT_ARGS, which the framework keeps
     * when it re-creates the fragment.
     */
    public static DicPFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(INTENT_ARGS, title);
        DicPFragment sFragment = new DicPFragment();
        sFragment.setArguments(args);
        return sFragment;
    }

    private void initData(){
        StringBuilder sb = new StringBuilder();
        sb.append("https://www.service-host.example/lwbaoproSvc/gwn/activities/get");
        // The enum values are inserted through toString, giving a query for the TRAIN category and
        // the NORMAL subcategory.
        sb.append(String.format("?category=%s&subCategory=%s",
                ActivitiesCategory.TRAIN.toString(),
                ActivitiesSubCategory.NORMAL.toString()));
        OkHttpClientManager.postAsyn(sb.toString(), "{}", new OkHttpClientManager.ResultCallback<HttpResult>(){
            // Errors are ignored, leaving whatever rows are already shown.
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(HttpResult response) {
                // Only a code of 1 with a non-null list changes the data; any other response keeps
                // the current rows.
                if(response.getCode()==1){
                    if(response.getActivitiesList()!=null){
                        mActivities=response.getActivitiesList();
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private class ActivitiesAdapter extends BaseAdapter {

        /**
         * Overwritten on every getView call with the width of that row's image view.
         */
        private int imageWidth;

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
            Activities activities=mActivities.get(position);
            ViewHolder holder=null;
            // Inflates a row only when no recycled view is offered; the ViewHolder stored as the
            // tag lets recycled rows skip the findViewById lookups.
            if(convertView==null){
                convertView=getActivity().getLayoutInflater().inflate(R.layout.listview_item_activities,null);
                holder=new ViewHolder();
                holder.time=convertView.findViewById(R.id.tv_time);
                holder.pic= (ImageView) convertView.findViewById(R.id.iv_pic);
                holder.title=convertView.findViewById(R.id.tv_title);
                holder.signupCnt=convertView.findViewById(R.id.tv_signup_cnt);
                convertView.setTag(holder);
            }else {
                holder= (ViewHolder) convertView.getTag();
            }
            // getBeginTime is read as epoch milliseconds and formatted to the minute in the
            // device's default time zone.
            holder.time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(activities.getBeginTime())));
            holder.title.setText(activities.getTitle());
            // Sets the image view's height from ImageUtils.getParamsHeight applied to its current
            // width, then Picasso loads the cover URL into that box.
            holder.pic.measure(0,0);
            imageWidth=holder.pic.getWidth();
            ViewGroup.LayoutParams mLayoutParams = holder.pic.getLayoutParams();
            mLayoutParams.height=ImageUtils.getParamsHeight(imageWidth,getActivity());
            holder.pic.setLayoutParams(mLayoutParams);
            Picasso.with(getActivity()).load(activities.getCoverPic().getQiniuUrl()).into(holder.pic);
            // The shown count adds the base count to the real sign-ups; for example, 12 sign-ups
            // with a base of 30 display as 42.
            int cnt=activities.getSignupCnt()+activities.getBaseSignupCnt();
            holder.signupCnt.setText("报名: "+cnt+"人");
            return convertView;
        }

        class ViewHolder{
            TextView time;
            ImageView pic;
            TextView title;
            TextView signupCnt;
        }
    }
}
