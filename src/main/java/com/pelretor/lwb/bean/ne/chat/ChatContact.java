/*
 * Holds one chat list entry in a project: either a private chat between the owner and another
 * user, or a group chat linked through chatGroupId and chatGroup. The kind is a plain string meant
 * to match one of the three constants, though setType accepts any value. The display getters at
 * the end read from the attached role info or group, and return empty string when that object is
 * missing.
 */
package com.pelretor.lwb.bean.ne.chat;

import com.pelretor.lwb.bean.ne.user.UserProjectRole;

import java.io.Serializable;

public class ChatContact implements Serializable {
    /**
     * Values for type; nothing here checks type against them, so comparisons elsewhere must use
     * these exact strings.
     */
    public static final String TYPE_PRIVATE = "PRIVATE";
    public static final String TYPE_GROUP = "GROUP";
    public static final String TYPE_SYSGROUP = "SYSGROUP";
    private static final long serialVersionUID = 1L;
    private String id;
    private String projectId;
    private String type;
    private String chatGroupId;
    private ChatGroup chatGroup;
    private String ownerId;
    /**
     * The display getters read from these role objects; setting ownerId or otherId alone leaves
     * the name and head URL empty.
     */
    private UserProjectRole ownerRoleInfo;
    private String otherId;
    private UserProjectRole otherRoleInfo;
    private long createTime;
    private long updateTime;
    private boolean showPoint;

    public boolean isShowPoint() {
        return showPoint;
    }

    public void setShowPoint(boolean showPoint) {
        this.showPoint = showPoint;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public ChatGroup getChatGroup() {
        return chatGroup;
    }

    public void setChatGroup(ChatGroup chatGroup) {
        this.chatGroup = chatGroup;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public UserProjectRole getOwnerRoleInfo() {
        return ownerRoleInfo;
    }

    public void setOwnerRoleInfo(UserProjectRole ownerRoleInfo) {
        this.ownerRoleInfo = ownerRoleInfo;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public UserProjectRole getOtherRoleInfo() {
        return otherRoleInfo;
    }

    public void setOtherRoleInfo(UserProjectRole otherRoleInfo) {
        this.otherRoleInfo = otherRoleInfo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Empty string when otherRoleInfo is null; otherwise passes through the role's user name
     * unchanged.
     */
    public String getOtherUserName() {
        return getOtherRoleInfo() == null ? "" : getOtherRoleInfo().getUserName();
    }

    public String getOtherUserHeadUrl() {
        return getOtherRoleInfo() == null ? "" : getOtherRoleInfo().getUserHeadUrl();
    }

    /**
     * Empty string when no ChatGroup object is attached, even if chatGroupId is set, so a group
     * entry needs chatGroup filled to show a name.
     */
    public String getGroupName() {
        return getChatGroup() == null ? "" : getChatGroup().getGroupName();
    }
}
