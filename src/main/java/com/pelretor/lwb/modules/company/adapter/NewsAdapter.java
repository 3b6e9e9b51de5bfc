/*
 * Serves the caller's article list to a ListView, reading it directly in getCount, getItem and
 * getView. getView reuses a recycled row as it is and looks up its two text views again. Each row
 * is therefore refilled from the article now at its position.
 */
package com.pelretor.lwb.modules.company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.article.Article;
import com.pelretor.util.DateUtils;

import java.util.List;

/**
 * 新闻动态: the article rows of the company home, title and creation day, as on the project home.
 */
public class NewsAdapter extends BaseAdapter {
	private List<Article> mArticles;
	private Context mContext;

	public NewsAdapter(List<Article> articles, Context context) {
		mArticles = articles;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mArticles.size();
	}

	@Override
	public Object getItem(int position) {
		return mArticles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an item's id changes when the list before it changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the root's layout parameters from the row layout are
			// not applied.
			convertView = View.inflate(mContext, R.layout.listview_item_article_homepage, null);
		}
		Article article = mArticles.get(position);
		((TextView) convertView.findViewById(R.id.tv_title)).setText(article.getTitle());
		((TextView) convertView.findViewById(R.id.tv_date)).setText(DateUtils.getDateFormat("yyyy-MM-dd", article.getCreateTime()));
		return convertView;
	}
}
