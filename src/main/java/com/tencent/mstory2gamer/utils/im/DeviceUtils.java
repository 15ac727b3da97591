/*
 * Static device helpers for the chat and share code that keep no state of their own. Screen size
 * and dp conversion pass through to ScreenUtil, and app presence and version come from the
 * PackageManager. Notification, screen and foreground state come from system services. Most
 * methods take the context they need, but spannableStringBuild reads its colour through
 * SDKConfig.getContext().
 */
package com.tencent.mstory2gamer.utils.im;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.im.ChatActivity;
import com.tencent.mstory2gamer.utils.ActivityUtils;
import com.tencent.mstory2gamer.utils.ScreenUtil;
import com.tencent.mstory2gamer.utils.SoftInputUtil;
import com.tencent.sdk.base.config.SDKConfig;

import java.util.List;

/**
 * Device facts and actions: screen size, installed apps, app version, notification right, screen
 * and foreground state.
 */
public class DeviceUtils {
    // how long a new message keeps the screen lit
    private static final long SCREEN_ON_MILLIS = 3000;

    private DeviceUtils() {
    }

    public static int getWindowWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }

    public static int getWindowHeight(Context context) {
        return ScreenUtil.getScreenHeight(context);
    }

    public static int getPx(Context context, int dp) {
        return ScreenUtil.dp2px(context, dp);
    }

    /**
     * A head url from the game's data, with "http:" added when it comes without a scheme.
     */
    public static String getGameUserUrl(String url) {
        if (url != null && url.startsWith("//")) {
            return "http:" + url;
        }
        return url;
    }

    /**
     * The text with the first occurrence of highlight in the app's main colour.
     */
    public static CharSequence spannableStringBuild(String text, String highlight) {
        SpannableString spannable = new SpannableString(text);
        // A null or empty highlight, or one that is not in the text, leaves start at -1 and the
        // text unstyled; only the first occurrence is coloured.
        int start = highlight == null || highlight.isEmpty() ? -1 : text.indexOf(highlight);
        if (start >= 0) {
            // The colour is resolved through SDKConfig.getContext(), so that context must be set
            // before this runs.
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(SDKConfig.getContext(), R.color.c_4a52cc)),
                    start, start + highlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks only for basic package info; a NameNotFoundException means the package
            // is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isWeiboAvilible(Context context) {
        return isInstalled(context, "com.sina.weibo");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name is returned when the app's own package cannot be found.
            return "";
        }
    }

    /**
     * Opens the app's page in the system settings, where notifications are switched on.
     */
    public static void goSetting(Context context) {
        // A package: URI naming this app selects its details page in the system settings.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    public static boolean hasOpenNotify(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void hideKeyBoard(Activity activity, View view) {
        SoftInputUtil.hideSoftInput(activity, view.getWindowToken());
    }

    public static boolean isScreenOn(Context context) {
        // isInteractive reports whether the device is awake and ready for the user, which is taken
        // here as the screen being on.
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isInteractive();
    }

    /**
     * Lights the screen for a moment.
     */
    public static void acquireScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, instead of only
        // keeping an already lit screen on.
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "mstory2gamer:message");
        // The timed acquire releases the lock by itself after SCREEN_ON_MILLIS, 3000 ms, so no
        // release call is needed.
        wakeLock.acquire(SCREEN_ON_MILLIS);
    }

    public static boolean isAppOnForeground(Context context) {
        return ActivityUtils.isForeground(context);
    }

    /**
     * Whether the chat screen is the one in front.
     */
    public static boolean isChatActivityRun(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for only the single most recent task; on newer Android versions getRunningTasks may
        // return only the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        // The class name must match exactly, so a subclass of ChatActivity on top does not count.
        return top != null && ChatActivity.class.getName().equals(top.getClassName());
    }
}
