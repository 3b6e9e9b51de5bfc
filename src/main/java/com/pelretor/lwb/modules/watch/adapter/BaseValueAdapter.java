/*
 * Binds each hourly statistics item to one row of a shared layout. The arg plus the hour character
 * becomes the time label, and the float value goes to two abstract hooks that subclasses implement
 * to set the status image and the value text.
 */
package com.pelretor.lwb.modules.watch.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.statics.DataStaticsInfo;

/**
 * PM2.5 adapter
 * <p/>
 */

public abstract class BaseValueAdapter extends BaseQuickAdapter<DataStaticsInfo, BaseViewHolder> {


    public BaseValueAdapter() {
        super(R.layout.recyclerview_item_pm, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, DataStaticsInfo item) {
        helper.setText(R.id.tv_time, item.getArg() + "时");
        // Both hooks receive the same boxed value unchanged, so a null value reaches them as null.
        setImageStatus((ImageView) helper.getView(R.id.iv_status), item.getFloatValue());
        setValueText((TextView) helper.getView(R.id.tv_value), item.getFloatValue());
    }


    protected abstract void setImageStatus(ImageView ivStatus, Float value);

    protected abstract void setValueText(TextView tvValue, Float value);

}
