/*
 * Builds a one-card order to send. Callers fill pay channel, category, type and total cost through
 * setters, and can read back only the id.
 */
package com.pelretor.lwb.bean.ne.wallet;

import java.io.Serializable;

/**
 * 订单（一卡通充值或消费）
 */
public class Order implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private PayType payType;
    private Category category;
    private Type type;
    /**
     * Total as a double, so amounts such as 0.1 are not exact in binary and need rounding when
     * shown.
     */
    private double totalCost;

    public String getId() {
        return id;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }

    /**
     * Pay channel; the constant name is what the server and the saved preference hold.
     */
    public enum PayType {
        WEIXINPAY("微信支付"),
        ALIPAY("支付宝支付");

        private String name;

        PayType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public enum Category {
        /**
         * Only one category exists; an order whose category is never set keeps null.
         */
        DEFAULT
    }

    /**
     * Whether the order recharges or spends on the one-card account.
     */
    public enum Type {
        ONE_CARD_RECHARGE, // 一卡通充值
        ONE_CARD_CONSUME // 一卡通消费
    }
}
