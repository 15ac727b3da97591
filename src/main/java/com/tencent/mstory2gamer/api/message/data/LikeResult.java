/*
 * Holds the LikeModel list from a like query along with the type it was parsed with.
 */
package com.tencent.mstory2gamer.api.message.data;

import com.tencent.mstory2gamer.api.model.LikeModel;
import com.tencent.sdk.base.model.CommonResult;

import java.util.List;

public class LikeResult extends CommonResult {
    public int type;
    public List<LikeModel> data;
}
