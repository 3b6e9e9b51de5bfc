/*
 * One recharge line for a one-card account: amount, payer name and avatar, method name, order code
 * and time, all read-only.
 */
package com.pelretor.lwb.bean.ne.wallet;

import java.io.Serializable;

/**
 * 一卡通充值记录
 */
public class UserPayRecharge implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The sign carries the direction, so -20.0 is a refund of 20; taking an absolute value loses
     * that.
     */
    private double amount; // 正数为充值，负数为退款
    private String headUrl;
    private String methodName;
    private String orderCode;
    private long time;
    private String userId;
    private String userName;

    public double getAmount() {
        return amount;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public long getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
