/*
 * Removes a friend by posting friend_user_id to the "delfriend" endpoint; parseData reads nothing,
 * so the callback receives an unfilled CommonResult.
 */
package com.tencent.mstory2gamer.api.friend;

import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONObject;

public class FriendDelApi extends BaseRequest<CommonResult> {
    public FriendDelApi(Object tag, IReturnCallback<CommonResult> callback) {
        super(tag, callback);
    }

    /**
     * Must be set before the request builds its parameters, because buildParams puts it in as it
     * stands.
     */
    public String friend_user_id;

    @Override
    protected String getUrl() {
        return "delfriend";
    }


    @Override
    protected CommonResult getResultObj() {
        return new CommonResult();
    }

    @Override
    protected void buildParams() {
        requestParam.put("friend_user_id", friend_user_id);
    }


    @Override
    protected void parseData(CommonResult result, JSONObject obj) {

    }
}
