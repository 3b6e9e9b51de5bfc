/*
 * Shows a RecyclerView list of goods, each row with a check box and a name, through
 * BaseQuickAdapter. Each Good carries a mutable checked flag and a name. Equality and hashing use
 * the name only, so list and set lookups treat two goods with the same name as one, whatever their
 * checked state.
 */
package com.pelretor.lwb.modules.work.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;

public class LoadMeterGoodAdapter extends BaseQuickAdapter<LoadMeterGoodAdapter.Good, BaseViewHolder> {


    public LoadMeterGoodAdapter() {
        super(R.layout.recyclerview_item_load_meter_good);
    }

    @Override
    protected void convert(BaseViewHolder helper, Good item) {
        // Writes the checked state on every bind, so a recycled row never keeps an earlier item's
        // check.
        helper.setChecked(R.id.check, item.isCheck);
        helper.setText(R.id.tv_name, item.name);
    }

    public static class Good{

        public boolean isCheck;

        /**
         * Maps checked to 1 and unchecked to 0; in an ascending comparison, checked goods sort
         * after unchecked ones.
         */
        public int getCompareInt(){
           return isCheck ? 1 : 0;
        }


        public Good(boolean isCheck, String name) {
            this.isCheck = isCheck;
            this.name = name;
        }

        public String name;

        @Override
        public boolean equals(Object obj) {
            // The result depends only on name; isCheck is ignored.
            Good other = (Good)obj;
            return other.name.equals(name);
        }

        @Override
        public int hashCode() {
            // Hashes the name alone, matching equals; a null name hashes to 0.
            return name == null ? 0 : name.hashCode();
        }
    }
}
