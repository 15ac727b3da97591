// Stand-in for the Tencent IM SDK's result of a friendship change for one id.
package com.tencent;

public class TIMFriendResult {
    private final TIMFriendStatus mStatus;

    TIMFriendResult(String identifier, TIMFriendStatus status) {
        mStatus = status;
    }

    public TIMFriendStatus getStatus() {
        return mStatus;
    }
}
