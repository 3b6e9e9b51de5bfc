/*
 * Carries no data; posting it signals only that a delivery was created.
 */
package com.pelretor.lwb.modules.supplier.event;

public class CreateDeliveryEvent {

    public CreateDeliveryEvent() {

    }
}
