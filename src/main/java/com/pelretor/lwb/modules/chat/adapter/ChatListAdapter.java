/*
 * Renders the conversation list as sections, where header rows label a group and body rows each
 * show one ChatContact. Body rows pick their avatar and title by contact type, show the formatted
 * update time and toggle the view_point marker from isShowPoint.
 */
package com.pelretor.lwb.modules.chat.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.chat.ChatContact;
import com.pelretor.lwb.bean.ne.chat.ChatSection;
import com.pelretor.util.DateUtils;
import com.pelretor.util.ImageLoader;

public class ChatListAdapter extends BaseSectionQuickAdapter<ChatSection, BaseViewHolder> {

    public ChatListAdapter() {
        super(R.layout.recyclerview_item_chat_list_body, R.layout.recyclerview_item_chat_list_head, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatSection item) {
        ChatContact contact = item.t;

        // Only type PRIVATE uses the other user's avatar and name. Every other type, including
        // null, is shown as a group with a fixed icon and the group name.
        if ("PRIVATE".equals(contact.getType())) {
            ImageLoader.load(mContext, contact.getOtherUserHeadUrl(), (ImageView) holder.getView(R.id.iv_head));

            holder.setText(R.id.tv_group_name, contact.getOtherUserName());
        } else {
            ImageLoader.load(mContext, R.drawable.group_chat, (ImageView) holder.getView(R.id.iv_head));

            holder.setText(R.id.tv_group_name, contact.getGroupName());
        }

        holder.setText(R.id.tv_update_time, DateUtils.getDateFormat("更新时间 yyyy/MM/dd HH:mm", contact.getUpdateTime()));
        // setVisible hides with INVISIBLE rather than GONE, so the marker keeps its space and the
        // row layout does not shift.
        holder.setVisible(R.id.view_point, contact.isShowPoint());
    }

    @Override
    protected void convertHead(BaseViewHolder holder, ChatSection item) {

        // Only the exact header text 系统 gets the blue square; every other header gets the yellow
        // one.
        if (item.header.equals("系统")) {
            holder.setImageResource(R.id.iv_icon, R.drawable.blue_square);
        } else {
            holder.setImageResource(R.id.iv_icon, R.drawable.yellow_square);
        }

        holder.setText(R.id.tv_head, item.header);
    }
}
