// Stand-in for the Tencent IM SDK's friend request list answer.
package com.tencent;

import java.util.List;

public class TIMGetFriendFutureListSucc {
    private final List<TIMFriendFutureItem> mItems;
    private final TIMFriendFutureMeta mMeta;

    TIMGetFriendFutureListSucc(List<TIMFriendFutureItem> items, TIMFriendFutureMeta meta) {
        mItems = items;
        mMeta = meta;
    }

    public List<TIMFriendFutureItem> getItems() {
        return mItems;
    }

    public TIMFriendFutureMeta getMeta() {
        return mMeta;
    }
}
