/*
 * Shows the regular-education courses for the user id passed in the arguments, in a list with one
 * row per course. Each time the fragment resumes it posts a course search for the stored token,
 * project id, the EDUCATION_REGULAR category and that user id. A successful, non-empty reply
 * replaces mCourses and refreshes CourseAdapter, which reads that field directly. Tapping a row
 * opens EduDetailActivity with the tapped course and the same user id.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.user.Course;
import com.pelretor.lwb.bean.ne.user.CoursewareCategory;
import com.pelretor.lwb.modules.work.activity.EduDetailActivity;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Title: RegularEduFragment
 * @ProjectName lwb
 *              正常教育Fragment
 */
public class RegularEduFragment extends BaseFragment {

    /**
     * Argument key for the user id. It is written by newInstance and read back both for the search
     * query and for the detail launch.
     */
    private static final String KEY_USER_ID = "user_id";

    @BindView(R.id.bar)
    ProgressBar mBar;
    @BindView(R.id.lv_edu)
    ListView mLvEdu;
    /**
     * Backing data for CourseAdapter, which reads this field on every call. The field can
     * therefore be reassigned on a reply without handing the adapter a new list. It starts empty,
     * so the list shows no rows before the first reply.
     */
    private List<Course> mCourses = new ArrayList<>();
    private CourseAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_regular_edu;
    }


    /**
     * The user id goes into the arguments bundle rather than a field, so it is still present when
     * the fragment is recreated from its arguments.
     */
    public static RegularEduFragment newInstance(String id) {
        RegularEduFragment regularEduFragment = new RegularEduFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USER_ID, id);
        regularEduFragment.setArguments(bundle);
        return regularEduFragment;
    }

    @Override
    protected void initView() {
        // The reply callback in onResume calls notifyDataSetChanged on mAdapter, so the adapter
        // has to exist before a reply can arrive.
        mAdapter = new CourseAdapter();
        mLvEdu.setAdapter(mAdapter);
        mLvEdu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mCourses directly, because getItem does not return the
                // course.
                EduDetailActivity.launchMe(getFragmentActivity(), null, mCourses.get(position),
                        getArguments().getString(KEY_USER_ID));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The query is sent on every resume, so returning to this screen reloads the list. The
        // query values are filled in the fixed order token, projectId, category, userId. The body
        // is an empty JSON object, and mBar is passed to the callback.
        OkHttpClientManager.postAsyn(
                "https://api.service.example/svc/gwn/s/" + "course/searchByProject"
                        + String.format("?token=%s&projectId=%s&category=%s&userId=%s",
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(),
                        CoursewareCategory.EDUCATION_REGULAR.toString(), getArguments().getString(KEY_USER_ID)),
                "{}",
                new BaseResultCallback<HttpResult>(mBar) {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        // Only code 1 with at least one course replaces the list. A failed reply
                        // or an empty course list leaves the previously shown courses in place.
                        if (response.getCode() == 1 && response.getCourseList() != null &&
                                response.getCourseList().size() > 0) {
                            mCourses = response.getCourseList();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, this);
    }

    class CourseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCourses.size();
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
            // Standard holder pattern: a new row is inflated and its child views are looked up
            // once, then cached in the row's tag. A recycled convertView reuses that holder.
            ViewHolder holder = null;
            Course course = mCourses.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getFragmentActivity(), R.layout.listview_item_regular, null);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.date = (TextView) convertView.findViewById(R.id.tv_date);
                holder.month = (TextView) convertView.findViewById(R.id.tv_month);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_sign);
                holder.ll = (LinearLayout) convertView.findViewById(R.id.ll_date);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A sign flag of 1 gives the signed icon on a blue date block; any other value gives
            // the unsigned icon on dark gray. Both branches set both values, because a recycled
            // row still carries the previous course's look.
            if (course.getUserSignFlag() == 1) {
                holder.icon.setImageResource(R.drawable.icon_signed);
                holder.ll.setBackgroundColor(getFragmentActivityResource().getColor(R.color.lwb_blue));
            } else {
                holder.icon.setImageResource(R.drawable.icon_unsigned);
                holder.ll.setBackgroundColor(getFragmentActivityResource().getColor(R.color.gray_dark));
            }
            if (course.getCourseware() != null && course.getCourseware() != null)
                holder.title.setText(course.getCourseware().getTitle());
            // createTime is read as epoch milliseconds. The month view gets a two-digit month
            // followed by the month character, and the date view gets year.month.day with zero
            // padding.
            holder.month.setText(new SimpleDateFormat("MM月").format(new Date(course.getCreateTime())));
            holder.date.setText(new SimpleDateFormat("yyyy.MM.dd").format(new Date(course.getCreateTime())));

            return convertView;
        }

        class ViewHolder {
            TextView title;
            TextView month;
            TextView date;
            ImageView icon;
            LinearLayout ll;
        }
    }
}
