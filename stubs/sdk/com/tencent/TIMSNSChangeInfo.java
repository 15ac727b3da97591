// Stand-in for the Tencent IM SDK's friendship change notice: a friend request that arrived.
package com.tencent;

/**
 * Copies a stored friend request; getNickName reads the sender's current stored profile on each
 * call.
 */
public class TIMSNSChangeInfo {
    private final String mIdentifier;
    private final String mWording;
    private final String mSource;
    private final String mRemark;

    TIMSNSChangeInfo(IMStore.FriendRequest r) {
        mIdentifier = r.from;
        mWording = r.wording;
        mSource = r.source;
        mRemark = r.remark;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public String getNickName() {
        return IMStore.profile(mIdentifier).getNickName();
    }

    public String getWording() {
        return mWording;
    }

    public String getSource() {
        return mSource;
    }

    public String getRemark() {
        return mRemark;
    }
}
