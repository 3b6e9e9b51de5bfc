/*
 * One row of entrance and exit statistics: a count with the name and id of the object it belongs
 * to, all read-only.
 */
package com.pelretor.lwb.bean.ne.work;

import java.io.Serializable;

/**
 * 进出场统计
 */
public class EntranceStaticInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int cnt;
    private String name;
    private String objectId;

    public int getCnt() {
        return cnt;
    }

    public String getName() {
        return name;
    }

    public String getObjectId() {
        return objectId;
    }
}
