/*
 * Fills each day row of a month list with the day number, a highlight when it equals today's day
 * of month, and the count with its unit. The count is colored and given a down or up arrow when
 * the item is the minimum or maximum. Because rows are recycled, restoreDefaults first returns
 * each view to the look it had when first bound, so styling from an earlier item does not carry
 * over.
 */
package com.pelretor.lwb.modules.watch.adapter;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.statics.DataStaticsInfo;
import com.pelretor.util.DateUtils;

/**
 * 月data adapter
 * <p/>
 */
public class ConsumeMonthAdapter extends BaseQuickAdapter<DataStaticsInfo, BaseViewHolder> {

    String unit;
    /**
     * Day of month read once in the constructor and compared against every row's arg.
     */
    int today;

    public ConsumeMonthAdapter(String unit) {
        super(R.layout.recyclerview_item_consume);
        this.unit = unit;
        today = DateUtils.getCurrentDay();
    }

    @Override
    protected void convert(BaseViewHolder helper, DataStaticsInfo item) {
        helper.setText(R.id.tv_day, item.getArg());
        restoreDefaults((TextView) helper.getView(R.id.tv_day));
        restoreDefaults((TextView) helper.getView(R.id.tv_count));
        // Integer.valueOf parses the arg, so "07" matches a today of 7, and a non-numeric arg
        // throws NumberFormatException.
        if (today == Integer.valueOf(item.getArg())) {
            helper.setTextColor(R.id.tv_day, mContext.getResources().getColor(R.color.white));
            helper.setBackgroundRes(R.id.tv_day, R.drawable.shape_consume_oval_blue);
        }
        if (item.isMin()) {
            helper.setTextColor(R.id.tv_count, mContext.getResources().getColor(R.color.lwb_blue));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.watch_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView)helper.getView(R.id.tv_count)).setCompoundDrawables(null, null, drawable, null);
        }
        // Checked after isMin, so an item flagged as both ends up orange with the up arrow.
        if (item.isMax()) {
            helper.setTextColor(R.id.tv_count, mContext.getResources().getColor(R.color.orange));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.watch_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView)helper.getView(R.id.tv_count)).setCompoundDrawables(null, null, drawable, null);
        }
        // A null value clears the count text and arrow. "%.0f" rounds, so 12.6 with unit "x" shows
        // "13x".
        if (item.getFloatValue() != null) {
            helper.setText(R.id.tv_count, String.format("%.0f%s", item.getFloatValue(), unit));
        } else {
            helper.setText(R.id.tv_count, "");
            ((TextView)helper.getView(R.id.tv_count)).setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * On the first call for a view it only stores the view's text colors, background and compound
     * drawables under the tv_day tag key and changes nothing, so the view must still be unstyled
     * then. Later calls restore that snapshot. Each of the two views keeps its own snapshot under
     * the same key.
     */
    private static void restoreDefaults(TextView view) {
        Object saved = view.getTag(R.id.tv_day);
        if (saved == null) {
            view.setTag(R.id.tv_day, new Object[]{view.getTextColors(), view.getBackground(), view.getCompoundDrawables()});
            return;
        }
        Object[] defaults = (Object[]) saved;
        view.setTextColor((ColorStateList) defaults[0]);
        view.setBackgroundDrawable((Drawable) defaults[1]);
        Drawable[] d = (Drawable[]) defaults[2];
        view.setCompoundDrawables(d[0], d[1], d[2], d[3]);
    }
}
