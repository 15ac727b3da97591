/*
 * Describes a GET request to a fixed absolute URL, unlike the short endpoint names returned by the
 * other request classes, and keeps nothing from the response in its CommonResult.
 */
package com.tencent.mstory2gamer.api.qq;

import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.net.asy.ResponseDataType;

import org.json.JSONObject;

public class QQJsAPI extends BaseRequest<CommonResult>{

    public QQJsAPI(Object cancleTag, IReturnCallback<CommonResult> callBack) {
        super(cancleTag, callBack);
    }

    @Override
    protected void buildParams() {
        // Only request settings change here; no parameters are added, and the inherited response
        // type is switched to CONTENT.
        mResponseType = ResponseDataType.ResponseType.CONTENT;
        requestMethod = Method.GET;
    }

    @Override
    protected CommonResult getResultObj() {
        return new CommonResult();
    }

    @Override
    protected String getUrl() {
        return "http://game-news.example/webplat/info/news_version3/22354/22355/24836/27577/m16107/index.js";
    }

    @Override
    protected void parseData(CommonResult result, JSONObject data) {
    }
}
