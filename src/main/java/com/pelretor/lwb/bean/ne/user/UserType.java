/*
 * Lists the account kinds, each with a display label returned by getName. Default's label is
 * empty, so showing getName for it prints nothing.
 */
package com.pelretor.lwb.bean.ne.user;

import java.io.Serializable;

/**
 * 账号类型，按常量名与服务端往来（Default 的大小写不可改）
 */
public enum UserType implements Serializable {
    LABOR("工人"),
    LABORLEADER("班组长"),
    LABORCOMPANY("劳务公司"),
    CONSTRUCTIONCOMPANY("建筑公司"),
    COMPANYPROJECT("项目部"),
    GROUPCOMPANY("集团公司"),
    TOPGROUPCOMPANY("总公司"),
    CONSTRUCTIONCOMPANYUSER("建筑公司管理人员"),
    LABORCOMPANYUSER("劳务公司管理人员"),
    SUPPLIER("供应商"),
    Default("");

    private String name;

    UserType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
