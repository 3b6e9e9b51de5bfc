/*
 * Renders a sectioned list of people. Header rows show the section's group text in upper case.
 * Body rows show a name, a head image and an amount in yuan, and the amount appears only if
 * isShowMoney was true when the adapter was built.
 */
package com.pelretor.lwb.modules.wallet.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;
import com.pelretor.lwb.modules.wallet.section.Person;
import com.pelretor.lwb.modules.wallet.section.PersonSection;
import com.pelretor.util.ImageLoader;

public class PersonAdapter extends BaseSectionQuickAdapter<PersonSection, BaseViewHolder> {

    /**
     * Fixed at construction; it decides for every body row whether the amount is shown.
     */
    boolean isShowMoney;

    public PersonAdapter(boolean isShowMoney) {
        // Body layout first, then header layout. The list starts empty because no data is passed
        // in.
        super(R.layout.recyclerview_item_person_body, R.layout.recyclerview_item_person_head, null);
        this.isShowMoney = isShowMoney;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, PersonSection item) {
        // The header is upper-cased with default locale rules, so "a" becomes "A".
        helper.setText(R.id.tv_word, item.header.toUpperCase());
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, PersonSection item) {
        Person person = item.t;
        helper.setText(R.id.tv_name, person.getName());
        // setGone's flag means visible: true shows tv_amount and false removes it from the layout.
        // The text is still set on the next line either way.
        helper.setGone(R.id.tv_amount, isShowMoney);
        // Two decimals with a yuan suffix, so 12.5 shows as "12.50元".
        helper.setText(R.id.tv_amount, String.format("%.02f元", person.getAmount()));
        ImageView head = helper.getView(R.id.iv_head);
        ImageLoader.load(mContext, person.getHeadUrl(), head);
    }

}
