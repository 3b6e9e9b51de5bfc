/*
 * Posted by OrderListFragment after a confirmed delete; OrderSearchByCodeFragment then re-runs its
 * search.
 */
package com.pelretor.lwb.modules.supplier.event;

public class DeleteOrderEvent {

    public DeleteOrderEvent() {
    }
}
