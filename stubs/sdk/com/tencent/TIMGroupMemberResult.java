// Stand-in for the Tencent IM SDK's per-member result of an invite or kick: 1 done, 2 already a member, 0 failed.
package com.tencent;

public class TIMGroupMemberResult {
    private final String mUser;
    private final long mResult;

    TIMGroupMemberResult(String user, long result) {
        mUser = user;
        mResult = result;
    }

    public String getUser() {
        return mUser;
    }

    public long getResult() {
        return mResult;
    }
}
