// Stand-in for the Tencent IM SDK's group member roles.
package com.tencent;

public enum TIMGroupMemberRoleType {
    Owner, Admin, Normal, NotMember
}
