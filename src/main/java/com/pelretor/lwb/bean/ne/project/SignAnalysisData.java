/*
 * One day's attendance figures: workers present and resting, a timestamp and two more int fields,
 * read only through getters.
 */
package com.pelretor.lwb.bean.ne.project;

import java.io.Serializable;

/**
 * 考勤分析（按天）
 */
public class SignAnalysisData implements Serializable {
    private static final long serialVersionUID = 1L;
    private int rest; // 休息人数
    private int s; // 1 为堆叠显示
    /**
     * Primitive long, so a missing value reads 0.
     */
    private long time;
    private int work; // 出勤人数
    private int y;

    public int getRest() {
        return rest;
    }

    public int getS() {
        return s;
    }

    public long getTime() {
        return time;
    }

    public int getWork() {
        return work;
    }

    public int getY() {
        return y;
    }
}
