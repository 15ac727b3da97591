/*
 * Interface for replacing, reading and clearing a stored list of RoleModel friend records.
 */
package com.tencent.mstory2gamer.database.manager;

import com.tencent.mstory2gamer.api.model.RoleModel;

import java.util.List;

public interface AppFriendSqlManager {

    void insertFriends(List<RoleModel> friendsData);

    void updateFriends(List<RoleModel> friends);

    List<RoleModel> findRoleModels();

    void dellAll();
}
