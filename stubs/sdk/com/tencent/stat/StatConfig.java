// Stand-in for the MTA statistics SDK's settings: the user id and switches its events are logged with.
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

public class StatConfig {
    static String sCustomUserId = "";
    static boolean sDebug;

    /** When on, uncaught exceptions are logged as MTA events before the default handling. */
    public static void setAutoExceptionCaught(boolean on) {
        if (on) {
            final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    Log.e(StatService.TAG, "exception user=" + sCustomUserId, e);
                    if (next != null) {
                        next.uncaughtException(t, e);
                    }
                }
            });
        }
    }

    /** No native code runs here, so there are no native crashes to report. */
    public static void initNativeCrashReport(Context context, String dir) {
    }

    public static void setCustomUserId(Context context, String id) {
        sCustomUserId = id;
    }

    /** When on, page views are logged too. */
    public static void setDebugEnable(boolean on) {
        sDebug = on;
    }
}
