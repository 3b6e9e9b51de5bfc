/*
 * Pay methods for a contract, each carrying the Chinese label that getName returns.
 */
package com.pelretor.lwb.bean.ne.project;

import java.io.Serializable;

/**
 * 合同计薪方式
 */
public enum ProjectContractWorkType implements Serializable {
    HOUR("计时"),
    PIECE("计件");

    private String name;

    ProjectContractWorkType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
