/*
 * Per-project bonus totals, split into claimed and unclaimed amounts and readable only through
 * getters.
 */
package com.pelretor.lwb.bean.ne.bonus;

import java.io.Serializable;

/**
 * 红包统计（按项目）
 */
public class BonusStaticInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private double getAmount; // 已领金额
    private double notGetAmount; // 未领金额
    private String projectName;

    /**
     * The doubled "get" comes from the field itself being called getAmount.
     */
    public double getGetAmount() {
        return getAmount;
    }

    public double getNotGetAmount() {
        return notGetAmount;
    }

    public String getProjectName() {
        return projectName;
    }
}
