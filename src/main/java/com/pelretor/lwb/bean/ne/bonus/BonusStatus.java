/*
 * Two states a bonus can be in: newly created or active.
 */
package com.pelretor.lwb.bean.ne.bonus;

import java.io.Serializable;

public enum BonusStatus implements Serializable {
    // 新创建
    NEW,
    // 激活
    ACTIVE
    ;
}
