/*
 * A mutable holder for a single MaterialPerchase, set through the constructor and replaceable
 * later through the setter.
 */
package com.pelretor.lwb.modules.material_purchase.event;

import com.pelretor.lwb.bean.ne.warehouse.MaterialPerchase;

public class PurchaseAlarmEvent {
    MaterialPerchase materialPerchase;

    public PurchaseAlarmEvent(MaterialPerchase materialPerchase) {
        this.materialPerchase = materialPerchase;
    }

    public MaterialPerchase getMaterialPerchase() {
        return materialPerchase;
    }

    public void setMaterialPerchase(MaterialPerchase materialPerchase) {
        this.materialPerchase = materialPerchase;
    }
}
