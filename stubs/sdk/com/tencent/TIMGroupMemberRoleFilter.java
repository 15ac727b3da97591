// Stand-in for the Tencent IM SDK's filter of group members by role.
package com.tencent;

public enum TIMGroupMemberRoleFilter {
    All, Owner, Admin, Normal
}
