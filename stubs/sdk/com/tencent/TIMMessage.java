// Stand-in for the Tencent IM SDK's message: elements plus the sender, conversation, time and state the store gives it when sent.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stamping marks a message SendSucc at once, taking its time from the local clock and its unique
 * id from a process-wide counter, because no server takes part here as it does in the real SDK.
 */
public class TIMMessage {
    final List<TIMElem> mElems = new ArrayList<>();
    String mSender;
    TIMConversationType mConvType;
    String mPeer;
    long mTime;
    long mSeq;
    TIMMessageStatus mStatus = TIMMessageStatus.Sending;

    public TIMMessage() {
    }

    void stamp(String sender, TIMConversationType type, String peer) {
        mSender = sender;
        mConvType = type;
        mPeer = peer;
        mTime = IMStore.now();
        mSeq = ++IMStore.seq;
        mStatus = TIMMessageStatus.SendSucc;
    }

    TIMMessage copy() {
        TIMMessage m = new TIMMessage();
        m.mElems.addAll(mElems);
        return m;
    }

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        mElems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < mElems.size() ? mElems.get(i) : null;
    }

    public long getElementCount() {
        return mElems.size();
    }

    /** A message not sent yet is the logged-in id's own. */
    public boolean isSelf() {
        return mSender == null || mSender.equals(IMStore.loginUser);
    }

    public boolean isRead() {
        if (isSelf()) {
            return true;
        }
        IMStore.Conv c = ownerConv();
        return c != null && mSeq <= c.readSeq;
    }

    public TIMMessageStatus status() {
        return mStatus;
    }

    /** Deletes the message from the logged-in id's conversation. */
    public boolean remove() {
        IMStore.Conv c = ownerConv();
        if (c == null || !c.msgs.remove(this)) {
            return false;
        }
        mStatus = TIMMessageStatus.HasDeleted;
        return true;
    }

    public String getSender() {
        return mSender == null ? TIMManager.getInstance().getLoginUser() : mSender;
    }

    public long timestamp() {
        return mTime == 0 ? IMStore.now() : mTime;
    }

    public long getMsgUniqueId() {
        return mSeq;
    }

    public TIMConversation getConversation() {
        if (mConvType == null) {
            return null;
        }
        String peer = mConvType == TIMConversationType.Group || isSelf() ? mPeer : mSender;
        return new TIMConversation(mConvType, peer);
    }

    public TIMUserProfile getSenderProfile() {
        return IMStore.profile(getSender());
    }

    public TIMGroupMemberInfo getSenderGroupMemberProfile() {
        if (mConvType != TIMConversationType.Group) {
            return null;
        }
        IMStore.Group g = IMStore.GROUPS.get(mPeer);
        IMStore.Member m = g == null ? null : g.members.get(getSender());
        return m == null ? null : new TIMGroupMemberInfo(m);
    }

    public TIMGroupReceiveMessageOpt getRecvFlag() {
        // no caller here changes a member's receive option, so every message keeps the default
        return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }

    private IMStore.Conv ownerConv() {
        TIMConversation c = getConversation();
        return c == null || !IMStore.loggedIn() ? null
                : IMStore.CONVS.get(IMStore.loginUser + "|" + c.getType() + "|" + c.getPeer());
    }
}
