// Stand-in for the MTA statistics SDK's service: events are written to the log (tag MTA) with the user id.
package com.tencent.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;
import java.util.Properties;

public class StatService {
    static final String TAG = "MTA";
    private static final String SDK_VERSION = "2.3.0";

    /** Throws when the version the app needs is newer than this SDK's. */
    public static void startStatService(Context context, String appKey, String requiredVersion) throws MtaSDkException {
        if (compare(SDK_VERSION, requiredVersion) < 0) {
            throw new MtaSDkException("MTA SDK " + SDK_VERSION + " is older than the required " + requiredVersion);
        }
        Log.i(TAG, "start appKey=" + appKey + " user=" + StatConfig.sCustomUserId);
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** The log the events go to needs no context. */
    public static void setContext(Application app) {
    }

    /** Page views (activity resumes and pauses), logged when debug is on. */
    public static void registerActivityLifecycleCallbacks(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                if (StatConfig.sDebug) {
                    Log.d(TAG, "page start " + activity.getClass().getSimpleName());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (StatConfig.sDebug) {
                    Log.d(TAG, "page end " + activity.getClass().getSimpleName());
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void trackCustomEvent(Context context, String event, String... args) {
        Log.i(TAG, "event " + event + " " + Arrays.toString(args) + " user=" + StatConfig.sCustomUserId);
    }

    public static void trackCustomKVEvent(Context context, String event, Properties properties) {
        Log.i(TAG, "event " + event + " " + properties + " user=" + StatConfig.sCustomUserId);
    }

    public static void reportQQ(Context context, String qq) {
        Log.i(TAG, "qq " + qq + " user=" + StatConfig.sCustomUserId);
    }
}
