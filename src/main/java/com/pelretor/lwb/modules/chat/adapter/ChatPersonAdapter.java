/*
 * Binds each UserProjectRole to a row with its user name and avatar, the same fields ChatAtAdapter
 * shows but with its own item layout and no initial data.
 */
package com.pelretor.lwb.modules.chat.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.util.ImageLoader;

public class ChatPersonAdapter extends BaseQuickAdapter<UserProjectRole, BaseViewHolder> {

    public ChatPersonAdapter() {
        super(R.layout.recyclerview_item_chat_person, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, UserProjectRole item) {

        helper.setText(R.id.tv_name, item.getUserName());

        ImageLoader.load(mContext, item.getUserHeadUrl(), (ImageView) helper.getView(R.id.iv_head));
    }
}
