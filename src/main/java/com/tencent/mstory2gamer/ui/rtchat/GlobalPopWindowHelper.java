/*
 * Shows a floating call window over other apps while a voice call runs in the background, together
 * with an ongoing notification that mirrors the elapsed time. showPopView inflates the window and
 * adds it through the WindowManager. It also registers this object and a new EventDispatcher on
 * the default EventBus, then posts the notification or, without overlay permission, a prompt
 * dialog. Each GlobalTimer.Time event then reaches showTime, which writes the elapsed time into
 * both the window and the notification. Tapping the window or the notification reopens
 * RTChatActivity with the model held by BaseApplication, and removePopView undoes the window, the
 * registrations and the notification.
 */
package com.tencent.mstory2gamer.ui.rtchat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.app.BaseApplication;
import com.tencent.mstory2gamer.presenter.rtchat.model.EventDispatcher;
import com.tencent.mstory2gamer.presenter.rtchat.model.LiveStatusChangeDelegator;
import com.tencent.mstory2gamer.utils.ScreenUtil;
import com.tencent.sdk.base.config.SDKConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GlobalPopWindowHelper {
    /**
     * Default offsets of the window from the top-left corner; the constructor overwrites both with
     * values derived from the screen size before the first showPopView uses them.
     */
    public static int INIT_X = 200;
    public static int INIT_Y = 200;
    private static final String TAG = "GlobalPopWindowHelper";
    private static GlobalPopWindowHelper instance;

    private View rootView;
    private WindowManager wm;
    private EventDispatcher mEventDispatcher;
    private NotificationManager mNotificationManager;
    private static final int NOTIFATION_ID = 0;

    private long actionDownTime = System.currentTimeMillis();
    private TextView tvTime;
    /**
     * Formats elapsed milliseconds as minutes and seconds; with the UTC zone set in the
     * constructor a delta of 75000 ms prints as 01:15, and whole hours are not shown.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("mm:ss");

    private GlobalPopWindowHelper() {
        // 计算初始的位置
        INIT_X = (int) (ScreenUtil.getScreenWidth(SDKConfig.getContext()) * 0.8);
        INIT_Y = (int) (ScreenUtil.getScreenHeight(SDKConfig.getContext()) * 0.2);
        // UTC keeps the local zone offset from being added to the elapsed delta when it is
        // formatted as a date.
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Lazily creates the single instance; the first call reads the screen size, so SDKConfig's
     * context must already be available.
     */
    public static GlobalPopWindowHelper getInstance() {
        if (instance == null) {
            synchronized (GlobalPopWindowHelper.class) {
                if (instance == null) {
                    instance = new GlobalPopWindowHelper();
                }
            }
        }
        return instance;
    }

    private Intent getIntent() {
        Intent intent = new Intent(SDKConfig.getContext(), RTChatActivity.class);
        // The activity is started from a non-activity context, which requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("intent_key_rt_role_model", BaseApplication.getInstance().getRTModel());
        return intent;
    }

    private Notification getNotification(String text) {
        Intent intent = getIntent();
        intent.putExtra("intent_key_is_use_global", true);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, so each rebuild on a
        // timer tick only refreshes its extras; both tapping and dismissing the notification open
        // the call screen.
        PendingIntent pendingIntent = PendingIntent.getActivity(SDKConfig.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT, null);
        Notification builder = new Notification.Builder(SDKConfig.getContext())
                .setTicker("语音电话中")
                .setContentTitle("语音电话")
                .setContentText(text)
                .setAutoCancel(false)
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(pendingIntent)
                .setLargeIcon(BitmapFactory.decodeResource(SDKConfig.getContext().getResources(), R.mipmap.icon))
                .setSmallIcon(R.mipmap.icon).build();
        return builder;
    }

    // From API 23 on the overlay right is a special access that checkSelfPermission does not report.
    private static boolean canDrawOverlays() {
        // Below API 23 there is no runtime check for this right, so the method reports true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(SDKConfig.getContext());
    }

    private WindowManager.LayoutParams initLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The window type follows the overlay right: TYPE_SYSTEM_ALERT when it is granted,
        // TYPE_PHONE otherwise.
        if (canDrawOverlays())
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable, so key input and the soft keyboard stay with the window underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Top-left gravity makes params.x and params.y offsets from the screen's top-left corner.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.format = 1;

        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    private void registerObserver() {
        // A fresh dispatcher is made on every show; removePopView unregisters it together with
        // this object.
        mEventDispatcher = new EventDispatcher(EventBus.getDefault(), new LiveStatusChangeDelegator());
        mEventDispatcher.register();
        EventBus.getDefault().register(this);
    }


    private void setRootViewListener() {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = getIntent();
                BaseApplication.getInstance().startActivity(intent);
            }
        });
    }

    /**
     * Removes the window only if one was added, then drops the view references so showTime stops
     * writing to them. Both EventBus unregistrations run whenever wm is set, including after a
     * failed addView, and the notification is cancelled once a manager exists.
     */
    public void removePopView() {
        if (wm != null) {
            if (rootView != null) {
                wm.removeView(rootView);

                rootView = null;
                tvTime = null;
                wm = null;
            }
            mEventDispatcher.unregister();
            EventBus.getDefault().unregister(this);
        }

        if (mNotificationManager != null) {
            mNotificationManager.cancel(NOTIFATION_ID);
        }
    }

    public void showPopView() {
        // Clearing a previous window first also unregisters its subscribers, since EventBus
        // rejects registering the same subscriber twice.
        if (rootView != null)
            removePopView();

        registerObserver();
        rootView = View.inflate(SDKConfig.getContext(), R.layout.pop_ring, null);
        tvTime = (TextView) rootView.findViewById(R.id.tv_time);
        wm = (WindowManager) SDKConfig.getContext().getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams params = initLayoutParams();
        params.x = INIT_X;
        params.y = INIT_Y;

        // If addView throws, the view fields are cleared, so no click listener is set and showTime
        // skips the window while the notification is still posted.
        try {
            wm.addView(rootView, params);
        } catch (RuntimeException e) {
            rootView = null;
            tvTime = null;
        }

        // With the overlay right, the ongoing notification starts with empty text until the first
        // tick; without it, the user only gets a dialog suggesting that the right be enabled in
        // settings.
        if (canDrawOverlays()) {
            Notification notification = getNotification("");
            mNotificationManager = (NotificationManager) SDKConfig.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(NOTIFATION_ID, notification);
        } else {
            new android.support.v7.app.AlertDialog.Builder(new android.view.ContextThemeWrapper(SDKConfig.getContext(), R.style.AppTheme)).setTitle("提示").setMessage("建议您去手机设置中心开启该应用的悬浮窗权限，这样可以更好的体验该应用")
                    .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).create().show();
        }

        if (rootView != null)
            setRootViewListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTime(GlobalTimer.Time time) {
        if (tvTime != null) {
            // Makes the time view visible on the first tick if the layout left it gone.
            if (tvTime.getVisibility() == View.GONE) {
                tvTime.setVisibility(View.VISIBLE);
            }
            tvTime.setText(mSimpleDateFormat.format(new Date(time.getDeltaTime())));
        }

        if (mNotificationManager != null) {
            mNotificationManager.notify(NOTIFATION_ID, getNotification(mSimpleDateFormat.format(new Date(time.getDeltaTime()))));
        }
    }
}
