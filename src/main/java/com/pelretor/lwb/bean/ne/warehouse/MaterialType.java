/*
 * Names the two material kinds, each with a display label read through getName.
 */
package com.pelretor.lwb.bean.ne.warehouse;

import java.io.Serializable;

/**
 * 材料类型
 */
public enum MaterialType implements Serializable {
    MATERIEL("物料"),
    TOOL("机具");

    private String name;

    MaterialType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
