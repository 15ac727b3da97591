/*
 * Result holder pairing one player's RoleModel with that player's list of signatures; both stay
 * null until a parser assigns them.
 */
package com.tencent.mstory2gamer.api.friend.data;

import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.SignatureModel;
import com.tencent.sdk.base.model.CommonResult;

import java.util.List;

/**
 * Another player's profile and signatures.
 */
public class OtherInfoResult extends CommonResult {
    public RoleModel mRoleModel;
    public List<SignatureModel> mSignatureModels;
}
