package com.tencent.sdk.net.asy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.l;
import okhttp3.m;

public class CookiesManager implements m {
    private final HashMap<String, List<l>> cookieStore = new HashMap();

    public CookiesManager() {
    }

    public List<l> loadForRequest(HttpUrl url) {
        List<l> cookies = this.cookieStore.get(url.f());
        return cookies != null ? cookies : new ArrayList();
    }

    public void saveFromResponse(HttpUrl url, List<l> cookies) {
        this.cookieStore.put(url.f(), cookies);
    }
}
