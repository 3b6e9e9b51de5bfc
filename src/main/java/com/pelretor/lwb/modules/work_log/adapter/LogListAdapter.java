/*
 * Binds each WorkLog to a list row: content text, creation time formatted as yyyy.MM.dd HH:mm, and
 * up to three thumbnails taken from the image URLs at indexes 0 to 2.
 */
package com.pelretor.lwb.modules.work_log.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.work.WorkLog;
import com.pelretor.util.DateUtils;
import com.pelretor.util.ImageLoader;

public class LogListAdapter extends BaseQuickAdapter<WorkLog, BaseViewHolder> {

    public LogListAdapter() {
        super(R.layout.recyclerview_item_log_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkLog item) {
        // setGone shows the image row only when the pic list is non-null and non-empty; otherwise
        // the row is GONE.
        helper.setGone(R.id.ll_image, item.getPicList() != null && item.getPicList().size() > 0);
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_date, DateUtils.getDateFormat("yyyy.MM.dd HH:mm", item
                .getCreateTime()));
        setPicToImageView((ImageView) helper.getView(R.id.iv_image0), item.getImageUrl(0));
        setPicToImageView((ImageView) helper.getView(R.id.iv_image1), item.getImageUrl(1));
        setPicToImageView((ImageView) helper.getView(R.id.iv_image2), item.getImageUrl(2));
    }

    private void setPicToImageView(ImageView imageView, String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.loadNormal(mContext, url, imageView);
        } else {
            // Rows are recycled, so clearing cancels any pending Glide load and removes the
            // previous item's picture from a reused view.
            Glide.clear(imageView);
            imageView.setImageDrawable(null);
        }
    }
}
