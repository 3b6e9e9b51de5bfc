/*
 * BaseQuickAdapter inflates the given row layout for each holder and calls convert with that row's
 * Article. convert only sets the two texts, chaining setText calls on the helper.
 */
package com.pelretor.lwb.modules.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.article.Article;
import com.pelretor.util.DateUtils;

/**
 * 文章列表: one row per article, its title and the day it was created.
 */
public class ArticleAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

    public ArticleAdapter() {
        super(R.layout.listview_item_article_homepage);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_date, DateUtils.getDateFormat("yyyy-MM-dd", item.getCreateTime()));
    }
}
