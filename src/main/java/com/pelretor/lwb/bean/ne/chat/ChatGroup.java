/*
 * Chat group with its id, display name and members, each member held as a UserProjectRole; all
 * read through getters.
 */
package com.pelretor.lwb.bean.ne.chat;

import com.pelretor.lwb.bean.ne.user.UserProjectRole;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天群组
 */
public class ChatGroup implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String groupName;
    private List<UserProjectRole> memberList;

    public String getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    /**
     * Returns the stored list itself, so a caller's changes affect this group.
     */
    public List<UserProjectRole> getMemberList() {
        return memberList;
    }
}
