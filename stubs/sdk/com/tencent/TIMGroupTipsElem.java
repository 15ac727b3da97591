// Stand-in for the Tencent IM SDK's group tips element: who changed what in a group.
package com.tencent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds fixed tips data; the changed-member map stays empty unless package code fills it.
 */
public class TIMGroupTipsElem extends TIMElem {
    private final TIMGroupTipsType mTipsType;
    private final String mOpUser;
    private final List<String> mUsers;
    final Map<String, TIMGroupMemberInfo> mChanged = new LinkedHashMap<>();

    TIMGroupTipsElem(TIMGroupTipsType type, String opUser, List<String> users) {
        mType = TIMElemType.GroupTips;
        mTipsType = type;
        mOpUser = opUser;
        mUsers = users;
    }

    public TIMGroupTipsType getTipsType() {
        return mTipsType;
    }

    public String getOpUser() {
        return mOpUser;
    }

    public List<String> getUserList() {
        return mUsers;
    }

    public Map<String, TIMGroupMemberInfo> getChangedGroupMemberInfo() {
        return mChanged;
    }
}
