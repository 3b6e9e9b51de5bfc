package com.pelretor.lwb.bean.ne.organization;

import java.io.Serializable;

/**
 * Constants serialize by name; renaming one breaks previously stored statuses.
 */
public enum OrganizationStatus implements Serializable {

    // 新创建
    NEW,
    // 激活
    ACTIVE,
    // 失败
    FAILURE,
    // 不能用
    DISABLED,
    // 锁定
    LOCKED;

}
