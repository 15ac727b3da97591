// Stand-in for the Tencent IM SDK's answer to a friend request: whose request, and accept or refuse.
package com.tencent;

public class TIMFriendAddResponse {
    String mIdentifier = "";
    TIMFriendResponseType mType = TIMFriendResponseType.AgreeAndAdd;

    public void setIdentifier(String identifier) {
        mIdentifier = identifier;
    }

    public void setType(TIMFriendResponseType type) {
        mType = type;
    }
}
