/*
 * Runs each login-related request asynchronously and reports the outcome to a single view. WeChat
 * sign-in takes two chained HTTP calls: the authorization code is exchanged for a token, then the
 * user profile is fetched. The other requests go through the app's API helpers, and their
 * callbacks act only once the response event is a finish. A successful credential login writes the
 * token and uid into the shared ACCESSTOKEN and UserModel singletons and persists the user before
 * the view is told.
 */
package com.tencent.mstory2gamer.presenter.login;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.tencent.mstory2gamer.api.login.LoginApi;
import com.tencent.mstory2gamer.api.login.data.LoginData;
import com.tencent.mstory2gamer.api.login.data.LoginResult;
import com.tencent.mstory2gamer.api.login.data.UserSignData;
import com.tencent.mstory2gamer.api.login.data.UserSignRequest;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.model.WXModel;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.api.usercenter.UserInfoApi;
import com.tencent.mstory2gamer.api.usercenter.data.UserInfoResult;
import com.tencent.sdk.base.model.ACCESSTOKEN;
import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.net.asy.HttpUtil;
import com.tencent.sdk.net.asy.IReturnCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements LoginContract.Presenter {
    /**
     * Gets every callback, success or error; set once in the constructor and never replaced.
     */
    private LoginContract.View mView;

    public LoginPresenter(LoginContract.View view) {
        this.mView = view;
        // Registers this presenter with the view so the view can start requests as soon as it is
        // built.
        this.mView.setPresenter(this);
    }

    /**
     * Second step of WeChat sign-in, reached only from loginWeixin's success handler once a token
     * and openid are in the model. It fills the same model with profile fields and passes it to
     * the view.
     */
    private void getWxUserinfo(final WXModel model) {
        RequestParams params = new RequestParams();
        params.put("openid", model.getOpenid());
        params.put("access_token", model.getAccess_token());

        HttpUtil.get("https://api.weixin.qq.com/sns/userinfo", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                try {
                    // getString and getInt throw JSONException if a field is missing, so one
                    // absent profile field turns the whole sign-in into an error. unionid uses
                    // optString, so its absence does not fail.
                    model.setOpenid(response.getString("openid"));
                    model.setSex(response.getInt("sex"));
                    model.setHeadimgurl(response.getString("headimgurl"));
                    model.setCity(response.getString("city"));
                    model.setNickname(response.getString("nickname"));
                    model.setProvince(response.getString("province"));
                    model.setUnionid(response.optString("unionid"));
                    mView.onWXSuccess(model);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    // The same error code 31 and message are used for a parse failure and an HTTP
                    // failure, so the view cannot tell the two apart.
                    mView.getError(new ErrorItem(31, "微信登录失败！"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                super.onFailure(statusCode, headers, e, response);
                mView.getError(new ErrorItem(31, "微信登录失败！"));
            }
        });
    }

    @Override
    public void getUserSign(UserSignRequest request) {
        QQGameInfoHelper.userSign(request, new IReturnCallback<UserSignData>() {
            @Override
            public void onReturn(Object o, ResponseEvent responseEvent, UserSignData mUserSignData) {
                // Events other than finish are ignored, so the view hears about each request once.
                if (ResponseEvent.isFinish(responseEvent)) {
                    if (mUserSignData.isOkApi) {
                        mView.onSuccessUserSign(mUserSignData.getImSign());
                    } else {
                        mView.getError(mUserSignData.errorItem);
                    }
                }
            }
        });
    }

    @Override
    public void login(LoginData loginData) {
        // The callback is attached before the request fields are filled in. Every field must be
        // set before exec below, because exec starts the request with whatever values are present.
        LoginApi api = new LoginApi(this, new IReturnCallback<LoginResult>() {
            @Override
            public void onReturn(Object o, IReturnCallback.ResponseEvent responseEvent, LoginResult result) {
                if (ResponseEvent.isFinish(responseEvent)) {
                    if (result.isOkApi) {
                        // The token and uid go into the shared ACCESSTOKEN first. The same uid is
                        // then copied into qq, id and uin on the UserModel singleton, which is
                        // saved before the view is notified.
                        ACCESSTOKEN.getInstance().setToken(result.token);
                        ACCESSTOKEN.getInstance().setUid(result.uid);
                        UserModel.getInstance().qq = result.uid;
                        UserModel.getInstance().id = result.uid;
                        UserModel.getInstance().isLogin = true;
                        UserModel.getInstance().uin = result.uid;
                        UserModel.getInstance().saveDoctorUser(UserModel.getInstance());
                        mView.qqLoginOnSuccess();
                    } else {
                        mView.getError(result.errorItem);
                    }
                }
            }
        });
        api.qq = loginData.getQq();
        api.uin = loginData.getUin();
        api.skey = loginData.getSkey();
        api.appid = loginData.getAppid();
        api.stwxweb = loginData.getStwxweb();
        api.superkey = loginData.getSuperkey();
        api.ticket = loginData.getTicket();
        api.pskey = loginData.getPskey();
        api.headimg = loginData.getHeadImage();
        api.nickname = loginData.getNickName();
        // Starts the request; the result arrives later in the callback above.
        api.exec();
    }

    @Override
    public void loginWeixin(String code, String appId, String secret) {
        RequestParams params = new RequestParams();
        params.put("appid", appId);
        params.put("secret", secret);
        params.put("code", code);
        params.put("grant_type", "authorization_code");

        HttpUtil.get("https://api.weixin.qq.com/sns/oauth2/access_token", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);

                // A new model is built for each sign-in, holding only the token and openid until
                // getWxUserinfo adds the profile.
                WXModel model = new WXModel();

                try {
                    model.setAccess_token(response.getString("access_token"));
                    model.setOpenid(response.getString("openid"));

                    getWxUserinfo(model);

                } catch (JSONException ex) {
                    ex.printStackTrace();
                    mView.getError(new ErrorItem(31, "微信登录失败！"));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                super.onFailure(statusCode, headers, e, response);
                mView.getError(new ErrorItem(31, "微信登录失败！"));
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void updateUser(RoleModel roleModel, boolean isPerson) {
        QQGameInfoHelper.updateUser(roleModel, isPerson, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object o, IReturnCallback.ResponseEvent responseEvent, CommonResult commonResult) {
                if (ResponseEvent.isFinish(responseEvent)) {
                    if (mView != null) {
                        if (commonResult.isOkApi) {
                            mView.onSuccessUpdateUser();
                        } else {
                            mView.getError(commonResult.errorItem);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void userInfo(String qq) {
        UserInfoApi api = new UserInfoApi(this, new IReturnCallback<UserInfoResult>() {
            @Override
            public void onReturn(Object o, IReturnCallback.ResponseEvent responseEvent, UserInfoResult result) {
                if (ResponseEvent.isFinish(responseEvent)) {
                    if (result.isOkApi) {
                        if (mView != null) {
                            UserModel.getInstance().saveDoctorUser(UserModel.getInstance());
                            mView.onSuccessUserInfo();
                        }
                    } else {
                        if (mView != null) {
                            mView.getError(new ErrorItem(11, "获取用户信息失败！"));
                        }
                    }
                }
            }
        });
        // Must be set before exec, since exec sends the request with this value.
        api.QQ = qq;
        api.exec();
    }
}
