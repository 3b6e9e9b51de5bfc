/*
 * Passes one selected supplier delivery item between screens over the event bus; it holds only
 * that item, which can be replaced through the setter.
 */
package com.pelretor.lwb.modules.supplier.event;

import com.pelretor.lwb.bean.ne.materiel.SupplierDeliveryItem;

public class SelectItemEvent {

    private SupplierDeliveryItem item;

    public SelectItemEvent(SupplierDeliveryItem item) {
        this.item = item;
    }

    public SupplierDeliveryItem getItem() {
        return item;
    }

    public void setItem(SupplierDeliveryItem item) {
        this.item = item;
    }
}
