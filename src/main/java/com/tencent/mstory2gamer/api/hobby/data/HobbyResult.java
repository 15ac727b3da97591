/*
 * Holds the hobbies that HobbyListApi.parseData fills in; after that method it is never null.
 */
package com.tencent.mstory2gamer.api.hobby.data;

import com.tencent.mstory2gamer.api.model.HobbyModel;
import com.tencent.sdk.base.model.CommonResult;

import java.util.List;

public class HobbyResult extends CommonResult {
    public List<HobbyModel> mHobbyModels;
}
