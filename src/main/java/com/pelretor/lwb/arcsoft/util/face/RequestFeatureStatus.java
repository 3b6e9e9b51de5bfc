/*
 * Four int codes for a feature request's state; callers may pass any int.
 */
package com.pelretor.lwb.arcsoft.util.face;

public class RequestFeatureStatus {

    // 搜索中
    public static final int SEARCHING = 0;

    // 成功
    public static final int SUCCEED = 1;

    // 失败
    public static final int FAILED = 2;

    // 活体未通过
    public static final int NOT_ALIVE = 3;
}
