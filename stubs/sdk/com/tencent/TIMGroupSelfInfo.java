// Stand-in for the Tencent IM SDK's own membership info in a group.
package com.tencent;

public class TIMGroupSelfInfo {
    private final TIMGroupMemberRoleType mRole;

    TIMGroupSelfInfo(TIMGroupMemberRoleType role) {
        mRole = role;
    }

    public TIMGroupMemberRoleType getRole() {
        return mRole;
    }
}
