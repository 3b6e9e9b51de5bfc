/*
 * Binds each function item to a row with an icon loaded from its URL and one HTML line. That line
 * is the name followed by the current value, wrapped in a font tag of the item's text color. The
 * showValue flag is passed to the item when its value string is built, and it also caps the row
 * count.
 */
package com.pelretor.lwb.modules.watch.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.VillageFuncItem;
import com.pelretor.util.ImageLoader;

/**
 * Watch adapter
 * <p/>
 */
public class WatchAdapter extends BaseQuickAdapter<VillageFuncItem, BaseViewHolder> {

    private boolean showValue;

    public WatchAdapter(boolean showValue) {
        super(R.layout.recyclerview_item_watch, null);
        this.showValue = showValue;
    }

    @Override
    protected void convert(BaseViewHolder holder, VillageFuncItem villageFuncItem) {

        ImageLoader.load(mContext, villageFuncItem.getIconUrl(), (ImageView) holder.getView(R.id.iv_icon));
        // Html.fromHtml renders the font tag, and name, color and value are inserted as given, so
        // any markup inside them is parsed too.
        holder.setText(R.id.tv_value, Html.fromHtml(String.format("%s<font color='%s'>%s</font>"
                , villageFuncItem.getName(), villageFuncItem.getTextColor(), villageFuncItem.getCurrentValueStr(showValue))));
    }

    @Override
    public int getItemCount() {
        // With showValue set, the list shows at most six rows (none before the data arrives).
        return showValue ? Math.min(6, super.getItemCount()) : super.getItemCount();
    }

}
