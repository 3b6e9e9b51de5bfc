/*
 * Lists the four ways material moves through a warehouse, each with a display label returned by
 * getName.
 */
package com.pelretor.lwb.bean.ne.warehouse;

import java.io.Serializable;

/**
 * 物料流转类型
 */
public enum TransactionType implements Serializable {
    ORDER("采购"),
    SEND("发放"),
    USE("领用"),
    WASTE("报损");

    private String name;

    TransactionType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
