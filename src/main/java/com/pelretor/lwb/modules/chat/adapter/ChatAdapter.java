/*
 * Binds chat messages to a RecyclerView with two row layouts, one per item type, and fills each
 * row by message category. convert first applies what every row shares: name, time, avatar and
 * click targets. It then hands the row to one of three category methods. Rows are recycled between
 * categories, so each category method sets the visibility of all four content views rather than
 * relying on the layout's defaults.
 */
package com.pelretor.lwb.modules.chat.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.chat.ChatData;
import com.pelretor.util.DensityUtils;
import com.pelretor.util.ImageLoader;

public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatData, BaseViewHolder> {

    /**
     * The adapter starts with no data. The type each ChatData reports picks the layout: 2 uses the
     * left row and 1 uses the right row.
     */
    public ChatAdapter() {
        super(null);

        addItemType(2, R.layout.recyclerview_item_chat_left);
        addItemType(1, R.layout.recyclerview_item_chat_right);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatData item) {

        setCommonPart(holder, item);

        // Categories are matched by exact string, which also tolerates a null category. Any other
        // category gets only the common part.
        if ("MESSAGE".equals(item.getCategory())) {
            setMessageView(holder, item);

        } else if ("AUDIO".equals(item.getCategory())) {
            setAudioView(holder, item);

        } else if ("PIC".equals(item.getCategory())) {
            setPicView(holder, item);
        }

    }

    /**
     * 设置通用view
     *
     * @param holder baseViewHolder
     * @param item   chatData
     */
    private void setCommonPart(BaseViewHolder holder, ChatData item) {
        holder.setText(R.id.tv_name, item.getName()).setText(R.id.tv_date, item.getCreateTimeStr());

        Glide.with(mContext).load(item.getHeadUrl()).into((ImageView) holder.getView(R.id.iv_head));
        holder.addOnClickListener(R.id.rl_root);

        // 左侧（对方）消息的头像可点击
        if (holder.getItemViewType() == 2) {
            holder.addOnClickListener(R.id.iv_head);
        }
    }

    /**
     * 设置view时显示文字消息的item
     *
     * @param holder baseViewHolder
     * @param item   chatData
     */
    private void setMessageView(BaseViewHolder holder, ChatData item) {
        // In these setGone calls true makes the view visible and false sets it to GONE, so a text
        // row shows only tv_msg.
        holder.setGone(R.id.tv_duration, false);
        holder.setGone(R.id.chat_voice, false);
        holder.setGone(R.id.tv_msg, true);
        holder.setGone(R.id.iv_msg, false);

        holder.setText(R.id.tv_msg, item.getMsg());
    }

    /**
     * 设置view时显示音频消息的item
     *
     * @param holder baseViewHolder
     * @param item   chatData
     */
    private void setAudioView(BaseViewHolder holder, ChatData item) {
        // The animated drawable marks the message that is playing, so the row must be rebound when
        // isPlaying changes for the icon to switch.
        if (item.isPlaying()) {
            Glide.with(mContext)
                 .load(R.drawable.chat_anim)
                 .into((ImageView) holder.getView(R.id.chat_voice));
        } else {
            Glide.with(mContext)
                 .load(R.drawable.chat_voice)
                 .into((ImageView) holder.getView(R.id.chat_voice));
        }

        holder.setGone(R.id.tv_msg, true);
        holder.setText(R.id.tv_msg, "");
        holder.setGone(R.id.iv_msg, false);
        holder.setGone(R.id.chat_voice, true);
        holder.setGone(R.id.tv_duration, true);

        // The duration gets a trailing double quote, e.g. a timeSpan of 5 displays as 5".
        holder.setText(R.id.tv_duration, item.getTimeSpan() + "\"");
        holder.addOnClickListener(R.id.tv_msg);
    }

    /**
     * 设置view时显示图片消息的item
     *
     * @param holder baseViewHolder
     * @param item   chatData
     */
    private void setPicView(BaseViewHolder holder, ChatData item) {
        holder.setGone(R.id.tv_duration, false);
        holder.setGone(R.id.chat_voice, false);
        holder.setGone(R.id.tv_msg, false);
        holder.setGone(R.id.iv_msg, true);
        holder.addOnClickListener(R.id.iv_msg);

        ImageView iv = holder.getView(R.id.iv_msg);
        ViewGroup.LayoutParams params = iv.getLayoutParams();

        // Width is picked from the image's orientation: 140 dp for landscape, 80 dp for portrait
        // and 110 dp for square.
        if (item.getImgWidth() > item.getImgHeight()) {
            params.width = DensityUtils.dp2px(mContext, 140);
        } else if (item.getImgWidth() < item.getImgHeight()) {
            params.width = DensityUtils.dp2px(mContext, 80);
        } else {
            params.width = DensityUtils.dp2px(mContext, 110);
        }

        // Height keeps the source aspect ratio: a 400×300 image gets the 140 dp width and a height
        // of 300 / 400 of that width, i.e. three quarters of it.
        params.height = (int) ((float) item.getImgHeight() / item.getImgWidth() * params.width);
        iv.setLayoutParams(params);

        // The view's computed pixel width is appended to the resource URL as a width parameter in
        // the query string.
        ImageLoader.loadNormal(mContext, item.getResourceQiNiuUrl() + String.format("?imageView2/2/w/%d", params.width), iv);
    }
}
