/*
 * Posts a message to user/addmsg, taking to_user_id and content from the public fields, which must
 * be set before parameters are built. parseData reads nothing from the response body, so the
 * callback receives a plain CommonResult.
 */
package com.tencent.mstory2gamer.api.message;

import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONObject;

public class UserAddMsgApi extends BaseRequest<CommonResult> {
    public String to_user_id;
    public String content;

    public UserAddMsgApi(Object mTag, IReturnCallback<CommonResult> returnCallback) {
        super(mTag, returnCallback);
    }

    @Override
    protected CommonResult getResultObj() {
        return new CommonResult();
    }

    @Override
    protected String getUrl() {
        return "user/addmsg";
    }

    @Override
    protected void buildParams() {
        requestParam.put("to_user_id", to_user_id);
        requestParam.put("content", content);
    }

    @Override
    protected void parseData(CommonResult message, JSONObject res) {

    }

}
