/*
 * Application subclass that sets up the SDK configuration once per process in onCreate and keeps a
 * static instance for global access. In release builds it installs a crash handler. That handler
 * hands the crash report to CrashActivity and then kills the process. Only in the main process, it
 * installs a push notification callback. That callback turns notifications that carry a URL in
 * their custom content into notifications that open the article screen. It also holds an RTModel
 * that other code stores and reads through setRTModel and getRTModel.
 */
package com.tencent.mstory2gamer.app;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;
import com.tencent.mstory2gamer.common.GameHttpListener;
import com.tencent.mstory2gamer.presenter.rtchat.model.RTModel;
import com.tencent.mstory2gamer.ui.webview.WebViewActivity;
import com.tencent.mstory2gamer.utils.ActivityUtils;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.mstory2gamer.utils.WebViewUtil;
import com.tencent.mstory2gamer.utils.gif.GifUtil;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.image.VImageLoader;
import com.tencent.sdk.utils.ToastHelper;
import com.tencent.sdk.utils.log.CrashModel;
import com.tencent.sdk.utils.log.IVCrashHandler;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseApplication extends MultiDexApplication {
    private static final String TAG = "BaseApplication";

    private static final boolean crashPostTest = false;
    private Context mContext;
    private static final String BASE_TECENT_URL_DEBUG = "http://tapi.game.example/v3/?url=";
    /**
     * Chosen once when the class loads: when SDKConfig.DEBUG is true it uses the plain http test
     * host, otherwise the https host. The result is passed to SDKConfig.setBaseUrl in onCreate.
     */
    private static final String BASE_URL = SDKConfig.DEBUG ? BASE_TECENT_URL_DEBUG : "https://api.game.example/v3/?url=";
    /**
     * Assigned in onCreate, so getInstance returns null if it is called before the application has
     * been created.
     */
    private static BaseApplication sInstance;
    private RTModel mRTModel;

    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files while the base context is attached, which happens
        // before onCreate runs.
        MultiDex.install(this);
    }

    public RTModel getRTModel() {
        return mRTModel;
    }

    /**
     * True only when some running process has both this process's pid and a name equal to the
     * package name. If no entry matches, it returns false.
     */
    public boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so that code called later in onCreate can already use getInstance.
        sInstance = this;
        mContext = getApplicationContext();
        SDKConfig.initConfig(mContext);
        VImageLoader.initConfig(mContext);
        ToastHelper.init(mContext);
        WebViewUtil.setUserAgentSuffix(mContext);
        GifUtil.saveGifToSdcard(this);
        // An HTTP listener that is already registered is kept; GameHttpListener is installed only
        // when none is set.
        if (SDKConfig.getHttpListener() == null) {
            SDKConfig.setHttpListener(new GameHttpListener());
        }
        SDKConfig.setBaseUrl(BASE_URL);
        SDKConfig.setScreenWidth(ActivityUtils.getDisplayPixelWidth(mContext));
        // Debug builds skip registering this crash handler.
        if (!SDKConfig.DEBUG) {
            IVCrashHandler.getInstance().init(mContext);
            IVCrashHandler.getInstance().setCrashListener(new IVCrashHandler.CrashListener() {

                @Override
                public void onCrash(CrashModel crashModel) {
                    // 崩溃日志交给 CrashActivity 显示, 本进程随即结束
                    Intent intent = new Intent(mContext, CrashActivity.class);
                    intent.putExtra("key_crash_model", crashModel);
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not from an activity. CLEAR_TASK clears any existing task before
                    // CrashActivity starts.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    // Ends the crashed process right after it hands off the crash model.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

            });
        }
        // Registered only when isMainProcess is true, so other processes of this app never install
        // the callback.
        if (isMainProcess()) {
            XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {
                @Override
                public void handleNotify(XGNotifaction xGNotifaction) {
                    String title = xGNotifaction.getTitle();
                    String content = xGNotifaction.getContent();
                    String customContent = xGNotifaction.getCustomContent();

                    // With no custom content, the notification is shown in the push SDK's default
                    // style.
                    if (StringUtils.isEmpty(customContent)) {
                        //默认的弹框样式
                        xGNotifaction.doNotify();
                    } else {
                        JSONObject customcontentobj = null;
                        try {
                            // If parsing fails, the stack trace is printed and customcontentobj
                            // stays null. It is then passed as null to getJsonString.
                            customcontentobj = new JSONObject(customContent);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        String mURL = com.tencent.sdk.utils.StringUtils.getJsonString(customcontentobj, "URL");
                        String newsid = com.tencent.sdk.utils.StringUtils.getJsonString(customcontentobj, "news_liuyan");
                        String can_comment = com.tencent.sdk.utils.StringUtils.getJsonString(customcontentobj, "news_cancomment"); // 评论
                        String news_title = com.tencent.sdk.utils.StringUtils.getJsonString(customcontentobj, "news_title");

                        // Only a non-empty URL leads to a notification. With custom content but no
                        // URL, neither doNotify nor manager.notify is called, so nothing is shown.
                        if (!StringUtils.isEmpty(mURL)) {
                            Notification notification = xGNotifaction.getNotifaction();
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            // setComponent replaces the WebViewActivity class given to the
                            // constructor, so the tap opens ArticleActivity.
                            intent.setComponent(new ComponentName("com.tencent.mstory2gamer", "com.tencent.mstory2gamer.ui.article.ArticleActivity"));
                            // True only when news_cancomment is exactly "1"; any other value, or a
                            // missing value, gives false.
                            intent.putExtra("key_can_comment", StringUtils.equals(can_comment, "1"));
                            intent.putExtra("key_news_title", news_title);
                            intent.putExtra("key_article_id", newsid);
                            intent.putExtra("key_url", mURL);
                            // The notify id is used as the request code, so each notification id
                            // gets its own PendingIntent. FLAG_UPDATE_CURRENT swaps in the new
                            // extras when the same id appears again.
                            notification.contentIntent = PendingIntent.getActivity(BaseApplication.this.mContext, xGNotifaction.getNotifyId(),
                                    intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                            NotificationManager manager = (NotificationManager) BaseApplication.this.mContext
                                    .getSystemService(Context.NOTIFICATION_SERVICE);
                            if (manager != null) {
                                // Posted under the same notify id, so it replaces any notification
                                // that already has that id.
                                manager.notify(xGNotifaction.getNotifyId(), notification);
                            }
                        }
                    }
                }
            });
        }

    }

    public void setRTModel(RTModel rTModel) {
        this.mRTModel = rTModel;
    }
}
