// Stand-in for the Weibo app behind the Weibo SDK's share API: a share is answered with success by starting the sharing activity again with the response, as the Weibo app does.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

class WeiboShareApi implements f {
    /** The API level of the Weibo app taken to be installed: it shares multi-part messages. */
    private static final int SUPPORT_API = 10351;
    private static final String EXTRA_ERR = "_weibo_resp_errcode";

    private final String mAppKey;
    private boolean mRegistered;

    WeiboShareApi(String appKey) {
        mAppKey = appKey;
    }

    @Override
    public boolean c() {
        mRegistered = mAppKey != null && !mAppKey.isEmpty();
        return mRegistered;
    }

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public int b() {
        return SUPPORT_API;
    }

    /** Needs registration and a message with a web page to share. */
    @Override
    public boolean a(Activity activity, h request) {
        if (!mRegistered || request == null || request.b == null || request.b.c == null) {
            return false;
        }
        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXTRA_ERR, 0);
        activity.startActivity(intent);
        return true;
    }

    @Override
    public boolean a(Intent intent, e.a handler) {
        if (intent == null || !intent.hasExtra(EXTRA_ERR)) {
            return false;
        }
        c_2 resp = new c_2();
        resp.b = intent.getIntExtra(EXTRA_ERR, 2);
        resp.c = "";
        handler.onResponse(resp);
        return true;
    }
}
