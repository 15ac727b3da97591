// Stand-in for the QQ Connect SDK: share to QQ or QZone, answered as the QQ app would, through the activity's onActivityResult.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class Tencent {
    private static final int REQUEST_QQ_SHARE = 10103;
    private static final int REQUEST_QZONE_SHARE = 10104;
    private static final String EXTRA_RESPONSE = "key_response";
    private static final Map<String, Tencent> INSTANCES = new HashMap<>();

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent t = INSTANCES.get(appId);
        if (t == null) {
            t = new Tencent(appId);
            INSTANCES.put(appId, t);
        }
        return t;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, REQUEST_QQ_SHARE);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, REQUEST_QZONE_SHARE);
    }

    /** A share needs a targetUrl; the QQ app then answers ret 0 with what was shared. */
    private void share(final Activity activity, Bundle params, final IUiListener listener, final int requestCode) {
        Handler main = new Handler(Looper.getMainLooper());
        final String url = params.getString("targetUrl");
        if (url == null || url.isEmpty()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(-6, "targetUrl missing", null));
                }
            });
            return;
        }
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("appid", mAppId);
            response.put("targetUrl", url);
            response.put("title", params.getString("title", ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final Intent data = new Intent();
        data.putExtra(EXTRA_RESPONSE, response.toString());
        main.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, requestCode, Activity.RESULT_OK, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** Handles the QQ app's answer to a share; false for other results. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return true;
        }
        return handleResultData(data, listener);
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        String response = data == null ? null : data.getStringExtra(EXTRA_RESPONSE);
        if (response == null) {
            return false;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "bad response", response));
        }
        return true;
    }
}
