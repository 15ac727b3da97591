package com.tencent.mstory2gamer.presenter.im.presenter;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMValueCallBack;
import com.tencent.mstory2gamer.presenter.im.event.MessageEvent;
import com.tencent.mstory2gamer.presenter.im.event.UnreadEvent;
import com.tencent.mstory2gamer.presenter.im.viewfeatures.ChatView;
import com.tencent.sdk.utils.ToastHelper;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * One conversation of the chat screen: history, sending, draft and read state, and the new
 * messages of this conversation handed to the view.
 */
public class ChatPresenter implements Observer {

    private static final int LAST_MESSAGE_NUM = 20;

    private ChatView view;
    private TIMConversation conversation;

    public ChatPresenter(ChatView view, String identify, TIMConversationType type) {
        this.view = view;
        conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    /**
     * Listens for new messages, loads the latest history and shows the saved draft.
     */
    public void start() {
        MessageEvent.getInstance().addObserver(this);
        getMessage(null);
        if (conversation.hasDraft()) {
            view.showDraft(conversation.getDraft());
        }
    }

    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
    }

    /**
     * A sent message is shown on success; a failed one is shown with its failed state before the
     * view hears of the error.
     */
    public void sendMessage(final TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                view.showMessage(message, true);
                view.onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                view.onSendMessageSuccess(msg);
            }
        });
    }

    /**
     * Sent only to whoever is online now and kept nowhere (the typing notice).
     */
    public void sendOnlineMessage(TIMMessage message) {
        conversation.sendOnlineMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(TIMMessage msg) {
            }
        });
    }

    /**
     * Sends a copy of the message into another conversation.
     */
    public void relayMessage(String identify, TIMConversationType type, TIMMessage message) {
        TIMManager.getInstance().getConversation(type, identify).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ToastHelper.showDefaultToast("转发失败");
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                ToastHelper.showDefaultToast("转发成功!");
            }
        });
    }

    /**
     * Up to LAST_MESSAGE_NUM messages older than the given one (the latest when null), newest
     * first.
     */
    public void getMessage(TIMMessage message) {
        conversation.getMessage(LAST_MESSAGE_NUM, message, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                view.showMessage(messages);
            }
        });
    }

    /**
     * Keeps the message's elements as the conversation's draft; null clears it.
     */
    public void saveDraft(TIMMessage message) {
        conversation.setDraft(null);
        if (message != null && message.getElementCount() > 0) {
            TIMMessageDraft draft = new TIMMessageDraft();
            for (int i = 0; i < message.getElementCount(); i++) {
                draft.addElem(message.getElement(i));
            }
            conversation.setDraft(draft);
        }
    }

    public void readMessages() {
        conversation.setReadMessage();
        UnreadEvent.getInstance().onUnreadChange();
    }

    @Override
    public void update(Observable observable, Object data) {
        TIMMessage msg = (TIMMessage) data;
        if (msg == null) {
            view.showMessage(null, false);
            return;
        }
        TIMConversation from = msg.getConversation();
        if (from != null && from.getType() == conversation.getType() && from.getPeer().equals(conversation.getPeer())) {
            view.showMessage(msg, false);
            conversation.setReadMessage();
        }
    }
}
