package com.tencent.mstory2gamer.api.friend.data;

import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.sdk.base.model.CommonResult;

import java.util.List;

public class FriendResult extends CommonResult {
    public List<RoleModel> data;
    public String friend_count;
    /**
     * Count of new friend requests.
     */
    public int newAddMsg;
    /**
     * The game friend list as the game site sent it (JSON text).
     */
    public String gameFriendJson;
}
