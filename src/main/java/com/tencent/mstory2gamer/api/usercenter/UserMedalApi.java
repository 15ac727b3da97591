/*
 * Requests the user's medals from the "medal" endpoint. It sends no parameters and leaves
 * parseData empty, so the MedalResult carries only what the base request fills in.
 */
package com.tencent.mstory2gamer.api.usercenter;

import com.tencent.mstory2gamer.api.usercenter.data.MedalResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONObject;

/**
 * 获取用户勋章
 */
public class UserMedalApi extends BaseRequest<MedalResult> {

    /**
     * Nothing is copied from the reply into the MedalResult here.
     */
    @Override
    protected void parseData(MedalResult result, JSONObject jsonObject) {
    }

    @Override
    protected MedalResult getResultObj() {
        return new MedalResult();
    }

    /**
     * No parameters are added.
     */
    @Override
    protected void buildParams() {
    }

    public UserMedalApi(Object tag, IReturnCallback<MedalResult> callback) {
        super(tag, callback);
    }

    @Override
    protected String getUrl() {
        return "medal";
    }

}
