/*
 * Holds one real-time call event as an int type code plus an optional Android Bundle payload. The
 * int constants are the codes that type can take, and the string constants are key names kept
 * beside them.
 */
package com.tencent.mstory2gamer.presenter.rtchat.model;

import android.os.Bundle;

public class LiveModel {

    public int type;
    private Bundle bundle;
    public static final String IDENTIFIER = "identifier";

    public static final String RT_SINGLE_ACK_MODEL = "rt_single_ack_model";
    public static final String RT_GROUP_ACK_MODEL = "group_voice_ack";
    public static final String RT_GROUP_MODEL = "group_voice_model";
    public static final String UPDATE_LIST_KEY = "update_list_key";

    public static final int MEM_ADD_ROOM = 1;           //出席者接受邀请
    public static final int MEM_QUITE_ROOM = 2;         //出席者退出房间
    public static final int MEM_AGREE_UP = 3;           //出席者同意上麦
    public static final int MEM_DISAGREE_UP = 4;        //出席者拒绝上麦
    public static final int MEM_CUSTOM_QUITE_ROOM = 5;  //出席者挂断
    public static final int MEM_INVITE = 6;             //邀请出席
    public static final int MEM_INVITE_CLOSE = 7;       //退出房间
    public static final int SINGLE_VOICE_ACK = 8;       //通话记录消息
    public static final int GROUP_VOICE_ACK = 9;        //群聊天通话记录
    /**
     * Codes jump from 9 to 16 here. A new code needs a value that is not already taken, because
     * type is compared only as a plain int.
     */
    public static final int GROUP_MASTER_ADD_MEMBER = 16;  //主持人添加群成员
    public static final int MEM_AGREE_DOWN = 17;         //下麦
    public static final int MEM_DISARGEE_DOWN = 18;    //下麦失败

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }


    public LiveModel(int type) {
        this.type = type;
    }

    /**
     * Leaves type at 0, which matches none of the codes, and leaves bundle null until setType and
     * setBundle are called.
     */
    public LiveModel() {
    }

    public LiveModel(int type, Bundle bundle) {
        this.type = type;
        this.bundle = bundle;
    }

}
