/*
 * Static wrapper around one shared AsyncHttpClient built when the class loads, with HTTP on port
 * 80, HTTPS on 443 and a 5000 ms timeout. The post overloads that take RequestParams, and the
 * JSON-handler post without a body, prefix the URL with the API base from getAbsoluteUrl. The get
 * methods, the plain-handler post and the JSON-string post use the URL as given. Responses go to
 * the caller's handler.
 */
package com.tencent.sdk.net.asy;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.ResponseHandlerInterface;
import com.tencent.sdk.base.config.SDKConfig;

import cz.msebera.android.httpclient.conn.scheme.PlainSocketFactory;
import cz.msebera.android.httpclient.conn.scheme.Scheme;
import cz.msebera.android.httpclient.conn.scheme.SchemeRegistry;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.security.KeyStore;

public class HttpUtil {
    private static final String BASES_URL_DEBUG = "http://api.game.example/v2/?url=";
    private static final String BASE_URL = "http://api.game.example/v2/?url=";
    private static AsyncHttpClient client = null;
    private static final String TAG = "httpUtil";

    public HttpUtil() {
    }

    public static void get(String url, RequestParams params, JsonHttpResponseHandler responseHandler) {
        client.get(url, params, responseHandler);
    }

    public static void get(String url, JsonHttpResponseHandler responseHandler) {
        client.get(url, (RequestParams) null, responseHandler);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.get(url, params, responseHandler);
    }

    public static void post(String url, RequestParams params, JsonHttpResponseHandler responseHandler) {
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(String url, ResponseHandlerInterface handler) {
        client.post(getAbsoluteUrl(url), handler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(String url, JsonHttpResponseHandler responseHandler) {
        client.post(getAbsoluteUrl(url), responseHandler);
    }

    public static void post(String url, AsyncHttpResponseHandler responseHandler) {
        client.post(url, responseHandler);
    }

    /**
     * Builds the shared client; ports below 1 fall back to the defaults, e.g. (0, -1) becomes 80
     * and 443.
     */
    private static void initAsyncClient(int port, int sslport) {
        if (port < 1) {
            port = 80;
        }

        if (sslport < 1) {
            sslport = 443;
        }

        SchemeRegistry schemeRegistry = null;

        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty keystore for SSLSocketFactoryEx.
            keyStore.load(null, null);
            SSLSocketFactoryEx exFactory = new SSLSocketFactoryEx(keyStore);
            exFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), port));
            schemeRegistry.register(new Scheme("https", exFactory, sslport));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // If any step of the scheme setup throws, the registry stays null and the client falls
        // back to the library's default schemes.
        if (schemeRegistry == null) {
            client = new AsyncHttpClient();
        } else {
            client = new AsyncHttpClient(schemeRegistry);
        }

        client.setTimeout(5000);
    }

    private static String getAbsoluteUrl(String relativeUrl) {
        // Both branches prefix the same base, so the result is that base followed by relativeUrl
        // as given, without encoding.
        return SDKConfig.DEBUG ? "http://api.game.example/v2/?url=" + relativeUrl : "http://api.game.example/v2/?url=" + relativeUrl;
    }

    public static AsyncHttpClient getClient() {
        return client;
    }

    /**
     * Sends str as a UTF-8 JSON body; the null first argument is the client's optional Context,
     * and the URL is not prefixed.
     */
    public static void post(String url, String str, JsonHttpResponseHandler responseHandler) {
        StringEntity entity = new StringEntity(str, "UTF-8");

        responseHandler.setCharset("UTF-8");
        client.post(null, url, entity, "application/json;charset=utf-8", responseHandler);
    }

    static {
        // Static initializers run in text order, so this runs after the client = null field
        // initializer and the client built here is not overwritten.
        if (client == null) {
            initAsyncClient(80, 443);
        }

    }
}
