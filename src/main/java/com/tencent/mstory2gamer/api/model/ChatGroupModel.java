/*
 * Result type carrying the list of chat rooms; the list is stored and returned by reference, not
 * copied.
 */
package com.tencent.mstory2gamer.api.model;

import com.tencent.sdk.base.model.CommonResult;

import java.util.List;

public class ChatGroupModel extends CommonResult {
    private List<ChatRoom> chatRoomList;

    public List<ChatRoom> getChatRoomList() {
        return chatRoomList;
    }

    public void setChatRoomList(List<ChatRoom> chatRoomList) {
        this.chatRoomList = chatRoomList;
    }
}
