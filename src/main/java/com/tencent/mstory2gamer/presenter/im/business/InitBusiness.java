package com.tencent.mstory2gamer.presenter.im.business;

import android.content.Context;

import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.mstory2gamer.presenter.im.event.MessageEvent;
import com.tencent.mstory2gamer.presenter.im.service.TLSConfiguration;
import com.tencent.mstory2gamer.presenter.im.service.TlsBusiness;

/**
 * Starts the IM / iLive SDK with the app id and account type that TlsBusiness sets, and listens for
 * new messages from then on.
 */
public class InitBusiness {

    private InitBusiness() {
    }

    public static void start(Context context) {
        TlsBusiness.init(context);
        ILiveSDK.getInstance().initSdk(context, (int) TLSConfiguration.getSdkAppid(), TLSConfiguration.getAccountType());
        MessageEvent.getInstance();
    }
}
