/*
 * Sends a friend request to the "friendsmess" endpoint. The caller sets friend_user_id, and
 * buildParams adds the fixed status "1" and difference "adduser". parseData copies the response's
 * boolean "Result" into argsbool of a fresh CommonResult.
 */
package com.tencent.mstory2gamer.api.friend;

import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendAddApi extends BaseRequest<CommonResult> {

    public String type;
    public String friend_user_id;

    public FriendAddApi(Object tag, IReturnCallback<CommonResult> callback) {
        super(tag, callback);
    }

    @Override
    protected String getUrl() {
        return "friendsmess";
    }


    @Override
    protected CommonResult getResultObj() {
        return new CommonResult();
    }

    @Override
    protected void buildParams() {
        requestParam.put("status", "1");
        requestParam.put("difference", "adduser");
        requestParam.put("to_user_id", friend_user_id);
    }

    @Override
    protected void parseData(CommonResult result, JSONObject obj) {
        try {
            // If "Result" is missing or is not a boolean, the exception is only printed and
            // argsbool keeps its default value.
            result.argsbool = obj.getBoolean("Result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
