/*
 * Posts one chat action to the CHAT_DETAIL endpoint: buildParams copies the three public fields
 * into requestParam, getResultObj supplies an empty ChatResult, and parseData reads nothing from
 * the reply, so it adds no data to the result.
 */
package com.tencent.mstory2gamer.api.chat;

import com.tencent.mstory2gamer.api.APIProtocol;
import com.tencent.mstory2gamer.api.chat.data.ChatResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONObject;

/**
 * 聊天: one chat action with its content for another user.
 */
public class ChatDetailApi extends BaseRequest<ChatResult> {

    public String action;
    public String content;
    public String to_user_id;

    public ChatDetailApi(Object cancleTag, IReturnCallback<ChatResult> callBack) {
        super(cancleTag, callBack);
    }

    @Override
    protected void buildParams() {
        // The fields are read only here, when the request is built, so set them all beforehand; a
        // field left unset is put as null.
        requestParam.put("action", action);
        requestParam.put("content", content);
        requestParam.put("to_user_id", to_user_id);
    }

    @Override
    protected ChatResult getResultObj() {
        return new ChatResult();
    }

    @Override
    protected String getUrl() {
        return APIProtocol.CHAT_DETAIL;
    }

    @Override
    protected void parseData(ChatResult result, JSONObject data) {
    }
}
