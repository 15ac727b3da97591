// Stand-in for the Tencent IM SDK's friend request answers.
package com.tencent;

public enum TIMFriendResponseType {
    AgreeAndAdd, Reject
}
