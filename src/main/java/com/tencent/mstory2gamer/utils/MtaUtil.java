/*
 * Records button clicks. With DEBUG off, each key goes to StatService as a custom event with the
 * argument "OK". With DEBUG on, it is only logged. DEBUG is public and copied from SDKConfig.DEBUG
 * once, when the class loads.
 */
package com.tencent.mstory2gamer.utils;

import android.content.Context;

import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.utils.log.VLog;
import com.tencent.stat.StatService;

public class MtaUtil {
    private static final String TAG = "MtaUtil";
    public static boolean DEBUG = SDKConfig.DEBUG;

    /**
     * 按钮点击统计
     * @param context
     * @param key
     */
    public static void clickRecord(Context context, String key) {
        if (!DEBUG) {
            StatService.trackCustomEvent(context, key, "OK");
        } else {
            VLog.e(TAG, "按钮点击:" + key);
        }
    }

}
