/*
 * Chooses the Message subclass for an SDK message by the type of its first element only. Text and
 * Face share TextMessage. Any type without a case returns null, so callers must check the result.
 */
package com.tencent.mstory2gamer.api.model.im;

import com.tencent.TIMMessage;

public class MessageFactory {
    private MessageFactory() {
    }

    public static Message getMessage(TIMMessage message) {
        Message mg = null;
        switch (message.getElement(0).getType()) {
            case Text:
            case Face:
                mg = new TextMessage(message);
                break;
            case Image:
            	mg = new ImageMessage(message);
            	break;
            case Custom:
            	mg = new CustomMessage<Object>(message);
            	break;
            case Sound:
            	mg = new VoiceMessage(message);
            	break;
            case Video:
            	mg = new VideoMessage(message);
                break;
            case GroupTips:
            	mg = new GroupTipMessage(message);
            	break;
            case File:
            	mg = new FileMessage(message);
            	break;
        }
        return mg;
    }
}
