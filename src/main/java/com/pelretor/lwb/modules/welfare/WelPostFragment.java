/*
 * Shows a list of articles fetched from the server and opens the tapped one in a web view. Once
 * the view is inflated and its fields are bound, onViewCreated calls initData, which posts an
 * empty JSON body to the article endpoint. On success the callback swaps in the returned list and
 * attaches ContentAdapter and a click listener. mPosts and contentSelectedPosition are shared by
 * the callback, the listener and the adapter: a tap records the position, redraws the list so that
 * row gets the highlighted background, then launches WebViewActivity with the article's id.
 */
package com.pelretor.lwb.modules.welfare;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.article.Article;
import com.pelretor.lwb.bean.ne.article.ArticleCategory;
import com.pelretor.lwb.bean.ne.article.ArticleSubCategory;
import com.pelretor.lwb.modules.main.WebViewActivity;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class WelPostFragment extends Fragment{
    private static final String INTENT_ARGS = "intent_args";
    @BindView(R.id.lv_postcategory)
    ListView mLvPost;
    @BindView(R.id.bar)
    ProgressBar mBar;

    /**
     * Starts empty and is replaced wholesale by the server's list; the adapter reads it on every
     * getCount and getView call.
     */
    private List<Article> mPosts = new ArrayList<>();
    /**
     * -1 matches no row because list positions start at 0, so nothing is highlighted until the
     * first tap.
     */
    private int contentSelectedPosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bind must follow inflation because it looks the annotated ids up inside this view
        // tree.
        View view = View.inflate(getActivity(), R.layout.fragment_post, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so mLvPost and mBar are already bound when the
        // request is made.
        initData();
    }

    /**
     * The title goes into the arguments bundle, which stays with the fragment when the system
     * recreates it.
     */
    public static WelPostFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString(INTENT_ARGS, title);
        WelPostFragment dicPFragment = new WelPostFragment();
        dicPFragment.setArguments(args);
        return dicPFragment;
    }

    private void initData(){
        String url = String.format("https://www.app-host.example/appSvc/gwn/article/get?category=%s&" +
                "subCategory=%s&projectId=%s&userId=%s", ArticleCategory.WORK_TIPS, ArticleSubCategory.NORMAL, "", "");
        // All parameters travel in the query string; the body is just an empty JSON object, and
        // mBar is handed to the callback base class.
        OkHttpClientManager.postAsyn(url, "{}", new BaseResultCallback<HttpResult>(mBar) {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(HttpResult response) {
                if(response.getCode() == 1){
                    // mPosts takes the returned list as is, even when it is null; the adapter and
                    // listener are attached only for a non-null list, so otherwise the list view
                    // keeps no adapter.
                    mPosts = response.getArticleList();
                    if(mPosts != null){
                        mLvPost.setAdapter(new ContentAdapter());
                        mLvPost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Recording the position before notifying makes every visible row
                                // rebind, so getView moves the highlight from the previously
                                // selected row to this one.
                                contentSelectedPosition = position;
                                ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
                                // position indexes mPosts directly, which matches the adapter's
                                // row order.
                                WebViewActivity.launchMe(getActivity(), null,
                                        mPosts.get(position).getId(), null, 1);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Draws one row per entry of mPosts, reading both mPosts and contentSelectedPosition from the
     * fragment each time a row is bound.
     */
    private class ContentAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mPosts.size();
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
            // Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only
            // when no convertView is offered.
            if(convertView == null){
                viewHolder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.listview_item_post, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.tv_post_title);
                viewHolder.bg = (RelativeLayout) convertView.findViewById(R.id.rl);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.title.setText(mPosts.get(position).getTitle());
            // Both branches set a background, so a recycled row never keeps the highlight of the
            // row it showed before; with contentSelectedPosition 2, row 2 gets bg_post_content and
            // rows 0, 1 and 3 get bg_post_content_normal.
            if(position == contentSelectedPosition){
                viewHolder.bg.setBackground(getResources().getDrawable(R.drawable.bg_post_content));
            }else {
                viewHolder.bg.setBackground(getResources().getDrawable(R.drawable.bg_post_content_normal));
            }
            return convertView;
        }

        class ViewHolder{
            TextView title;
            RelativeLayout bg;
        }
    }
}
