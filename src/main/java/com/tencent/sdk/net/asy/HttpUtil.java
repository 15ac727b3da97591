package com.tencent.sdk.net.asy;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.a;
import com.loopj.android.http.c_2;
import com.loopj.android.http.f;
import com.loopj.android.http.i;
import com.tencent.sdk.base.config.SDKConfig;

import cz.msebera.android.httpclient.conn.b.d;
import cz.msebera.android.httpclient.conn.b.e;
import cz.msebera.android.httpclient.conn.ssl.h;

import java.security.KeyStore;

public class HttpUtil {
    private static final String BASES_URL_DEBUG = "http://api.game.example/v2/?url=";
    private static final String BASE_URL = "http://api.game.example/v2/?url=";
    private static a client = null;
    private static final String TAG = "httpUtil";

    public HttpUtil() {
    }

    public static void get(String url, RequestParams params, i responseHandler) {
        client.a(url, params, responseHandler);
    }

    public static void get(String url, i responseHandler) {
        client.a(url, (RequestParams) null, responseHandler);
    }

    public static void get(String url, RequestParams params, c_2 responseHandler) {
        client.a(url, params, responseHandler);
    }

    public static void post(String url, RequestParams params, i responseHandler) {
        client.b(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(String url, f handler) {
        client.b(getAbsoluteUrl(url), handler);
    }

    public static void post(String url, RequestParams params, c_2 responseHandler) {
        client.b(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(String url, i responseHandler) {
        client.b(getAbsoluteUrl(url), responseHandler);
    }

    public static void post(String url, c_2 responseHandler) {
        client.b(url, responseHandler);
    }

    private static void initAsyncClient(int port, int sslport) {
        if (port < 1) {
            port = 80;
        }

        if (sslport < 1) {
            sslport = 443;
        }

        cz.msebera.android.httpclient.conn.b.i schemeRegistry = null;

        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            SSLSocketFactoryEx exFactory = new SSLSocketFactoryEx(keyStore);
            exFactory.setHostnameVerifier(h.STRICT_HOSTNAME_VERIFIER);
            schemeRegistry = new cz.msebera.android.httpclient.conn.b.i();
            schemeRegistry.a(new e("http", d.a(), port));
            schemeRegistry.a(new e("https", exFactory, sslport));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (schemeRegistry == null) {
            client = new a();
        } else {
            client = new a(schemeRegistry);
        }

        client.a(5000);
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        return SDKConfig.DEBUG ? "http://api.game.example/v2/?url=" + relativeUrl : "http://api.game.example/v2/?url=" + relativeUrl;
    }

    public static a getClient() {
        return client;
    }

    public static void post(String url, String str, i responseHandler) {
        cz.msebera.android.httpclient.entity.f entity = new cz.msebera.android.httpclient.entity.f(str, "UTF-8");

        responseHandler.setCharset("UTF-8");
        client.a(null, url, entity, "application/json;charset=utf-8", responseHandler);
    }

    static {
        if (client == null) {
            initAsyncClient(80, 443);
        }

    }
}
