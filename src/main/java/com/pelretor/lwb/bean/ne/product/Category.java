/*
 * Product category node, exposed through getters only; categories link into a tree through
 * parentId.
 */
package com.pelretor.lwb.bean.ne.product;

import java.io.Serializable;

/**
 * 分类
 */
public class Category implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String parentId; // 为 null 时是一级分类

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }
}
