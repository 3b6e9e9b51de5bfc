/*
 * Binds each UserProjectRole to a single-layout row that shows the user's name and an avatar
 * loaded through ImageLoader from the user's head URL.
 */
package com.pelretor.lwb.modules.chat.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.util.ImageLoader;

public class ChatAtAdapter extends BaseQuickAdapter<UserProjectRole, BaseViewHolder> {


    public ChatAtAdapter() {
        super(R.layout.recyclerview_item_chat_at);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserProjectRole item) {

        helper.setText(R.id.tv_name, item.getUserName());

        ImageView iv = helper.getView(R.id.iv_head);
        ImageLoader.load(mContext, item.getUserHeadUrl(), iv);
    }
}
