/*
 * Binds LoadMeterInfo items into RecyclerView rows through BaseQuickAdapter, showing the goods
 * names and the time formatted as yyyy-MM-dd HH:mm.
 */
package com.pelretor.lwb.modules.work.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.work.LoadMeterInfo;
import com.pelretor.util.DateUtils;

public class LoadMeterAdapter extends BaseQuickAdapter<LoadMeterInfo, BaseViewHolder> {

    public LoadMeterAdapter() {
        super(R.layout.recyclerview_item_load_meter);
    }

    @Override
    protected void convert(BaseViewHolder helper, LoadMeterInfo item) {
        helper.setText(R.id.tv_name, item.getGoodListNames());
        // The time is a boxed number, and longValue unboxes it, so an item with a null time throws
        // a NullPointerException during binding.
        helper.setText(R.id.tv_time, String.format("时间：%s",DateUtils.getDateFormat("yyyy-MM-dd HH:mm", item.getTime().longValue())));
    }

}
