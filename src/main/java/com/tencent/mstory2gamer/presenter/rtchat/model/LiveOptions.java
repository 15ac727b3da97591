/*
 * Declares the twelve call-event callbacks that a voice-call performer implements. Join and leave
 * of several members arrive as identifier arrays, per-member events as one identifier, and
 * call-record and group-member events as message model objects.
 */
package com.tencent.mstory2gamer.presenter.rtchat.model;

import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceAckModel;
import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceModel;
import com.tencent.mstory2gamer.api.model.im.RTSingleVoiceModel;

public interface LiveOptions {
    void memAddRoom(String[] identifiers);

    void memQuiteRoom(String[] identifiers);

    void memAgreeUp(String identifier);

    void memDisAgreeUp(String identifier);

    void memCustomQuiteRoom(String identifier);

    void invite(String identifier);

    void inviteClose(String identifier);

    void singleVoiceAck(RTSingleVoiceModel singleVoice);

    void groupVoiceAck(RTGroupVoiceAckModel groupVoiceAck);

    void groupVoiceAddMember(RTGroupVoiceModel groupVoice);

    void memAgreeDown(String identifier);

    void memDisAgreeDown(String identifier);

}
