/*
 * One work-post dictionary entry with a read-only name, plus a selected flag that defaults to
 * false and is changed only through its setter.
 */
package com.pelretor.lwb.bean.ne.user;

import java.io.Serializable;

/**
 * 岗位（字典项）
 */
public class WorkPost implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String postName;
    private boolean selected; // 仅客户端选择用

    public String getPostName() {
        return postName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
