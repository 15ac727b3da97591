/*
 * Checks two things the Application installs: the push service turning messages into notifications
 * whose content intents open ArticleActivity, and the crash handler that starts CrashActivity and
 * kills the process. push builds the service's start intent and runs create and onStartCommand
 * under Robolectric, after which the notification manager's shadow holds what was posted, by id.
 * The crash test calls the default uncaught handler directly on the test thread.
 */
package com.tencent.mstory2gamer.app;

import static com.tencent.mstory2gamer.Screens.target;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.tencent.android.tpush.service.XGPushServiceV3;
import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.Screens;
import com.tencent.mstory2gamer.ui.article.ArticleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowProcess;

/** What the Application sets up: push notifications that open articles, the crash report. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The message id is also the start id and, as the assertions expect, the notification id; a
     * null custom leaves out custom_content.
     */
    private void push(int id, String title, String custom) {
        Intent push = new Intent(app, XGPushServiceV3.class).putExtra("msg_id", id)
                .putExtra("title", title).putExtra("content", title + "，点击查看");
        if (custom != null) {
            push.putExtra("custom_content", custom);
        }
        // The service controller runs create and then onStartCommand with this intent, flags 0 and
        // start id id, on the test thread.
        Robolectric.buildService(XGPushServiceV3.class, push).create().startCommand(0, id);
    }

    @Test
    public void pushesWithAnArticleOpenItFromTheirNotifications() {
        AppRun.freshServer();
        AppRun.signIn("10001"); // registers this device for the account's pushes
        push(1, "版本更新公告", "{\"URL\":\"http://site.example/news/9001.shtml\",\"news_liuyan\":\"900001\","
                + "\"news_cancomment\":\"1\",\"news_title\":\"版本更新公告\"}");
        push(2, "周末双倍经验活动", "{\"URL\":\"http://site.example/news/9002.shtml\",\"news_liuyan\":\"900002\","
                + "\"news_cancomment\":\"0\",\"news_title\":\"周末双倍经验活动\"}");
        // No custom content: still notified, under its title.
        push(3, "维护通知", null);
        // Custom content without a URL: no notification at all, as checked below.
        push(4, "无链接", "{\"news_title\":\"无链接\"}");

        ShadowNotificationManager shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        for (int id = 1; id <= 2; id++) {
            Notification n = shown.getNotification(id);
            // Checked after all four pushes, so later notifications have not cancelled the earlier
            // ones' intents.
            assertFalse("an older notification still opens its article", shadowOf(n.contentIntent).isCanceled());
            Intent article = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(ArticleActivity.class.getName(), target(article));
            // The extras come from custom_content: URL as key_url and news_liuyan as
            // key_article_id.
            assertEquals("http://site.example/news/900" + id + ".shtml", article.getStringExtra("key_url"));
            assertEquals("90000" + id, article.getStringExtra("key_article_id"));
            // news_cancomment "1" gives true and "0" gives false.
            assertEquals(id == 1, article.getBooleanExtra("key_can_comment", false));
        }
        assertEquals("维护通知", shown.getNotification(3).extras.getString(Notification.EXTRA_TITLE));
        assertNull(shown.getNotification(4));
    }

    @Test
    public void aCrashShowsItsReportToSend() {
        // Called directly rather than thrown, so the test thread survives; ShadowProcess records
        // the kill instead of ending the process.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("测试崩溃"));
        Intent report = AppRun.nextStarted();
        assertEquals(CrashActivity.class.getName(), target(report));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        CrashActivity crash = AppRun.start(CrashActivity.class, report);
        // The report screen shows the trace, whose first line is the exception's class and
        // message.
        assertTrue(Screens.texts(crash).contains("java.lang.IllegalStateException: 测试崩溃"));
        // Send opens a chooser around a send intent whose text starts with the report header.
        crash.findViewById(R.id.mBtnSend).performClick();
        Intent chooser = AppRun.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("ERROR 报告:程序员GG，APP崩溃啦！！！"));
    }
}
