/*
 * Result object that extends CommonResult with a public list of MedalModel entries.
 */
package com.tencent.mstory2gamer.api.usercenter.data;

import com.tencent.mstory2gamer.api.model.MedalModel;
import com.tencent.sdk.base.model.CommonResult;

import java.util.List;

public class MedalResult extends CommonResult {

    public List<MedalModel> data;
}
