/*
 * Event carrying a type code fixed at construction: 0 when the current screen lacks the feature, 1
 * when it has visitor-notice permission, and 2 when it has chat permission.
 */
package com.pelretor.lwb.modules.home.event;

public class ShakeEvent {

    public static final int TYPE_NO_ACTIVITY = 0;// 当前页面 没有 该功能
    public static final int TYPE_QR_ACTIVITY = 1;// 当前页面 有访客通知权限
    public static final int TYPE_CHAT_ACTIVITY = 2;// 当前页面 有聊天权限

    private int currentType;

    public ShakeEvent(int type) {
        currentType = type;
    }

    public int getCurrentType() {
        return currentType;
    }
}
