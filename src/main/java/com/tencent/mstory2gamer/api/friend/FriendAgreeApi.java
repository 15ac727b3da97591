/*
 * Answers a friend request on "friendsmess". By default it sends difference "agree" with status
 * STATUS_AGREE, and a caller can set status to STATUS_NO instead. to_user_id names the other user,
 * and the response body is not parsed.
 */
package com.tencent.mstory2gamer.api.friend;

import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONObject;

public class FriendAgreeApi extends BaseRequest<CommonResult> {

    public static final String STATUS_NO = "3";
    public static final String STATUS_AGREE = "2";

    public String difference = "agree";
    /**
     * Defaults to "2", the same value as STATUS_AGREE, so an untouched instance accepts the
     * request.
     */
    public String status = "2";

    public String to_user_id;

    public FriendAgreeApi(Object tag, IReturnCallback<CommonResult> callback) {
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
        requestParam.put("difference", difference);
        requestParam.put("status", status);
        requestParam.put("to_user_id", to_user_id);
    }


    @Override
    protected void parseData(CommonResult result, JSONObject obj) {
    }
}
