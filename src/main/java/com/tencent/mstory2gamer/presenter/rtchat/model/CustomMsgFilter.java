/*
 * Decides from a custom message's type alone whether it is filtered out: voice call start, voice
 * call stop, GIF and web share give false, and every other type gives true. msg must be non-null.
 */
package com.tencent.mstory2gamer.presenter.rtchat.model;

import com.tencent.mstory2gamer.api.model.im.CustomMessage;

/**
 * 不希望显示到聊天界面的自定义消息处理
 */
public final class CustomMsgFilter {
    public static boolean isShouldExclude(CustomMessage msg) {
        if (msg.getType() == CustomMessage.Type.STOP_VOICE_CALL
                || msg.getType() == CustomMessage.Type.START_VOICE_CALL
                || msg.getType() == CustomMessage.Type.GIF
                || msg.getType() == CustomMessage.Type.WEB_SHARE) {
            return false;
        } else {
            return true;
        }
    }
}
