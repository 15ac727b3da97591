/*
 * Sends a complaint of the given type about user_id to the COMPLAINT endpoint and hands back a
 * plain CommonResult; parseData reads nothing from the reply.
 */
package com.tencent.mstory2gamer.api.chat;

import com.tencent.mstory2gamer.api.APIProtocol;
import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONObject;

/**
 * 举报: reports a user for one complaint type.
 */
public class ComplaintApi extends BaseRequest<CommonResult> {

    public String user_id;
    public String type;

    public ComplaintApi(Object cancleTag, IReturnCallback<CommonResult> callBack) {
        super(cancleTag, callBack);
    }

    @Override
    protected void buildParams() {
        // user_id and type are read only when the request is built, so set both before it is sent.
        requestParam.put("user_id", user_id);
        requestParam.put("type", type);
    }

    @Override
    protected CommonResult getResultObj() {
        return new CommonResult();
    }

    @Override
    protected String getUrl() {
        return APIProtocol.COMPLAINT;
    }

    @Override
    protected void parseData(CommonResult result, JSONObject data) {
    }
}
