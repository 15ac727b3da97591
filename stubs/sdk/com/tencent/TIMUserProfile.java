// Stand-in for the Tencent IM SDK's user profile, kept per id in the store.
package com.tencent;

public class TIMUserProfile {
    private final String mIdentifier;
    String mNickName = "";
    String mFaceUrl = "";
    TIMFriendGenderType mGender = TIMFriendGenderType.Unknow;
    TIMFriendAllowType mAllowType = TIMFriendAllowType.TIM_FRIEND_NEED_CONFIRM;

    TIMUserProfile(String identifier) {
        mIdentifier = identifier;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public String getNickName() {
        return mNickName;
    }

    public String getFaceUrl() {
        return mFaceUrl;
    }

    /** Nothing here sets a profile's location. */
    public String getLocation() {
        return "";
    }

    public TIMFriendGenderType getGender() {
        return mGender;
    }
}
