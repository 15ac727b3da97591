// Stand-in for the XG push SDK's manager: registers the device under an account with a token derived from it, and hands each push to the notification callback.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class XGPushManager {
    private static XGPushNotifactionCallback sCallback;
    private static String sAccount;

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        sCallback = callback;
    }

    public static void registerPush(Context context, final String account, final XGIOperateCallback cb) {
        Handler main = new Handler(Looper.getMainLooper());
        if (account == null || account.isEmpty()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    cb.onFail(null, -2, "account is empty");
                }
            });
            return;
        }
        sAccount = account;
        final String token = token(context.getPackageName() + ":" + account);
        main.post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(token, 0);
            }
        });
    }

    private static String token(String seed) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(seed.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void unregisterPush(Context context) {
        sAccount = null;
    }

    /** A push for the registered account (handed in by XGPushServiceV3): the callback gets it, or it is shown as the default notification. */
    public static boolean onPush(Context context, int notifyId, String title, String content, String customContent) {
        if (sAccount == null) {
            return false;
        }
        XGNotifaction n = new XGNotifaction(context, notifyId, title, content, customContent);
        if (sCallback != null) {
            sCallback.handleNotify(n);
        } else {
            n.doNotify();
        }
        return true;
    }
}
