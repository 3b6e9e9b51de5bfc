/*
 * Chat message that LitePal stores locally through DataSupport and that a multi-type list adapter
 * shows as an item. getItemType picks the side from fromServer, getDataSource prefers the local
 * file over the remote URL, and equals and hashCode use only the server id, so a message fetched
 * again matches one already held. The few setters let callers record a downloaded file path, the
 * message's origin and its playback state.
 */
package com.pelretor.lwb.bean.ne.chat;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 聊天消息，本地由 LitePal 保存
 */
public class ChatData extends DataSupport implements Serializable, MultiItemEntity {
    private static final long serialVersionUID = 1L;
    /**
     * The server's "id"; LitePal keeps its own row id.
     */
    @SerializedName("id")
    private String serviceId;
    private String userId;
    private String toUserId;
    private String chatGroupId;
    private String name;
    private String headUrl;
    private String category; // MESSAGE、AUDIO 或 PIC
    private String msg;
    private String fileUrl;
    /**
     * When non-empty, getDataSource returns this instead of fileUrl; setFilePath is the only
     * method here that changes it.
     */
    private String filePath; // 本地文件
    private String resourceQiNiuUrl;
    private int imgWidth;
    private int imgHeight;
    private int timeSpan; // 语音秒数
    private long createTime;
    /**
     * Drives getItemType: true gives type 2, false gives type 1.
     */
    private boolean fromServer;
    private boolean hasAutoPlaying;
    private boolean playing;

    /**
     * 2 puts the message on the left (polled from the server, from the other side), 1 on the
     * right (the user's own).
     */
    @Override
    public int getItemType() {
        return fromServer ? 2 : 1;
    }

    /**
     * The local file when there is one, otherwise the remote URL.
     */
    public String getDataSource() {
        return TextUtils.isEmpty(filePath) ? fileUrl : filePath;
    }

    public String getCreateTimeStr() {
        // A new formatter is built on each call with the device's default locale and time zone;
        // createTime is read as milliseconds since the epoch, so 0 in a UTC zone prints 1970-01-01
        // 00:00.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(createTime));
    }

    /**
     * Equal by the server id, so a message polled twice is recognised.
     */
    @Override
    public boolean equals(Object o) {
        // Two instances whose serviceId is null are equal only when they are the same object, so
        // messages without a server id never match each other.
        return this == o || o instanceof ChatData && serviceId != null && serviceId.equals(((ChatData) o).serviceId);
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals: a null id hashes to 0, and equal server ids give equal
        // hashes.
        return serviceId == null ? 0 : serviceId.hashCode();
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getCategory() {
        return category;
    }

    public String getMsg() {
        return msg;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getResourceQiNiuUrl() {
        return resourceQiNiuUrl;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public int getTimeSpan() {
        return timeSpan;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isFromServer() {
        return fromServer;
    }

    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }

    public boolean isHasAutoPlaying() {
        return hasAutoPlaying;
    }

    public void setHasAutoPlaying(boolean hasAutoPlaying) {
        this.hasAutoPlaying = hasAutoPlaying;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
