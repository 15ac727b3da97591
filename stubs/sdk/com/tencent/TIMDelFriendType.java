// Stand-in for the Tencent IM SDK's friend deletion kinds: one side or both.
package com.tencent;

public enum TIMDelFriendType {
    TIM_FRIEND_DEL_SINGLE, TIM_FRIEND_DEL_BOTH
}
