// Stand-in for the Tencent IM SDK's conversation: the logged-in id's messages with one peer or group, with send, history, read marks, unread count and draft.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType mType;
    private final String mPeer;

    TIMConversation(TIMConversationType type, String peer) {
        mType = type;
        mPeer = peer;
    }

    public TIMConversationType getType() {
        return mType;
    }

    public String getPeer() {
        return mPeer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        send(msg, false, cb);
    }

    /** Not kept in any conversation: only handed to the receivers' listeners. */
    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        send(msg, true, cb);
    }

    private void send(TIMMessage msg, boolean online, TIMValueCallBack<TIMMessage> cb) {
        String me = IMStore.loginUser;
        int code = 0;
        String desc = null;
        if (me == null) {
            code = 6014;
            desc = "not logged in";
        } else if (msg.getElementCount() == 0 || mPeer == null || mPeer.isEmpty()) {
            code = 6017;
            desc = "empty message or peer";
        } else if (mType == TIMConversationType.Group) {
            IMStore.Group g = IMStore.GROUPS.get(mPeer);
            IMStore.Member m = g == null ? null : g.members.get(me);
            if (m == null) {
                code = 10007;
                desc = "not a member of " + mPeer;
            } else if (m.silenceUntil > IMStore.now()) {
                code = 10017;
                desc = "muted in " + mPeer;
            }
        }
        if (code != 0) {
            // as in the SDK, the message belongs to this conversation whatever the outcome; not stored, not delivered
            msg.stamp(me, mType, mPeer);
            msg.mStatus = TIMMessageStatus.SendFail;
            IMStore.fail(cb, code, desc);
            return;
        }
        TIMMessage sent = msg.mSender == null ? msg : msg.copy();
        sent.stamp(me, mType, mPeer);
        IMStore.store(sent, online);
        IMStore.succeed(cb, sent);
    }

    /** Up to count messages older than last (all when last is null), newest first. */
    public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> cb) {
        if (!IMStore.loggedIn()) {
            IMStore.fail(cb, 6014, "not logged in");
            return;
        }
        List<TIMMessage> msgs = IMStore.conv(IMStore.loginUser, mType, mPeer).msgs;
        int end = last == null ? msgs.size() : msgs.indexOf(last);
        List<TIMMessage> list = new ArrayList<>();
        for (int i = end - 1; i >= 0 && list.size() < count; i--) {
            list.add(msgs.get(i));
        }
        IMStore.succeed(cb, list);
    }

    public void setReadMessage() {
        if (IMStore.loggedIn()) {
            IMStore.conv(IMStore.loginUser, mType, mPeer).readSeq = IMStore.seq;
        }
    }

    public long getUnreadMessageNum() {
        if (!IMStore.loggedIn()) {
            return 0;
        }
        long n = 0;
        for (TIMMessage m : IMStore.conv(IMStore.loginUser, mType, mPeer).msgs) {
            if (!m.isRead()) {
                n++;
            }
        }
        return n;
    }

    /** null clears the draft. */
    public void setDraft(TIMMessageDraft draft) {
        if (IMStore.loggedIn()) {
            IMStore.conv(IMStore.loginUser, mType, mPeer).draft = draft;
        }
    }

    public TIMMessageDraft getDraft() {
        return IMStore.loggedIn() ? IMStore.conv(IMStore.loginUser, mType, mPeer).draft : null;
    }

    public boolean hasDraft() {
        return getDraft() != null;
    }
}
