/*
 * Lists the role kinds a user can hold on a project, each with an integer level and a display
 * label. The constants are not sorted by level, so declaration order and level order differ.
 */
package com.pelretor.lwb.bean.ne.user;

import java.io.Serializable;

public enum UserProjectRoleType implements Serializable {

    /**
     * DEAFUALT and the constants after it up to SUPPORT use levels 9 through 17 and an empty
     * label, so getName() returns "" for them.
     */
    DEAFUALT(9, ""),
    /**
     * 材料负责人
     */
    MATERIAL_WORKER(10, ""),
    /**
     * 测量员
     */
    SURVEYOR(11, ""),
    /**
     * 资料员
     */
    DOCUMENTER(12, ""),
    /**
     * 施工员
     */
    CONSTRUCTION_WORKER(13, ""),
    /**
     * 质检员
     */
    QUALITY_WORKER(14, ""),
    /**
     * 标准化负责人
     */
    STANDARD_WORKER(15, ""),
    /**
     * 机电负责人
     */
    MECHANICS_WORKER(16, ""),
    /**
     * 保障人员
     */
    SUPPORT(17, ""),
    /**
     * 直属劳务工
     */
    LABOR(8, "直属劳务工"),
    /**
     * 地磅称重人员
     */
    LOADOMETER_WORKER(7, "地磅称重人员"),
    /**
     * 项目经理
     */
    PROJECT_MANAGER(4, "项目经理"),
    /**
     * 劳资员
     */
    LABOR_MANAGER(6, "劳资员"),
    /**
     * 安全员
     */
    SAFE_MANAGER(5, "安全员"),
    /**
     * 下属班组
     */
    GROUP_LEADER(2, "下属班组"),
    /**
     * 客服人员
     */
    LWBAO_SERVICE(5, "客服人员"),

    /**
     * 管理人员
     */
    GROUP_LEADER_MANAGER(3, "管理人员"),
    /**
     * 班组长（级别为1）
     */
    TOP_LEADER(1, "班组长"),
    /**
     * 劳务队长（级别为0）
     */
    TOP_LEADER_GROUP(0, "劳务队长");

    /**
     * Levels are not unique: SAFE_MANAGER and LWBAO_SERVICE both use 5, so a lookup by level alone
     * cannot tell them apart.
     */
    private int level;
    private String name;

    private UserProjectRoleType(int level, String name) {
        this.setLevel(level);
        this.setName(name);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {

        this.level = level;

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


}
