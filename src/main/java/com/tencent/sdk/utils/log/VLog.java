package com.tencent.sdk.utils.log;

import android.util.Log;

/**
 * Thin wrappers over android.util.Log; each passes msg through String.valueOf, so a null message
 * is logged as the text "null", and e(msg) uses the fixed tag VLog.
 */
public class VLog {

    private static final String TAG = "VLog";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
