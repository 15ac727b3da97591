/*
 * Request to a fixed absolute URL that sends a single fixed iContentId parameter and hands back a
 * fresh CommonResult, because parseData reads nothing from the response.
 */
package com.tencent.mstory2gamer.api.qq;

import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import java.io.File;

import org.json.JSONObject;

public class QQTestApi extends BaseRequest<CommonResult>{

    public QQTestApi(Object cancleTag, IReturnCallback<CommonResult> callBack) {
        super(cancleTag, callBack);
    }

    @Override
    protected void buildParams() {
        // The value is a constant, so every instance sends the same iContentId no matter how it
        // was built.
        requestParam.put("iContentId", 519);
    }

    @Override
    protected CommonResult getResultObj() {
        return new CommonResult();
    }

    @Override
    protected String getUrl() {
        return "http://game-apps.example/cms/index.php?serviceType=mxd2&actId=5&sAction=showDetail&sModel=Ugc";
    }

    public File mFile;

    @Override
    protected void parseData(CommonResult result, JSONObject data) {
    }
}
