package com.tencent.mstory2gamer.presenter.im.business;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

/**
 * IM login and logout through iLive, which signs the id into the IM SDK too.
 */
public class LoginBusiness {

    private LoginBusiness() {
    }

    public static void loginIm(String identify, String userSig, ILiveCallBack callBack) {
        ILiveLoginManager.getInstance().iLiveLogin(identify, userSig, callBack);
    }

    public static void logout(ILiveCallBack callBack) {
        ILiveLoginManager.getInstance().iLiveLogout(callBack);
    }
}
