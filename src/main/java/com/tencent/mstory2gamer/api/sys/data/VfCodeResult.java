/*
 * Result of a verification code request: the code and the phone number it was sent to.
 */
package com.tencent.mstory2gamer.api.sys.data;

import com.tencent.sdk.base.model.CommonResult;

/**
 * 请求验证码
 */
public class VfCodeResult extends CommonResult {
    public String vfcode;
    public String phoneNumber;
}
