// Stand-in for the Tencent IM SDK's friend request list paging: how many requests wait unread.
package com.tencent;

public class TIMFriendFutureMeta {
    private long mPendencyUnReadCnt;

    public TIMFriendFutureMeta() {
    }

    TIMFriendFutureMeta(long unread) {
        mPendencyUnReadCnt = unread;
    }

    public long getPendencyUnReadCnt() {
        return mPendencyUnReadCnt;
    }
}
