// Stand-in for the Tencent IM SDK's friend request item: who, and which way.
package com.tencent;

public class TIMFriendFutureItem {
    private final TIMFutureFriendType mType;
    private final String mIdentifier;
    private final TIMUserProfile mProfile;

    TIMFriendFutureItem(TIMFutureFriendType type, String identifier, TIMUserProfile profile) {
        mType = type;
        mIdentifier = identifier;
        mProfile = profile;
    }

    public TIMFutureFriendType getType() {
        return mType;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public TIMUserProfile getProfile() {
        return mProfile;
    }
}
