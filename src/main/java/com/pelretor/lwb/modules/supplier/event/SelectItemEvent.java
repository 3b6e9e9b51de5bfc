package com.pelretor.lwb.modules.supplier.event;

import com.pelretor.lwb.bean.ne.materiel.MaterialOrderItem;

/**
 * Carries a single order item and no other state.
 */
public class SelectItemEvent {

    private MaterialOrderItem item;

    public SelectItemEvent(MaterialOrderItem item) {
        this.item = item;
    }

    public MaterialOrderItem getItem() {
        return item;
    }

    public void setItem(MaterialOrderItem item) {
        this.item = item;
    }
}
