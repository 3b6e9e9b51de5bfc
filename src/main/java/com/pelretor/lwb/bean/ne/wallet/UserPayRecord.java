/*
 * One one-card spending line: amount, pay channel, order code, shop name and time, all read-only.
 */
package com.pelretor.lwb.bean.ne.wallet;

import java.io.Serializable;

/**
 * 一卡通消费记录
 */
public class UserPayRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    private double amount;
    /**
     * Reuses Order.PayType, so any pay channel added there is accepted here too.
     */
    private Order.PayType method;
    private String orderCode;
    private String shopName;
    private long time;

    public double getAmount() {
        return amount;
    }

    public Order.PayType getMethod() {
        return method;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getShopName() {
        return shopName;
    }

    public long getTime() {
        return time;
    }
}
