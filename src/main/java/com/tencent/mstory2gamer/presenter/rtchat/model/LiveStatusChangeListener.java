package com.tencent.mstory2gamer.presenter.rtchat.model;

import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceAckModel;
import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceModel;
import com.tencent.mstory2gamer.api.model.im.RTSingleVoiceModel;

/**
 * 直播情况发生变化
 */
public interface LiveStatusChangeListener {
    //出席者接受邀请
    void memAddRoom(String[] identifiers);

    //出席者退出房间
    void memQuiteRoom(String[] identifiers);

    //出席者同意上麦
    void memAgreeUp(String identifier);

    //出席者拒绝上麦
    void memDisAgreeUp(String identifier);

    //出席者挂断
    void memCustomQuiteRoom(String identifier);

    //邀请出席
    void invite(String identifier);

    //退出房间
    void inviteClose(String identifier);

    //通话记录消息
    void singleVoiceAck(RTSingleVoiceModel singleVoice);

    //通话记录消息
    void groupVoiceAck(RTGroupVoiceAckModel groupVoiceAck);

    //主持人添加成员
    void groupVoiceAddMember(RTGroupVoiceModel groupVoice);

    //成员下麦
    void memAgreeDown(String identifier);

    //下麦失败
    void memDisAgreeDown(String identifier);
}
