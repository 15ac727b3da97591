/*
 * Asks DATAFROMJS for the address of the news script for the given type and stores the Result text
 * in args1Str, which is empty when Result is absent.
 */
package com.tencent.mstory2gamer.api.index;

import com.tencent.mstory2gamer.api.APIProtocol;
import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONObject;

/**
 * The address of the news script of one topic; it comes back in args1Str.
 */
public class NesJsApi extends BaseRequest<CommonResult> {

    public String type;

    public NesJsApi(Object cancleTag, IReturnCallback<CommonResult> callBack) {
        super(cancleTag, callBack);
    }

    @Override
    protected void buildParams() {
        // The topic key, read only at build time, so it must be set before the request is sent.
        requestParam.put("type", type);
    }

    @Override
    protected CommonResult getResultObj() {
        return new CommonResult();
    }

    @Override
    protected String getUrl() {
        return APIProtocol.DATAFROMJS;
    }

    @Override
    protected void parseData(CommonResult result, JSONObject data) {
        result.args1Str = data.optString("Result");
    }
}
