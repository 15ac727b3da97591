/*
 * Defines how the login screen and its presenter talk to each other. The presenter starts the
 * user-signature, credential login, WeChat sign-in, role update and user-info requests. The view
 * gets one success callback for each request and receives failures through the base view's error
 * callback.
 */
package com.tencent.mstory2gamer.presenter.login;

import com.tencent.mstory2gamer.api.login.data.LoginData;
import com.tencent.mstory2gamer.api.login.data.UserSignRequest;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.WXModel;
import com.tencent.mstory2gamer.presenter.BasePresenter;
import com.tencent.mstory2gamer.presenter.BaseView;

public interface LoginContract {
    interface Presenter extends BasePresenter {
        void getUserSign(UserSignRequest request);

        void login(LoginData data);

        void loginWeixin(String code, String appId, String secret);

        void updateUser(RoleModel roleModel, boolean isPerson);

        void userInfo(String qq);
    }

    interface View extends BaseView<Presenter> {
        void onSuccessUserInfo();

        void onSuccessUserSign(String userSign);

        void onWXSuccess(WXModel model);

        void onSuccessUpdateUser();

        void qqLoginOnSuccess();
    }
}
