/*
 * Asks the "message" endpoint for data selected by the caller's difference value, and stores
 * Result.getmess as an int in newAddMsg.
 */
package com.tencent.mstory2gamer.api.friend;

import com.tencent.mstory2gamer.api.friend.data.FriendResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFriendAddApi extends BaseRequest<FriendResult> {

    public String difference;


    public MessageFriendAddApi(Object tag, IReturnCallback<FriendResult> callback) {
        super(tag, callback);
    }


    @Override
    protected String getUrl() {
        return "message";
    }

    @Override
    protected FriendResult getResultObj() {
        return new FriendResult();
    }

    @Override
    protected void buildParams() {
        requestParam.put("difference", difference);
    }

    @Override
    protected void parseData(FriendResult result, JSONObject obj) {
        try {
            JSONObject object = obj.getJSONObject("Result");
            String getmess = object.getString("getmess");
            // Integer.parseInt throws NumberFormatException for a non-numeric or empty string.
            // That is not a JSONException, so the catch below does not handle it.
            result.newAddMsg = Integer.parseInt(getmess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
