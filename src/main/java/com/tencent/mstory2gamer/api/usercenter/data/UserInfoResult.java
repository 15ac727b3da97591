/*
 * Result object that extends CommonResult with public UserModel and RoleModel fields.
 */
package com.tencent.mstory2gamer.api.usercenter.data;

import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.sdk.base.model.CommonResult;

public class UserInfoResult extends CommonResult {

    public UserModel mUserModel;
    public RoleModel mRoleModel;
}
