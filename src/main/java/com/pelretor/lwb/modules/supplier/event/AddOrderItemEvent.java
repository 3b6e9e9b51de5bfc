/*
 * Carries a supplier delivery item through the event bus, together with a list position and an
 * edit flag when an existing entry is being changed.
 */
package com.pelretor.lwb.modules.supplier.event;

import com.pelretor.lwb.bean.ne.materiel.SupplierDeliveryItem;

public class AddOrderItemEvent {

    private boolean isEdit;

    /**
     * Meaningful only when isEdit is true; the one-argument constructor leaves it at 0.
     */
    private int position;

    private SupplierDeliveryItem item;

    /**
     * Used for adding a new item: isEdit stays false and position stays 0.
     */
    public AddOrderItemEvent(SupplierDeliveryItem item) {
        this.item = item;
    }

    /**
     * Used for editing: position names the entry the item replaces.
     */
    public AddOrderItemEvent(SupplierDeliveryItem item, int position, boolean isEdit) {
        this.item = item;
        this.position = position;
        this.isEdit = isEdit;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public SupplierDeliveryItem getItem() {
        return item;
    }

    public void setItem(SupplierDeliveryItem item) {
        this.item = item;
    }
}
