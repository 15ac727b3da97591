// Stand-in for the XG push SDK's push notification: its texts, the notification built from them, and the default way to show it.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class XGNotifaction {
    private final Context mContext;
    private final int mNotifyId;
    private final String mTitle;
    private final String mContent;
    private final String mCustomContent;

    XGNotifaction(Context context, int notifyId, String title, String content, String customContent) {
        mContext = context;
        mNotifyId = notifyId;
        mTitle = title;
        mContent = content;
        mCustomContent = customContent;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }

    public String getCustomContent() {
        return mCustomContent;
    }

    public int getNotifyId() {
        return mNotifyId;
    }

    public Notification getNotifaction() {
        return new Notification.Builder(mContext)
                .setSmallIcon(mContext.getApplicationInfo().icon)
                .setContentTitle(mTitle)
                .setContentText(mContent)
                .setAutoCancel(true)
                .build();
    }

    /** Shows the push as the SDK's default notification. */
    public void doNotify() {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(mNotifyId, getNotifaction());
        }
    }
}
