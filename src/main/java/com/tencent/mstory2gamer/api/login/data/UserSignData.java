package com.tencent.mstory2gamer.api.login.data;

import com.tencent.sdk.base.model.CommonResult;

/**
 * The IM signature the platform issues at login.
 */
public class UserSignData extends CommonResult {
    private String imSign;

    public String getImSign() {
        return imSign;
    }

    public void setImSign(String imSign) {
        this.imSign = imSign;
    }
}
