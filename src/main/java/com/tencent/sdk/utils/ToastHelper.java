/*
 * Shows short toasts from any thread: init keeps the application context and a handler on the main
 * looper, and showDefaultToast posts each toast through that handler.
 */
package com.tencent.sdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts on the main thread, from any thread.
 */
public class ToastHelper {

    private static Context mContext;
    private static Handler mHandler;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public static void showDefaultToast(final String msg) {
        // Before init mContext is null, so calls are dropped instead of reaching the still-null
        // handler; messages StringUtils.isEmpty rejects are dropped as well.
        if (mContext == null || StringUtils.isEmpty(msg)) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
