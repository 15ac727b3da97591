// Stand-in for the Tencent IM SDK's group member list answer (all members in one page).
package com.tencent;

import java.util.List;

public class TIMGroupMemberSuccV2 {
    private final List<TIMGroupMemberInfo> mList;

    TIMGroupMemberSuccV2(List<TIMGroupMemberInfo> list) {
        mList = list;
    }

    public List<TIMGroupMemberInfo> getMemberInfoList() {
        return mList;
    }
}
