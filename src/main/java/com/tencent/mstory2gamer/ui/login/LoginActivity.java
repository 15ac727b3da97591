/*
 * Implements the login view contract with every callback left empty. It reports layout id 0 and
 * performs no view or data setup. setPresenter discards the presenter it is given, so the
 * user-info, signature, update, WeChat and QQ login results and errors all have no effect here.
 */
package com.tencent.mstory2gamer.ui.login;

import com.tencent.mstory2gamer.api.model.WXModel;
import com.tencent.mstory2gamer.presenter.login.LoginContract;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.sdk.base.model.ErrorItem;

public class LoginActivity extends BaseGameActivity implements LoginContract.View {

    @Override
    public void getError(ErrorItem errorItem) {

    }

    @Override
    public int getLayout_id() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public void onSuccessUpdateUser() {

    }

    @Override
    public void onSuccessUserInfo() {

    }

    @Override
    public void onSuccessUserSign(String userSig) {

    }

    @Override
    public void onWXSuccess(WXModel wxModel) {

    }

    @Override
    public void qqLoginOnSuccess() {

    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {

    }
}
