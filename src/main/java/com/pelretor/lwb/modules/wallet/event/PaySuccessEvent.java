package com.pelretor.lwb.modules.wallet.event;

/**
 * Posted when the pay result screen closes: type 1 after a recharge, 2 after a payment.
 */
public class PaySuccessEvent {

    private int type;

    public PaySuccessEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
