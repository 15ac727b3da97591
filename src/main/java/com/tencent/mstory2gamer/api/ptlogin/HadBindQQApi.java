/*
 * Request class for BaseRequest typed to CommonResult whose hooks are all empty: it adds no
 * parameters, supplies neither a result object nor a URL, and reads nothing from the response.
 */
package com.tencent.mstory2gamer.api.ptlogin;

import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONObject;

public class HadBindQQApi extends BaseRequest<CommonResult> {

    public HadBindQQApi(Object cancleTag, IReturnCallback<CommonResult> callBack) {
        super(cancleTag, callBack);
    }

    @Override
    protected void buildParams() {

    }

    @Override
    protected CommonResult getResultObj() {
        return null;
    }

    @Override
    protected String getUrl() {
        return null;
    }

    @Override
    protected void parseData(CommonResult result, JSONObject data) {
    }
}
