/*
 * Interface for storing game friends as RoleModel records, plus the current user's BindingData;
 * single records and binding data are looked up by a qq string argument.
 */
package com.tencent.mstory2gamer.database.manager;

import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UserModel;

import java.util.List;

public interface GameFriendSqlManager {

    void insertFriends(List<RoleModel> friendsData);

    void updateFriends(List<RoleModel> friends);

    List<RoleModel> findRoleModels();

    void insertMeBindData(UserModel userModel);

    BindingData findMeBind(String qq);

    RoleModel findModleByqq(String qq);

    void updateFriend(RoleModel role);
}
