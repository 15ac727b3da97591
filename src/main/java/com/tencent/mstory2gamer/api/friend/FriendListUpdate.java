/*
 * Uploads a friend list to the "gameuser" endpoint as the single parameter aFriendList, taken
 * verbatim from json. Nothing is parsed, so the FriendResult in the callback stays empty.
 */
package com.tencent.mstory2gamer.api.friend;

import com.tencent.mstory2gamer.api.friend.data.FriendResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONObject;

public class FriendListUpdate extends BaseRequest<FriendResult> {


    /**
     * Holds the already serialized list; this class does no encoding of its own.
     */
    public String json;


    public FriendListUpdate(Object tag, IReturnCallback<FriendResult> callback) {
        super(tag, callback);
    }

    @Override
    protected String getUrl() {
        return "gameuser";
    }


    @Override
    protected FriendResult getResultObj() {
        return new FriendResult();
    }

    @Override
    protected void buildParams() {
        requestParam.put("aFriendList", json);
    }

    @Override
    protected void parseData(FriendResult result, JSONObject obj) {

    }
}
