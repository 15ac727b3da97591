/*
 * Requests the "config" endpoint with the caller's Which value and copies the explain text from
 * the response's Result object into the CommonResult's args1Str field.
 */
package com.tencent.mstory2gamer.api.lottery;

import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class CopywriterApi extends BaseRequest<CommonResult> {
    /**
     * Read when buildParams runs and sent unchanged under the key Which.
     */
    public String Which;

    public CopywriterApi(Object caller, IReturnCallback<CommonResult> callback) {
        super(caller, callback);
    }

    @Override
    protected void buildParams() {
        requestParam.put("Which", Which);
    }

    @Override
    protected CommonResult getResultObj() {
        return new CommonResult();
    }

    @Override
    protected String getUrl() {
        return "config";
    }

    @Override
    protected void parseData(CommonResult resultObj, JSONObject response) {
        try {
            JSONObject dataObject = response.getJSONObject("Result");
            // If Result or explain is missing, the JSONException is printed and args1Str stays
            // unset.
            resultObj.args1Str = dataObject.getString("explain");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
