/*
 * Sends the user's edited profile fields to the "updateuserinfo" endpoint. The caller sets the
 * public fields, and buildParams copies them into the request parameters. The reply is returned as
 * a plain CommonResult, with no extra parsing.
 */
package com.tencent.mstory2gamer.api.usercenter;

import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONObject;

/**
 * 更新用户信息
 */
public class UserInfoUpdateApi extends BaseRequest<CommonResult> {
    public String Local;
    public String address;
    public String area;
    public String birthday;
    public String hobby;
    public String mail;
    public String right;
    public String sex;
    public String wx;
    public String zodiac;

    /**
     * No reply payload is read, so callers get only what the base CommonResult handling provides.
     */
    @Override
    protected void parseData(CommonResult result, JSONObject jsonObject) {
    }


    @Override
    protected CommonResult getResultObj() {
        return new CommonResult();
    }

    /**
     * Every field is sent on each call, whether or not the caller set it. "Local" is written
     * twice, first with address and then with Local.
     */
    @Override
    protected void buildParams() {
        requestParam.put("mail", mail);
        requestParam.put("Local", address);
        requestParam.put("Local", Local);
        requestParam.put("area", area);
        requestParam.put("birthday", birthday);
        requestParam.put("sex", sex);
        requestParam.put("hobby", hobby);
        requestParam.put("right", right);
        requestParam.put("zodiac", zodiac);
        requestParam.put("address", address);
        requestParam.put("wx", wx);
    }

    public UserInfoUpdateApi(Object tag, IReturnCallback<CommonResult> callback) {
        super(tag, callback);
    }

    @Override
    protected String getUrl() {
        // Relative endpoint name; the base request resolves it.
        return "updateuserinfo";
    }

}
