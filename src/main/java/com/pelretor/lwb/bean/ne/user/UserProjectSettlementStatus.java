/*
 * Two settlement states carrying no data; the constant alone identifies each.
 */
package com.pelretor.lwb.bean.ne.user;

import java.io.Serializable;

public enum UserProjectSettlementStatus implements Serializable {
    /**
     * 草稿
     */
    DRAFT,
    /**
     * 已发布
     */
    PUBLISH;
}
