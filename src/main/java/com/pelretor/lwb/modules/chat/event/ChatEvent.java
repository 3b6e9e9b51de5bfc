/*
 * Carries chat messages and playback commands over EventBus to and from AudioService. Each
 * constructor fixes the action code and fills only the fields that action uses. The remaining
 * fields keep Java defaults (null, 0, false), so receivers must read the fields that match
 * getAction.
 */
package com.pelretor.lwb.modules.chat.event;

import com.pelretor.lwb.bean.ne.chat.ChatData;

import java.util.List;

public class ChatEvent {

    public static final int ACTION_REFRESH = 1;
    public static final int ACTION_ADD_DATA = 2;
    public static final int ACTION_ADD_DATA_LIST = 3;
    public static final int ACTION_PLAY_OVER = 4;
    public static final int ACTION_STOP_PLAY = 5;
    public static final int ACTION_RESUME_OR_PAUSE = 7; // 是否显示或隐藏

    private ChatData chatData;
    private List<ChatData> chatDataList;
    private int action;
    private boolean isResume;
    private int position;
    private String filePath;

    /**
     * Used for actions with no payload, such as ACTION_PLAY_OVER and ACTION_STOP_PLAY; position
     * then reads as 0.
     */
    public ChatEvent(int action) {
        this.action = action;
    }

    public ChatEvent(boolean isResume) {
        action = ACTION_RESUME_OR_PAUSE;
        this.isResume = isResume;
    }

    /**
     * AudioService uses this with ACTION_REFRESH to name the list index of the row to rebind.
     */
    public ChatEvent(int action, int position) {
        this.action = action;
        this.position = position;
    }

    public ChatEvent(int action, int position, String filePath) {
        this.action = action;
        this.position = position;
        this.filePath = filePath;
    }

    public ChatEvent(List<ChatData> chatDataList) {
        action = ACTION_ADD_DATA_LIST;
        this.chatDataList = chatDataList;
    }

    public ChatEvent(ChatData chatData) {
        action = ACTION_ADD_DATA;
        this.chatData = chatData;
    }

    public boolean isResume() {
        return isResume;
    }

    public String getFilePath() {
        return filePath;
    }

    public ChatData getChatData() {
        return chatData;
    }

    public List<ChatData> getChatDataList() {
        return chatDataList;
    }

    public int getAction() {
        return action;
    }

    public int getPosition() {
        return position;
    }
}
