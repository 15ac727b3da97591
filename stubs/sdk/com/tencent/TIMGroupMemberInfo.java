// Stand-in for the Tencent IM SDK's group member info: a member's id, role and mute at the time asked.
package com.tencent;

public class TIMGroupMemberInfo {
    private final String mUser;
    private final TIMGroupMemberRoleType mRole;
    private final long mSilenceSeconds;

    TIMGroupMemberInfo(IMStore.Member m) {
        mUser = m.user;
        mRole = m.role;
        mSilenceSeconds = Math.max(0, m.silenceUntil - IMStore.now());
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

    public long getSilenceSeconds() {
        return mSilenceSeconds;
    }
}
