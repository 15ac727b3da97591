/*
 * Serializable state of the current real-time voice call: its kind, status, the other party, the
 * single or group voice messages, candidate friend lists, speaker settings, the group id and
 * whether a room was created. The type constants 1 to 4 are what LiveStatusChangeDelegator
 * switches on to pick a performer. Every field starts at Java defaults and changes only through
 * its setter.
 */
package com.tencent.mstory2gamer.presenter.rtchat.model;

import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceModel;
import com.tencent.mstory2gamer.api.model.im.RTSingleVoiceModel;
import com.tencent.mstory2gamer.ui.rtchat.data.ImFriend;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Because the class is Serializable, any new non-transient field needs a serializable type, or
 * writing an RTModel out fails.
 */
public class RTModel implements Serializable{
    /**
     * 实时数据通讯类数据实总入口
     * 通话型 （单人） 发起
     */
    public static final int INTENT_KEY_SINGLE_SEND_VOICE_CALL = 1;
    /**
     * 通话型 （单人） 接收
     */
    public static final int INTENT_KEY_SINGLE_INCOMING_VOICE_CALL = 2;
    /**
     * 群聊型 （多人） 发起
     */
    public static final int INTENT_KEY_GROUP_SEND_VOICE_CALL = 3;
    /**
     * 群聊型 （多人）  接收
     */
    public static final int INTENT_KEY_GROUP_INCOMING_VOICE_CALL = 4;
    /**
     * 群收了邀请 添加成员
     */
    public static final int INTENT_KEY_ADD_MEMEBER = 5;


    /**
     * SingleVoiceCallPerformer compares incoming identifiers with this model's id to decide
     * whether the other party joined or hung up, so it must be set before those events arrive.
     */
    private RoleModel roleModel;//实时通信对方的信息--别人
    /**
     * Holds one of the INTENT_KEY codes. It stays 0 until setType is called, and no routing branch
     * accepts that value.
     */
    private int type;//通信类型--别人
    /**
     * No status constants are defined here; the int is stored and returned as given.
     */
    private int status;//通信状态
    private RTSingleVoiceModel rTSingleVoiceModel;//消息---别人
    private RTGroupVoiceModel groupVoiceModel;

    /**
     * Declared as ArrayList rather than List, so callers must pass that concrete type. The setters
     * store the given list reference itself, so later changes by the caller show through.
     */
    private ArrayList<RoleModel> allFriends;// 可以被拉到群的好友 包括自己
    private ArrayList<ImFriend> allImFriends;// 可以被拉到群的好友 包括自己
    private ArrayList<ImFriend> imFriends;
    /**
     * Null until setSpeakerModel is called, so getSpeakerModel can return null.
     */
    private SpeakerModel mSpeakerModel;// 静音/扬声器开关的信息
    private boolean createdRoom = false;
    private String groupId;

    /**
     * When built by the no-arg constructor, it defaults to unmuted with the loudspeaker on.
     */
    public static class SpeakerModel implements Serializable {
        private boolean isMute = false;
        private boolean isLoud = true;

        public SpeakerModel(boolean isMute, boolean isLoud) {
            this.isMute = isMute;
            this.isLoud = isLoud;
        }

        public SpeakerModel() {
        }

        public boolean isLoud() {
            return isLoud;
        }

        public boolean isMute() {
            return isMute;
        }

        public void setLoud(boolean loud) {
            isLoud = loud;
        }

        public void setMute(boolean mute) {
            isMute = mute;
        }
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public ArrayList<ImFriend> getImFriends() {
        return imFriends;
    }

    public void setImFriends(ArrayList<ImFriend> imFriends) {
        this.imFriends = imFriends;
    }

    public ArrayList<ImFriend> getAllImFriends() {
        return allImFriends;
    }

    public void setAllImFriends(ArrayList<ImFriend> allImFriends) {
        this.allImFriends = allImFriends;
    }



    public RTGroupVoiceModel getGroupVoiceModel() {
        return groupVoiceModel;
    }

    public void setGroupVoiceModel(RTGroupVoiceModel groupVoice) {
        this.groupVoiceModel = groupVoice;
    }

    public boolean isCreatedRoom() {
        return createdRoom;
    }

    public void setCreatedRoom(boolean createdRoom) {
        this.createdRoom = createdRoom;
    }

    public SpeakerModel getSpeakerModel() {
       return mSpeakerModel;
    }

    public void setSpeakerModel(SpeakerModel speakerModel) {
        mSpeakerModel = speakerModel;
    }

    public ArrayList<RoleModel> getAllFriends() {
        return allFriends;
    }

    public void setAllFriends(ArrayList<RoleModel> allFriends) {
        this.allFriends = allFriends;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RoleModel getRoleModel() {
        return roleModel;
    }

    public void setRoleModel(RoleModel roleModel) {
        this.roleModel = roleModel;
    }

    public RTSingleVoiceModel getrTSingleVoiceModel() {
        return rTSingleVoiceModel;
    }

    public void setrTSingleVoiceModel(RTSingleVoiceModel rTSingleVoiceModel) {
        this.rTSingleVoiceModel = rTSingleVoiceModel;
    }

    public RTModel() {
    }



}
