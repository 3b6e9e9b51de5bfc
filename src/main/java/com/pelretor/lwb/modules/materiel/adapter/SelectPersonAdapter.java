/*
 * Binds search results to a selection row that is laid out either as an organization or as a
 * person.
 */
package com.pelretor.lwb.modules.materiel.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.SearchItem;

public class SelectPersonAdapter extends BaseQuickAdapter<SearchItem, BaseViewHolder> {

    public SelectPersonAdapter() {
        super(R.layout.recyclerview_item_select_person);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchItem item) {

        // A non-null organization marks a company row. Otherwise the item is treated as a person,
        // and getUserProjectRole must be non-null because it is dereferenced twice.
        if (item.getOrganization() != null) {
            helper.setText(R.id.tv_company, item.getShowName());
        } else {
            helper.setText(R.id.tv_name, item.getShowName());

            helper.setText(R.id.tv_user_type,
                    String.format("（%s）", item.getUserProjectRole().getUserTypeString()));
            helper.setText(R.id.tv_user_company, item.getUserProjectRole().getCompanyName());
        }

        // setGone here shows a view when its condition is true and removes it otherwise, so each
        // row type hides the other type's views.
        helper.setGone(R.id.tv_company, item.getOrganization() != null);
        helper.setGone(R.id.tv_name, item.getOrganization() == null);
        helper.setGone(R.id.tv_user_type, item.getOrganization() == null);
        helper.setGone(R.id.tv_user_company, item.getOrganization() == null);
    }

}
