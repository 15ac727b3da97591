// Stand-in for the Tencent IM SDK's friendship sync states, named in the friendship listener.
package com.tencent;

public enum TIMFriendshipProxyStatus {
    TIM_FRIENDSHIP_STATUS_NONE, TIM_FRIENDSHIP_STATUS_SYNCED
}
