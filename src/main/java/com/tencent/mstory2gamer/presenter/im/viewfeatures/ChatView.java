/*
 * Callbacks a chat screen implements: showing one message with an optional highlight or a whole
 * list, send progress and its result with error code and description, a stored draft, and one
 * entry for each kind of outgoing content.
 */
package com.tencent.mstory2gamer.presenter.im.viewfeatures;

import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.mstory2gamer.utils.gif.GifModel;

import java.util.List;

public interface ChatView extends MvpView{
    void showMessage(TIMMessage message, boolean highlightLast);
    void showMessage(List<TIMMessage> message);
    void clearAllMessage();
    void sendText();
    void sendImage();
    void sendPhoto();
    void sendFile();
    void sendVideo();
    void sendVideo(String snapshotPath);
    void sendGif(GifModel model);
    void sending();
    void onSendMessageSuccess(TIMMessage message);
    void onSendMessageFail(int code, String desc, TIMMessage message);
    void startSendVoice();
    void endSendVoice();
    void sendVoiceCall();
    void cancelSendVoice();
    void showDraft(TIMMessageDraft draft);
}
