// Stand-in for the Tencent IM SDK's kinds of group tips.
package com.tencent;

public enum TIMGroupTipsType {
    Invalid, Join, Quit, Kick, SetAdmin, CancelAdmin, ModifyGroupInfo, ModifyMemberInfo
}
