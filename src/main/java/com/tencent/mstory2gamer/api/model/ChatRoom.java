package com.tencent.mstory2gamer.api.model;

/**
 * A chat room the platform lists: its IM group id and state.
 */
public class ChatRoom {
    private String groupId;
    private String status;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
