// Stand-in for the iLive SDK's answer to a role change: the role now held.
package com.tencent.livesdk;

public class ILVChangeRoleRes {
    private final String mRole;

    ILVChangeRoleRes(String role) {
        mRole = role;
    }

    public String getRole() {
        return mRole;
    }
}
