/*
 * Screen helpers for size, status bar height and dp/px conversion. The size and conversion methods
 * read the DisplayMetrics of the default display from the context's WindowManager.
 */
package com.tencent.mstory2gamer.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import java.lang.reflect.Field;

public final class ScreenUtil {

    private static final String TAG = ScreenUtil.class.getSimpleName();

    /**
     * 获取屏幕高度
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();

        display.getMetrics(dm);

        return dm.heightPixels;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) {

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();

        display.getMetrics(dm);

        return dm.widthPixels;
    }

    /**
     * Looks up the resource id of status_bar_height in the internal R$dimen class through
     * reflection, then resolves it to pixels. Any failure leaves 0, so callers get 0 and never an
     * exception.
     */
    public static int getStatusBarHeight(Context context) {
        //定义存储返回值的变量
        int result = 0;
        try {
            //定义一个Class参数对象，用来从内部类中获取需要的变量
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            //实例化一个Class类变量
            Object o = c.newInstance();
            //获取字段对象
            Field field = c.getField("status_bar_height");
            //获取实例上字段对象的值，并转换成相应的类型
            int x = Integer.parseInt(field.get(o).toString());
            //获取相应的值
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据手机的分辨率从 dp 转成为 px
     */
    public static int dp2px(Context context, int dipValue) {

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();

        display.getMetrics(dm);

        // applyDimension multiplies by the density, and adding 0.5 rounds on the cast: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, dm) + 0.5);
    }

    /**
     * 根据手机的分辨率从 px(像素) 转成为 dp
     */
    public static int px2dp(Context context, int pxValue) {

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        Display display = windowManager.getDefaultDisplay();

        display.getMetrics(dm);

        final float scale = dm.density;

        // Divides by the density and rounds: 100 px at density 3.0 gives 33.33 + 0.5, cast to 33
        // dp.
        return (int) (pxValue / scale + 0.5);
    }
}
