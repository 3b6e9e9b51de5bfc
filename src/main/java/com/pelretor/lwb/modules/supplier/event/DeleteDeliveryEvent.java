/*
 * Data-free signal posted by DeliveryFragment after the server confirms a deletion.
 */
package com.pelretor.lwb.modules.supplier.event;

public class DeleteDeliveryEvent {

    public DeleteDeliveryEvent() {

    }
}
