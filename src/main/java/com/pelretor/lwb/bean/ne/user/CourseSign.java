/*
 * A course sign-in: the Course it belongs to and the pictures attached to it, both read-only.
 */
package com.pelretor.lwb.bean.ne.user;

import com.pelretor.lwb.bean.ne.resource.Pic;

import java.io.Serializable;
import java.util.List;

/**
 * 课程签到
 */
public class CourseSign implements Serializable {
    private static final long serialVersionUID = 1L;
    private Course courseInfo;
    private List<Pic> picList;

    public Course getCourseInfo() {
        return courseInfo;
    }

    public List<Pic> getPicList() {
        return picList;
    }
}
