/*
 * Holds the token and uid that LoginApi reads from the login reply; either stays null if parsing
 * failed before it was read.
 */
package com.tencent.mstory2gamer.api.login.data;

import com.tencent.sdk.base.model.CommonResult;

public class LoginResult extends CommonResult {
    public String token;
    public String uid;
}
