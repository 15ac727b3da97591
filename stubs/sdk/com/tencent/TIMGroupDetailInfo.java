// Stand-in for the Tencent IM SDK's group details, as the group stands when asked.
package com.tencent;

public class TIMGroupDetailInfo {
    private final String mGroupId;
    private final String mGroupName;
    private final String mGroupOwner;
    private final String mFaceUrl;
    private final String mNotification;
    private final long mMemberNum;
    private final long mOnlineMemberNum;

    TIMGroupDetailInfo(IMStore.Group g) {
        mGroupId = g.id;
        mGroupName = g.name;
        mGroupOwner = g.owner;
        mFaceUrl = g.faceUrl;
        mNotification = g.notice;
        mMemberNum = g.members.size();
        mOnlineMemberNum = g.members.containsKey(IMStore.loginUser) ? 1 : 0;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public String getGroupOwner() {
        return mGroupOwner;
    }

    public String getFaceUrl() {
        return mFaceUrl;
    }

    public String getGroupNotification() {
        return mNotification;
    }

    public long getMemberNum() {
        return mMemberNum;
    }

    /** Only the logged-in id is online in this process. */
    public long getOnlineMemberNum() {
        return mOnlineMemberNum;
    }
}
