// Stand-in for the Tencent IM SDK's friend request (also names the friend to delete).
package com.tencent;

public class TIMAddFriendRequest {
    String mIdentifier = "";
    String mRemark = "";
    String mAddSource = "";
    String mAddWording = "";

    public void setIdentifier(String identifier) {
        mIdentifier = identifier;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public void setAddSource(String source) {
        mAddSource = source;
    }

    public void setAddWording(String wording) {
        mAddWording = wording;
    }
}
