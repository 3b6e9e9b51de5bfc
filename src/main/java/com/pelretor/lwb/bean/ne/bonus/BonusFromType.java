/*
 * Lists the two origins a bonus can carry: MANUAL or SIGN.
 */
package com.pelretor.lwb.bean.ne.bonus;

import java.io.Serializable;

public enum BonusFromType implements Serializable {
    MANUAL, SIGN
}
