// Stand-in for the iLive SDK's login manager: signs the id into the IM stand-in.
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;

public class ILiveLoginManager {
    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    private static TIMCallBack relay(final ILiveCallBack cb) {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                if (cb != null) {
                    cb.onError("IMSDK", code, desc);
                }
            }

            @Override
            public void onSuccess() {
                if (cb != null) {
                    cb.onSuccess(null);
                }
            }
        };
    }

    /** Needs ILiveSDK.initSdk first (else 8006, as the SDK answers). */
    public void iLiveLogin(String id, String sig, final ILiveCallBack cb) {
        if (!ILiveSDK.getInstance().isInitialised()) {
            final TIMCallBack relay = relay(cb);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    relay.onError(8006, "iLive SDK not initialised");
                }
            });
            return;
        }
        TIMManager.getInstance().login(id, sig, relay(cb));
    }

    public void iLiveLogout(ILiveCallBack cb) {
        TIMManager.getInstance().logout(relay(cb));
    }
}
