/*
 * Safety-education course session: its courseware, subcategory, creation time, pictures, sign-in
 * count and whether the current user has signed in. Every field is read through getters only.
 */
package com.pelretor.lwb.bean.ne.user;

import com.pelretor.lwb.bean.ne.resource.Pic;

import java.io.Serializable;
import java.util.List;

/**
 * 安全教育课程
 */
public class Course implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private Courseware courseware;
    private long createTime;
    private List<Pic> picList;
    private int signCnt; // 签到人数
    private CoursewareSubCategory subCategory;
    /**
     * An int flag rather than a boolean; per its comment, only 1 means the current user has signed
     * in.
     */
    private int userSignFlag; // 1 为本人已签到

    public String getId() {
        return id;
    }

    public Courseware getCourseware() {
        return courseware;
    }

    public long getCreateTime() {
        return createTime;
    }

    public List<Pic> getPicList() {
        return picList;
    }

    public int getSignCnt() {
        return signCnt;
    }

    public CoursewareSubCategory getSubCategory() {
        return subCategory;
    }

    public int getUserSignFlag() {
        return userSignFlag;
    }
}
