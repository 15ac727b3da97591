/*
 * Shows a short toast through the application context; a null context or an empty message shows
 * nothing.
 */
package com.tencent.mstory2gamer.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String msg) {
        if (context != null && StringUtils.isNotEmpty(msg)) {
            // The application context keeps the toast from holding on to an activity.
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
