/*
 * Sends a medal's comment, honor_id and honor_img to the "getmedal" endpoint. parseData reads
 * nothing, so this class copies no fields from the response body into the CommonResult.
 */
package com.tencent.mstory2gamer.api.medal;

import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONObject;

public class MedalGetApi extends BaseRequest<CommonResult> {
    public String comment;
    public String honor_id;
    public String honor_img;

    public MedalGetApi(Object caller, IReturnCallback<CommonResult> callback) {
        super(caller, callback);
    }

    @Override
    protected void buildParams() {
        // Each of the three fields is sent under its own name and must be set before buildParams
        // runs.
        requestParam.put("comment", comment);
        requestParam.put("honor_id", honor_id);
        requestParam.put("honor_img", honor_img);
    }

    @Override
    protected CommonResult getResultObj() {
        return new CommonResult();
    }

    @Override
    protected String getUrl() {
        return "getmedal";
    }

    @Override
    protected void parseData(CommonResult resultObj, JSONObject response) {

    }
}
