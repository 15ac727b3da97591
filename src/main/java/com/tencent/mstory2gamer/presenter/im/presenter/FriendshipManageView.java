/*
 * Callbacks a view implements to get the status returned when adding, regrouping or deleting a
 * friend.
 */
package com.tencent.mstory2gamer.presenter.im.presenter;

import com.tencent.TIMFriendStatus;

public interface FriendshipManageView {
    void onAddFriend(TIMFriendStatus status);
    //修改分组
    void onChangeGroup(TIMFriendStatus status, String newGroupName);
    //删除好友
    void onDelFriend(TIMFriendStatus status);

}
