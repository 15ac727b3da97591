/*
 * Receives friendship future items, either a single item with a long value named last, or a list.
 */
package com.tencent.mstory2gamer.presenter.im.viewfeatures;

import com.tencent.TIMFriendFutureItem;

import java.util.List;

public interface FriendshipMessageView {

    public void onGetFriendshipLastMessage(TIMFriendFutureItem item, long last);

    public void onGetFriendshipMessage(List<TIMFriendFutureItem> items);

}
