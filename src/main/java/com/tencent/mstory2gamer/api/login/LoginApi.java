/*
 * Sends the sign-in fields as request parameters to LOGIN and reads the app's token and uid from
 * the Result object of the reply.
 */
package com.tencent.mstory2gamer.api.login;

import com.tencent.mstory2gamer.api.APIProtocol;
import com.tencent.mstory2gamer.api.login.data.LoginResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录: sends the QQ sign-in tickets, answers the app's token and uid.
 */
public class LoginApi extends BaseRequest<LoginResult> {

    public String qq;
    public String uin;
    public String skey;
    public String appid;
    public String stwxweb;
    public String superkey;
    public JSONObject ticket;
    public String pskey;
    public String headimg;
    public String nickname;

    public LoginApi(Object cancleTag, IReturnCallback<LoginResult> callBack) {
        super(cancleTag, callBack);
    }

    @Override
    protected void buildParams() {
        requestParam.put("qq", qq);
        requestParam.put("uin", uin);
        requestParam.put("skey", skey);
        requestParam.put("appid", appid);
        requestParam.put("stwxweb", stwxweb);
        requestParam.put("superkey", superkey);
        // The ticket object goes out as its JSON text; a null ticket becomes a null parameter
        // instead of failing on toString.
        requestParam.put("ticket", ticket == null ? null : ticket.toString());
        requestParam.put("pskey", pskey);
        requestParam.put("headimg", headimg);
        requestParam.put("nickname", nickname);
    }

    @Override
    protected LoginResult getResultObj() {
        return new LoginResult();
    }

    @Override
    protected String getUrl() {
        return APIProtocol.LOGIN;
    }

    @Override
    protected void parseData(LoginResult result, JSONObject data) {
        try {
            // getJSONObject and getString throw when a key is missing: with no Result or no token
            // both fields stay null, while a token without a uid leaves token set and uid null, so
            // check both.
            JSONObject obj = data.getJSONObject("Result");
            result.token = obj.getString("token");
            result.uid = obj.getString("uid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
