// Stand-in for the Tencent IM SDK's group member info: a member's id and role at the time asked.
package com.tencent;

public class TIMGroupMemberInfo {
    private final String mUser;
    private final TIMGroupMemberRoleType mRole;

    TIMGroupMemberInfo(IMStore.Member m) {
        mUser = m.user;
        mRole = m.role;
    }

    public String getUser() {
        return mUser;
    }

    /** No name cards are set here: the member's profile nick stands for it. */
    public String getNameCard() {
        return IMStore.profile(mUser).getNickName();
    }

    public TIMGroupMemberRoleType getRole() {
        return mRole;
    }
}
