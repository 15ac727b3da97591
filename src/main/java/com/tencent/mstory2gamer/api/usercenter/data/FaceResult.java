/*
 * Result object that extends CommonResult with one public Facemodel field.
 */
package com.tencent.mstory2gamer.api.usercenter.data;

import com.tencent.mstory2gamer.api.model.Facemodel;
import com.tencent.sdk.base.model.CommonResult;

public class FaceResult extends CommonResult {
    public Facemodel mFacemodel;
}
