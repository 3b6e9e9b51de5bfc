package com.pelretor.util;

/**
 * EventBus event telling open screens that something app-wide happened; the type says what.
 */
public class EventManager {

    /** 退出登录 */
    public static final int TYPE_LOGOUT = 1;
    /** 用户信息已修改 */
    public static final int TYPE_CHANGE_USERINFO = 2;
    /** 企业信息已修改 */
    public static final int TYPE_CHANGE_COMPANY = 3;
    /** 收到新消息 */
    public static final int TYPE_MSG_UPDATE = 4;
    /** 考勤记录需刷新 */
    public static final int TYPE_REFRESH_SIGN_LOG = 5;

    private int type;

    public EventManager(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
