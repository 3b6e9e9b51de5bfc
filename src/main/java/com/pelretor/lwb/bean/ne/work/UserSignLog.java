/*
 * Holds one user's attendance for one day on a project: the date as year, month and day, a log
 * text, pictures, that day's sign events, the day type, the user record, and day and night hours.
 * Log text, pictures and hours can be edited through setters. The date, sign events and type are
 * read-only here.
 */
package com.pelretor.lwb.bean.ne.work;

import com.pelretor.lwb.bean.ne.resource.Pic;
import com.pelretor.lwb.bean.ne.user.User;

import java.io.Serializable;
import java.util.List;

/**
 * 一天的考勤记录
 */
public class UserSignLog implements Serializable {
    private static final long serialVersionUID = 1L;
    private String log;
    private int logDay;
    private int logMonth;
    private int logYear;
    private List<Pic> picList;
    private String projectId;
    private UserSignLogType type;
    private String userId;
    private User userInfo;
    private List<UserSign> userSignList;
    /**
     * Day and night hours are separate and nothing here sums them; a day total is workDayHour +
     * workNightHour, e.g. 8 + 2.5 = 10.5.
     */
    private double workDayHour; // 白班工时
    private double workNightHour; // 夜班工时

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public int getLogDay() {
        return logDay;
    }

    public int getLogMonth() {
        return logMonth;
    }

    public int getLogYear() {
        return logYear;
    }

    public List<Pic> getPicList() {
        return picList;
    }

    /**
     * Stores the given list itself, so later changes by the caller show through getPicList.
     */
    public void setPicList(List<Pic> picList) {
        this.picList = picList;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public UserSignLogType getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public User getUserInfo() {
        return userInfo;
    }

    public List<UserSign> getUserSignList() {
        return userSignList;
    }

    public double getWorkDayHour() {
        return workDayHour;
    }

    public void setWorkDayHour(double workDayHour) {
        this.workDayHour = workDayHour;
    }

    public double getWorkNightHour() {
        return workNightHour;
    }

    public void setWorkNightHour(double workNightHour) {
        this.workNightHour = workNightHour;
    }
}
