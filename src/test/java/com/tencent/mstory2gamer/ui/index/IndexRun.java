package com.tencent.mstory2gamer.ui.index;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.ui.login.LoginNewActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

/** What the tests of the main screen, the news, the web pages and the articles share. */
public final class IndexRun {

    private IndexRun() {
    }

    /**
     * A fresh server and a guest (the login screen's 随便看看, which drops an earlier user), signed in as qq
     * unless it is null; then the main screen as the login opens it.
     */
    public static TabhostActivity tabs(String qq) {
        AppRun.freshServer();
        AppRun.start(LoginNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginNewActivity.class))
                .findViewById(R.id.mTvGo).performClick();
        if (qq != null) {
            AppRun.signIn(qq);
        }
        drain();
        TabhostActivity tabs = AppRun.start(TabhostActivity.class, new Intent(RuntimeEnvironment.getApplication(), TabhostActivity.class));
        return tabs;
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
}
