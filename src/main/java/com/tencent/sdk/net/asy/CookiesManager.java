package com.tencent.sdk.net.asy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Cookie;
import okhttp3.CookieJar;

public class CookiesManager implements CookieJar {
    private final HashMap<String, List<Cookie>> cookieStore = new HashMap();

    public CookiesManager() {
    }

    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = this.cookieStore.get(url.host());
        return cookies != null ? cookies : new ArrayList();
    }

    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        this.cookieStore.put(url.host(), cookies);
    }
}
