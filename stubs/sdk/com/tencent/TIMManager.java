// Stand-in for the Tencent IM SDK's entry point: login by id + sig, conversations, and the listeners told of new messages and events.
package com.tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Login state and conversations live in an in-process store rather than on Tencent's servers, so
 * any non-empty sig is accepted here, whereas the real SDK has its server verify the UserSig, and
 * listeners hear only of messages delivered within this process.
 */
public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> mMessageListeners = new ArrayList<>();
    private TIMUserStatusListener mUserStatusListener;
    private TIMGroupEventListener mGroupEventListener;
    TIMFriendshipProxyListener mFriendshipProxyListener;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void login(String identifier, String userSig, TIMCallBack cb) {
        if (identifier == null || identifier.isEmpty()) {
            IMStore.answer(cb, 6017, "invalid identifier");
            return;
        }
        if (userSig == null || userSig.isEmpty()) {
            IMStore.answer(cb, 70001, "userSig is empty or expired");
            return;
        }
        // the same id signing in again with another sig pushes the earlier session off
        if (identifier.equals(IMStore.loginUser) && !userSig.equals(IMStore.loginSig) && mUserStatusListener != null) {
            final TIMUserStatusListener listener = mUserStatusListener;
            IMStore.post(new Runnable() {
                @Override
                public void run() {
                    listener.onForceOffline();
                }
            });
        }
        IMStore.loginUser = identifier;
        IMStore.loginSig = userSig;
        IMStore.profile(identifier);
        IMStore.answer(cb, 0, null);
        IMStore.flushWaiting(identifier);
    }

    public void logout() {
        IMStore.loginUser = null;
        IMStore.loginSig = null;
    }

    public void logout(TIMCallBack cb) {
        boolean was = IMStore.loggedIn();
        logout();
        IMStore.answer(cb, was ? 0 : 6014, was ? null : "not logged in");
    }

    public String getLoginUser() {
        return IMStore.loginUser == null ? "" : IMStore.loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (!mMessageListeners.contains(listener)) {
            mMessageListeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        mMessageListeners.remove(listener);
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        mUserStatusListener = listener;
    }

    public void setGroupEventListener(TIMGroupEventListener listener) {
        mGroupEventListener = listener;
    }

    public void setFriendshipProxyListener(TIMFriendshipProxyListener listener) {
        mFriendshipProxyListener = listener;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /** The logged-in id's conversations, as the SDK names it. */
    public List<TIMConversation> getConversionList() {
        List<TIMConversation> list = new ArrayList<>();
        if (IMStore.loggedIn()) {
            for (IMStore.Conv c : IMStore.convsOf(IMStore.loginUser)) {
                list.add(new TIMConversation(c.type, c.peer));
            }
        }
        return list;
    }

    void notifyNewMessage(TIMMessage msg) {
        List<TIMMessage> list = Collections.singletonList(msg);
        for (TIMMessageListener l : new ArrayList<>(mMessageListeners)) {
            if (l.onNewMessages(list)) {
                break;
            }
        }
        if (mGroupEventListener != null && msg.getElementCount() > 0
                && msg.getElement(0) instanceof TIMGroupTipsElem) {
            mGroupEventListener.onGroupTipsEvent((TIMGroupTipsElem) msg.getElement(0));
        }
    }
}
