/*
 * Five user account states with no data; ordinal() follows declaration order, so reordering the
 * constants changes it.
 */
package com.pelretor.lwb.bean.ne.user;

import java.io.Serializable;

public enum UserStatus implements Serializable {
    /**
     * 新建
     */
    NEW,
    /**
     * 已激活
     */
    ACTIVE,
    /**
     * 激活失败
     */
    FAILURE,
    /**
     * 禁用
     */
    DISABLED,
    /**
     * 已锁定
     */
    LOCKED;

}
