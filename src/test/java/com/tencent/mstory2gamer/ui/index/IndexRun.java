package com.tencent.mstory2gamer.ui.index;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.LaunchActivity;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.login.AdvertisingActivity;
import com.tencent.mstory2gamer.ui.login.LoginNewActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** What the tests of the main screen, the news, the web pages and the articles share. */
public final class IndexRun {

    private IndexRun() {
    }

    /**
     * A fresh server, the app's settings as on a fresh install (they outlive a test: the first context is kept),
     * and a guest (the login screen's 随便看看, which drops an earlier user), signed in as qq unless it is null;
     * then the app started from its launcher as Android does, up to the main screen.
     */
    public static TabhostActivity tabs(String qq) {
        AppRun.freshServer();
        if (com.tencent.sdk.base.config.SDKConfig.mContext != null) {
            com.tencent.sdk.base.config.SDKConfig.cleanAllSPvalue();
        }
        AppRun.start(LoginNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginNewActivity.class))
                .findViewById(R.id.mTvGo).performClick();
        if (qq != null) {
            AppRun.signIn(qq);
        }
        drain();
        return launch();
    }

    /** The app started again from its launcher. */
    public static TabhostActivity launch() {
        return launch(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class));
    }

    /** Starts the app with the launch intent given: the launcher, then the splash ad, whose timer opens the main screen. */
    public static TabhostActivity launch(Intent intent) {
        AppRun.start(LaunchActivity.class, intent);
        AppRun.start(AdvertisingActivity.class, started(AdvertisingActivity.class));
        AppRun.settle(3000);
        return AppRun.start(TabhostActivity.class, started(TabhostActivity.class));
    }

    /** Forgets the activities started so far; returns the last one, or null. */
    public static Intent drain() {
        Intent last = null;
        for (Intent i = AppRun.nextStarted(); i != null; i = AppRun.nextStarted()) {
            last = i;
        }
        return last;
    }

    /** The next started activity, which must be of that class. */
    public static Intent started(Class<? extends Activity> cls) {
        Intent i = AppRun.nextStarted();
        if (i == null || !cls.getName().equals(i.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + i);
        }
        return i;
    }

    public static WebView web(Fragment fragment) {
        return fragment.getView().findViewById(R.id.mWebView);
    }

    public static WebView web(Activity activity) {
        return activity.findViewById(R.id.mWebView);
    }

    /** The page calls a method of the object the app hands it under that name, e.g. NativeInterface.call(json). */
    public static void page(WebView web, String object, String method, String json) {
        Object bridge = shadowOf(web).getJavascriptInterface(object);
        try {
            Method m = bridge.getClass().getDeclaredMethod(method, String.class);
            m.setAccessible(true);
            m.invoke(bridge, json);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        AppRun.settle(1000);
    }

    /** The page loaded at url (the app's web client told of it, as the browser would). */
    public static void loaded(WebView web, String url) {
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
    }

    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** n text messages to the signed-in user from another id, sent as that id through the IM service; then the user back in. */
    public static void messagesFrom(String other, int n) {
        com.tencent.mstory2gamer.api.model.UserModel me = com.tencent.mstory2gamer.api.model.UserModel.getInstance();
        com.tencent.TIMManager im = com.tencent.TIMManager.getInstance();
        im.login(other, "sig-" + other, null);
        for (int i = 0; i < n; i++) {
            com.tencent.TIMMessage msg = new com.tencent.TIMMessage();
            com.tencent.TIMTextElem text = new com.tencent.TIMTextElem();
            text.setText("你好 " + i);
            msg.addElement(text);
            im.getConversation(com.tencent.TIMConversationType.C2C, me.imId).sendMessage(msg, null);
        }
        im.login(me.imId, me.userSig, null);
        AppRun.settle(1000);
    }

    /** A finger pulls the view down (refresh) or up (load more) and lets go. */
    public static void pull(android.view.View view, boolean down) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = 400;
        float[] ys = {y, down ? y + 40 : y - 40, down ? y + 600 : y - 600, down ? y + 600 : y - 600};
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            android.view.MotionEvent ev = android.view.MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(ev);
            ev.recycle();
        }
        AppRun.settle(2000);
    }
}
