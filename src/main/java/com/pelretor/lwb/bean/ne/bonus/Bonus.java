/*
 * Read-only record of one bonus: its amount, code, creation timestamp and BonusStatus.
 */
package com.pelretor.lwb.bean.ne.bonus;

import java.io.Serializable;

/**
 * 红包
 */
public class Bonus implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * A double, so decimal amounts such as 0.1 may not be held exactly.
     */
    private double amount;
    private String code;
    private long createTime;
    private BonusStatus status;

    public double getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }

    public long getCreateTime() {
        return createTime;
    }

    public BonusStatus getStatus() {
        return status;
    }
}
