/*
 * Shows, hides or toggles the soft keyboard through InputMethodManager. Hide and show do nothing
 * unless isActive() reports an active input method. Hiding uses HIDE_NOT_ALWAYS, so a keyboard
 * that was forced open may stay visible.
 */
package com.tencent.mstory2gamer.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public  class SoftInputUtil {
    public static void hideSoftInput(Context context, IBinder binder) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void showSoftInput(Context context, View edittext) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.showSoftInput(edittext, 0);
        }
    }

    public static void toggleSoftInput(InputMethodManager imm){
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
