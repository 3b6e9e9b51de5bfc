/*
 * Loads the articles for one category over HTTP and shows their titles in a ListView, opening a
 * tapped article in WebViewActivity. The category comes from the arguments set by newInstance and
 * is read in initData, which runs each time the view is created. A successful response replaces
 * mArticles, which both the adapter and the click handler read. contentSelectedPosition, set on a
 * tap, decides which row is drawn with the highlighted background.
 */
package com.pelretor.lwb.modules.safe;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.article.Article;
import com.pelretor.lwb.bean.ne.article.ArticleSubCategory;
import com.pelretor.lwb.modules.main.WebViewActivity;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全教育的fragment
 */
public class SafeFragment extends Fragment
{
    /**
     * Arguments key under which newInstance stores the category and initData reads it back.
     */
    private static final String INTENT_ARGS = "intent_args";

    @BindView(R.id.lv_safe)
    ListView      mLvSafe;
    @BindView(R.id.bar)
    ProgressBar   mBar;
    @BindView(R.id.safe_no_data)
    ImageView safe_no_data;

    /**
     * Starts empty, so the adapter reports zero rows until the first successful response.
     */
    private List<Article> mArticles = new ArrayList<>();

    private SafeAdapter mAdapter;

    /**
     * Passes the category through the fragment arguments rather than a field, so it is still
     * available after the system recreates the fragment.
     */
    public static SafeFragment newInstance(String title)
    {
        Bundle args = new Bundle();
        args.putString(INTENT_ARGS, title);
        SafeFragment fragment = new SafeFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Index of the last tapped row. -1 matches no row, so no row is highlighted before the first
     * tap.
     */
    private int contentSelectedPosition = -1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = View.inflate(getActivity(), R.layout.fragment_safe, null);
        ButterKnife.bind(this, view);

        mAdapter = new SafeAdapter();
        mLvSafe.setAdapter(mAdapter);
        mLvSafe.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Recorded before launching, and the rows redrawn, so this one is drawn as selected.
                contentSelectedPosition = position;
                mAdapter.notifyDataSetChanged();
                // The article id is taken from mArticles at the tapped position. This matches the
                // row that was drawn, because getView indexes the same list.
                WebViewActivity.launchMe(getActivity(), null, mArticles.get(position).getId(), null, 1);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Runs the request every time the view is created, so returning to a page whose view was
        // destroyed fetches the list again.
        initData();
    }

    private void initData()
    {
        // The category from the arguments fills the category parameter and
        // ArticleSubCategory.NORMAL fills the subcategory. projectId and userId are sent empty.
        OkHttpClientManager.postAsyn(String
                        .format("https://service.example/lwbaoproSvc/gwn/article/get?category=%s&subCategory=%s&projectId=%s&userId=%s",
                                getArguments().getString(INTENT_ARGS),
                                ArticleSubCategory.NORMAL, "", ""),
                "", new BaseResultCallback<HttpResult>(mBar)
                {
                    @Override
                    public void onError(Request request, Exception e)
                    {
                    }

                    @Override
                    public void onResponse(HttpResult response)
                    {
                        // Only a code of 1 with a non-null list changes anything. Any other
                        // response leaves the current rows and the empty-state image as they were.
                        if (response.getCode() == 1 && response.getArticleList() != null)
                        {
                            if (response.getArticleList().size() == 0) {
                                safe_no_data.setVisibility(View.VISIBLE);
                            }else {
                                safe_no_data.setVisibility(View.GONE);
                            }
                            // Replaces the list reference rather than copying into it. The adapter
                            // reads the field on every call, so the refresh below picks up the new
                            // rows.
                            mArticles = response.getArticleList();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    private class SafeAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return mArticles.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder;
            if (convertView == null)
            {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.listview_item_post, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.tv_post_title);
                viewHolder.bg = (RelativeLayout) convertView.findViewById(R.id.rl);
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.title.setText(mArticles.get(position).getTitle());
            // Both branches set a background because rows are recycled. A reused view may still
            // carry the highlighted background from another position.
            if(position == contentSelectedPosition){
                viewHolder.bg.setBackground(getResources().getDrawable(R.drawable.bg_post_content));
            }else {
                viewHolder.bg.setBackground(getResources().getDrawable(R.drawable.bg_post_content_normal));
            }
            return convertView;
        }

        class ViewHolder
        {
            TextView title;
            RelativeLayout bg;
        }
    }

}
