/*
 * Immutable once built: both fields are set only in the constructor and have only getters, so
 * receivers read the position and item exactly as posted.
 */
package com.pelretor.lwb.modules.delivery.event;

import com.pelretor.lwb.bean.ne.materiel.SupplierDeliveryItem;

/**
 * description：货物明细保存之后的消息，带回列表中的位置和修改后的货物
 */
public class DeliveryItemSaveEvent {

    private int position;

    private SupplierDeliveryItem item;

    public DeliveryItemSaveEvent(int position, SupplierDeliveryItem item) {
        this.position = position;
        this.item = item;
    }

    public int getPosition() {
        return position;
    }

    public SupplierDeliveryItem getItem() {
        return item;
    }
}
