// Stand-in for the Tencent IM SDK's friend group: named in the friendship listener only; no friend groups are kept here.
package com.tencent;

public class TIMFriendGroup {
    private TIMFriendGroup() {
    }
}
