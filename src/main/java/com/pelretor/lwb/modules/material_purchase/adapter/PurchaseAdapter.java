/*
 * Renders a two-level expandable list: MaterialPerchaseCategory headers that expand to show their
 * MaterialPerchase rows. Tapping a header toggles it through the base adapter's expand and
 * collapse. Tapping a row opens WatchPurchaseActivity with that row and its category's purchase
 * total. Divider lines are chosen so that a thick line closes each group, either under a collapsed
 * header or under the last row of an expanded one.
 */
package com.pelretor.lwb.modules.material_purchase.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.warehouse.MaterialPerchase;
import com.pelretor.lwb.bean.ne.warehouse.MaterialPerchaseCategory;
import com.pelretor.lwb.modules.material_purchase.activity.WatchPurchaseActivity;

public class PurchaseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public final static int TYPE_CATEGORY = 0;
    /**
     * Type 1. Each item entity's reported type must match one of these ids, because addItemType
     * maps each id to a layout.
     */
    public final static int TYPE_PERCHASE = TYPE_CATEGORY + 1;

    public PurchaseAdapter() {
        // Starts with no data; items arrive later through the base adapter's data setters.
        super(null);
        addItemType(TYPE_CATEGORY, R.layout.recyclerview_item_purchase_category);
        addItemType(TYPE_PERCHASE, R.layout.recyclerview_item_purchase);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        if (helper.getItemViewType() == TYPE_CATEGORY) {
            final MaterialPerchaseCategory category = (MaterialPerchaseCategory) item;
            // The alarm flag switches both the wording and the colour; the else branch resets the
            // colour because recycled holders keep the previous one.
            if (category.isBudgetAlarm()) {
                helper.setText(R.id.tv_budget, String.format("即将接近预算：%s", category.getBudgetAmountFormat()));
                helper.setTextColor(R.id.tv_budget, mContext.getResources().getColor(R.color.n_red));
            } else {
                helper.setText(R.id.tv_budget, String.format("预算：%s", category.getBudgetAmountFormat()));
                helper.setTextColor(R.id.tv_budget, mContext.getResources().getColor((R.color.text_gray)));
            }
            helper.setText(R.id.tv_name, category.getCategoryName());
            helper.setText(R.id.tv_purchase_all, String.format("累计总采购：%s", category.getTotalPurchaseAmountFormat()));
            // The thick line shows only while the header is collapsed; an expanded header gets the
            // thin line, and its last child draws the thick one.
            helper.setGone(R.id.line_big, !category.isExpanded());
            helper.setGone(R.id.line_small, category.isExpanded());
            helper.setImageResource(R.id.iv_arrow, !category.isExpanded() ? R.drawable.arrow_down_purchase : R.drawable.arrow_up_purchase);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (category.isExpanded()) {
                        // Uses the holder's current position, which shifts as other groups expand
                        // or collapse, rather than the position at bind time; no animation.
                        collapse(helper.getAdapterPosition(), false);
                    } else {
                        expand(helper.getAdapterPosition(), false);
                    }
                    // Redraws the header so its arrow and lines follow the new state.
                    notifyItemChanged(helper.getAdapterPosition());
                }
            });
        } else if (TYPE_PERCHASE == helper.getItemViewType()) {
            final MaterialPerchase perchase = (MaterialPerchase) item;
            helper.setText(R.id.tv_name, perchase.getMaterialName());
            helper.setText(R.id.tv_stock, perchase.getFormatAmount(perchase.getCurrentWarehouseAmount()));
            helper.setText(R.id.tv_use, perchase.getFormatAmount(perchase.getTotalUseAmount()));
            helper.setText(R.id.tv_purchase, perchase.getFormatAmount(perchase.getTotalPerchaseAmount()));
            // The alarm shows only when stock is strictly below the reminder amount, so equal
            // stock shows nothing. The empty text clears whatever a recycled holder showed before.
            if (perchase.getCurrentWarehouseAmount() < perchase.getAmountReminding()) {
                helper.setText(R.id.tv_alarm, String.format("库存低于%s", perchase.getFormatAmount(perchase.getAmountReminding())));
            } else {
                helper.setText(R.id.tv_alarm, "");
            }
            final MaterialPerchaseCategory category = (MaterialPerchaseCategory) getItem(getParentPosition(perchase));
            // A row is the last child when its position equals the parent's position plus the
            // child count. For example, a header at 4 with 3 rows puts them at 5, 6 and 7, and 7 =
            // 4 + 3 gets the thick line.
            helper.setGone(R.id.line_big, helper.getAdapterPosition() == category.getMaterialPerchaseList().size() + getParentPosition(perchase));
            helper.setGone(R.id.line_small, !(helper.getAdapterPosition() == category.getMaterialPerchaseList().size() + getParentPosition(perchase)));
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires the adapter's context to be an Activity.
                    WatchPurchaseActivity.launchMe((Activity) mContext, perchase, category.getTotalPerchaseAmount());
                }
            });
        }
    }
}
