/*
 * Fills each month row of a year list with the month label, a blue oval for the selected month and
 * a white oval otherwise, and the count with its unit. The count gets a down or up arrow for the
 * minimum or maximum. Every bind sets the label and count styling explicitly, so recycled rows
 * need no saved defaults. setMonth moves the highlight by rebinding the rows.
 */
package com.pelretor.lwb.modules.watch.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.statics.DataStaticsInfo;
import com.pelretor.util.DateUtils;

/**
 * 年data adapter
 * <p/>
 */
public class ConsumeYearAdapter extends BaseQuickAdapter<DataStaticsInfo, BaseViewHolder> {

    private String unit;
    private int month;

    public ConsumeYearAdapter(String unit) {
        super(R.layout.recyclerview_item_consume);
        this.unit = unit;
        this.month = DateUtils.getCurrentMonth();
    }

    /**
     * Changes the highlighted month, then calls notifyDataSetChanged so the rows rebind against
     * the new selection.
     */
    public void setMonth(int month) {
        this.month = month;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DataStaticsInfo item) {
        helper.setText(R.id.tv_day, item.getArg() + "月");
        if (month == Integer.valueOf(item.getArg())) {
            helper.setTextColor(R.id.tv_day, mContext.getResources().getColor(R.color.white));
            helper.setBackgroundRes(R.id.tv_day, R.drawable.shape_consume_oval_blue);
        } else {
            helper.setTextColor(R.id.tv_day, mContext.getResources().getColor(R.color.black));
            helper.setBackgroundRes(R.id.tv_day, R.drawable.shape_consume_oval_white);
        }
        // The count is reset to gray with no arrow before the checks, so a recycled row that
        // marked an extreme doesn't keep that look.
        helper.setTextColor(R.id.tv_count, mContext.getResources().getColor(R.color.text_gray));
        ((TextView)helper.getView(R.id.tv_count)).setCompoundDrawables(null, null, null, null);
        if (item.isMin() && item.getFloatValue() != null) {
            helper.setTextColor(R.id.tv_count, mContext.getResources().getColor(R.color.lwb_blue));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.watch_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView)helper.getView(R.id.tv_count)).setCompoundDrawables(null, null, drawable, null);
        }
        // Runs after the minimum branch, so an item flagged as both shows orange with the up
        // arrow. A null value skips both markers.
        if (item.isMax()&& item.getFloatValue() != null) {
            helper.setTextColor(R.id.tv_count, mContext.getResources().getColor(R.color.orange));
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.watch_up);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            ((TextView)helper.getView(R.id.tv_count)).setCompoundDrawables(null, null, drawable, null);
        }
        // "%.0f" rounds half up, so 3.5 with unit "x" shows "4x".
        if (item.getFloatValue() != null) {
            helper.setText(R.id.tv_count, String.format("%.0f%s", item.getFloatValue(), unit));
        } else {
            helper.setText(R.id.tv_count, "");
            ((TextView)helper.getView(R.id.tv_count)).setCompoundDrawables(null, null, null, null);
        }
    }
}
