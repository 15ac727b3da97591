package com.tencent.mstory2gamer.api.sys.data;

import com.tencent.sdk.base.model.CommonResult;

/**
 * 闪屏
 */
public class SplashResult extends CommonResult {
}
