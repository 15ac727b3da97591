/*
 * Interface for caching chat groups: they are written as ChatRoomGroup values, read back
 * asynchronously as RoleModel entries through a Closure, and can all be deleted.
 */
package com.tencent.mstory2gamer.database.manager;

import com.tencent.mstory2gamer.api.model.ChatRoomGroup;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.utils.Closure;

import java.util.List;

public interface ChatGroupSqlManager {
    void asyFindAllGroup(Closure<List<RoleModel>> listClosure);

    void asyUpdateAllGroup(List<ChatRoomGroup> chatRoomGroups);

    void dellAllGroup();

    void insertGroup(List<ChatRoomGroup> chatRoomGroups);
}
