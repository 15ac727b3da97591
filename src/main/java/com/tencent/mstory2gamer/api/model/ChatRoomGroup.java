/*
 * Describes a chat group by id, with an optional RoomType and state string. A TIMGroupDetailInfo
 * can be attached later through its setter. The three constructors fill progressively more fields,
 * and anything not passed stays null.
 */
package com.tencent.mstory2gamer.api.model;

import com.tencent.TIMGroupDetailInfo;

public class ChatRoomGroup {

    /**
     * A state value defined here that no constructor applies, so state stays null unless it is
     * passed in or set.
     */
    public static final String NORMAL = "NORMAL";
    private String groupId;
    private RoomType roomType;
    /**
     * No constructor takes this field; only setGroupDetailInfo fills it.
     */
    private TIMGroupDetailInfo groupDetailInfo;
    private String state;

    public ChatRoomGroup(String groupId) {
        this.groupId = groupId;
    }

    public ChatRoomGroup(String groupId, RoomType roomType) {
        this.groupId = groupId;
        this.roomType = roomType;
    }

    public ChatRoomGroup(String groupId, RoomType roomType, String state) {
        this.groupId = groupId;
        this.roomType = roomType;
        this.state = state;
    }

    public TIMGroupDetailInfo getGroupDetailInfo() {
        return groupDetailInfo;
    }

    public String getGroupId() {
        return groupId;
    }

    public RoomType getRoomType() {
        return roomType;
    }

    public String getState() {
        return state;
    }

    public void setGroupDetailInfo(TIMGroupDetailInfo groupDetailInfo) {
        this.groupDetailInfo = groupDetailInfo;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setRoomType(RoomType roomType) {
        this.roomType = roomType;
    }

    public void setState(String state) {
        this.state = state;
    }

}
