/*
 * Read-only record of one activity: id, title, text, cover picture, start time and two sign-up
 * counts, all exposed through getters with no setters.
 */
package com.pelretor.lwb.bean.ne.activities;

import com.pelretor.lwb.bean.ne.resource.Pic;

import java.io.Serializable;

/**
 * 活动
 */
public class Activities implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    /**
     * Kept apart from signupCnt, and this class never adds the two, so any combined figure must be
     * computed by its reader.
     */
    private int baseSignupCnt; // 基础报名数
    private int signupCnt; // 报名数
    private long beginTime;
    private String content;
    private Pic coverPic;
    private String title;

    public String getId() {
        return id;
    }

    public int getBaseSignupCnt() {
        return baseSignupCnt;
    }

    public int getSignupCnt() {
        return signupCnt;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public String getContent() {
        return content;
    }

    public Pic getCoverPic() {
        return coverPic;
    }

    public String getTitle() {
        return title;
    }
}
