/*
 * Data-free signal; OrderSearchByCodeFragment reloads its search results on receipt.
 */
package com.pelretor.lwb.modules.supplier.event;

public class CreateOrderEvent {

    public CreateOrderEvent() {
    }
}
