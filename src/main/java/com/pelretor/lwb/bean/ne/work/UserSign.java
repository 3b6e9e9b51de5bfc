/*
 * One sign-in event: position as latitude and longitude, an address text, its status and its type,
 * all read-only.
 */
package com.pelretor.lwb.bean.ne.work;

import java.io.Serializable;

/**
 * 一次签到
 */
public class UserSign implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Primitive doubles default to 0, so an unfilled sign reads as position 0, 0 rather than as
     * missing.
     */
    private double latitude;
    private double longitude;
    private String signAddress;
    private UserSignStatus status;
    private UserSignType type;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getSignAddress() {
        return signAddress;
    }

    public UserSignStatus getStatus() {
        return status;
    }

    public UserSignType getType() {
        return type;
    }
}
