/*
 * Mutable holder that pairs the latest TIMMessage of a conversation with its peer id and
 * conversation type, plus optional display data: the peer's user profile, or the group's detail
 * info and member roles. It has no logic of its own. The constructors fill only message, peer and
 * type, and the profile and group fields stay null until their setters are called, so readers must
 * null-check them.
 */
package com.tencent.mstory2gamer.database.model;

import com.tencent.TIMConversationType;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.mstory2gamer.api.model.RoleModel;

import java.util.List;

//存放最后一条消息实体
public class LastTIMMessage {

    // 聊天类型
    private TIMConversationType conversationType;

    //用户 id
    private String peer;
    //信息实体
    private TIMMessage message;

    /**
     * Set by no constructor; getUserProfile returns null until setUserProfile has been called.
     */
    private TIMUserProfile userProfile;

    private TIMGroupDetailInfo groupDetailInfo;

    /**
     * setGroupMemberInfos stores the passed list itself, so later changes to that list show
     * through getGroupMemberInfos.
     */
    private List<RoleModel> groupMemberInfos;
    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public LastTIMMessage(){}
    /**
     * Only message is set here; peer and conversationType stay null.
     */
    public LastTIMMessage(TIMMessage message) {
        super();
        this.message = message;
    }
    public LastTIMMessage(String peer, TIMMessage message) {
        super();
        this.peer = peer;
        this.message = message;
    }

    public LastTIMMessage(String peer, TIMMessage message, TIMConversationType conversationType) {
        super();
        this.peer = peer;
        this.message = message;
        this.conversationType = conversationType;
    }
        public TIMConversationType getConversationType() {
        return conversationType;
    }

    public TIMGroupDetailInfo getGroupDetailInfo() {
        return groupDetailInfo;
    }

    public List<RoleModel> getGroupMemberInfos() {
        return groupMemberInfos;
    }

    public TIMMessage getMessage() {
        return message;
    }

    public String getPeer() {
        return peer;
    }

    public TIMUserProfile getUserProfile() {
        return userProfile;
    }

    public void setConversationType(TIMConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public void setGroupDetailInfo(TIMGroupDetailInfo groupDetailInfo) {
        this.groupDetailInfo = groupDetailInfo;
    }

    public void setGroupMemberInfos(List<RoleModel> groupMemberInfos) {
        this.groupMemberInfos = groupMemberInfos;
    }

    public void setMessage(TIMMessage message) {
        this.message = message;
    }

    public void setPeer(String peer) {
        this.peer = peer;
    }

    public void setUserProfile(TIMUserProfile userProfile) {
        this.userProfile = userProfile;
    }
}
