package com.tencent.mstory2gamer.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.mstory2gamer.BuildConfig;
import com.tencent.mstory2gamer.common.GameConfig;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.utils.log.VLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WebView helpers: the app's pages know it by GameConfig.Net.AGENT_SUFFIX plus the version at the
 * end of the user agent; the share image and text come from a page's description meta.
 */
public class WebViewUtil {
    private static final String TAG = "WebViewUtil";
    private static final Pattern IMG_SRC =
            Pattern.compile("<img[^>]*?src\\s*=\\s*['\"]([^'\"]+)['\"]", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG_URL =
            Pattern.compile("(https?:)?//\\S+?\\.(jpg|jpeg|png|gif|webp)(\\?\\S*)?", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG_PATTERN = Pattern.compile("<[^>]*>");

    /**
     * Works out the app's user agent once (the device's default plus the suffix) and keeps it
     * under GameConfig.Net.USER_AGENT.
     */
    public static void setUserAgentSuffix(Context context) {
        if (StringUtils.isNotEmpty(SDKConfig.getString(GameConfig.Net.USER_AGENT))) {
            return;
        }
        String ua;
        try {
            ua = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            VLog.e(TAG, "getDefaultUserAgent: " + e);
            ua = System.getProperty("http.agent");
        }
        SDKConfig.setSPValue(GameConfig.Net.USER_AGENT, withSuffix(ua));
    }

    public static void addUserAgentSuffix(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString(withSuffix(settings.getUserAgentString()));
    }

    private static String withSuffix(String ua) {
        if (ua == null) {
            ua = "";
        }
        if (ua.contains(GameConfig.Net.AGENT_SUFFIX)) {
            return ua;
        }
        return ua + GameConfig.Net.AGENT_SUFFIX + BuildConfig.VERSION_NAME;
    }

    /**
     * Sets up a plain WebView that plays a page's video in place (chat-room video): scripts and
     * storage on, links stay in the view, the app's user agent.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void ininteWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        addUserAgentSuffix(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * The share image of a page: the src of the first img tag in its description, else the first
     * image address in it; "" when there is none.
     */
    public static String getSubImage(String html) {
        if (StringUtils.isEmpty(html)) {
            return "";
        }
        Matcher m = IMG_SRC.matcher(html);
        if (m.find()) {
            return m.group(1);
        }
        m = IMG_URL.matcher(html);
        return m.find() ? m.group() : "";
    }

    /**
     * The share text of a page: its description without tags and image addresses, trimmed.
     */
    public static String getSubContent(String html) {
        if (StringUtils.isEmpty(html)) {
            return "";
        }
        String text = TAG_PATTERN.matcher(html).replaceAll("");
        text = IMG_URL.matcher(text).replaceAll("");
        return text.replace("&nbsp;", " ").trim();
    }
}
