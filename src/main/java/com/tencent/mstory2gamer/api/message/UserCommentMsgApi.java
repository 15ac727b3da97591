/*
 * Sends a comment on a message to user/commentmsg, passing msg_id, to_user_id and content from its
 * public fields. All three should be set before the request builds its parameters. parseData reads
 * nothing from the response, so the callback gets a plain CommonResult.
 */
package com.tencent.mstory2gamer.api.message;

import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONObject;

public class UserCommentMsgApi extends BaseRequest<CommonResult> {
    public String msg_id;
    public String to_user_id;
    public String content;

    public UserCommentMsgApi(Object mTag, IReturnCallback<CommonResult> returnCallback) {
        super(mTag, returnCallback);
    }

    @Override
    protected CommonResult getResultObj() {
        return new CommonResult();
    }

    @Override
    protected String getUrl() {
        return "user/commentmsg";
    }

    @Override
    protected void buildParams() {
        requestParam.put("msg_id", msg_id);
        requestParam.put("to_user_id", to_user_id);
        requestParam.put("content", content);
    }

    @Override
    protected void parseData(CommonResult message, JSONObject res) {

    }

}
