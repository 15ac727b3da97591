/*
 * In-memory OkHttp cookie jar keyed by host name. Requests get the list stored for their host, or
 * an empty list, and responses merge their cookies into that list. Nothing is persisted.
 */
package com.tencent.sdk.net.asy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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
        // A response's cookies replace the stored ones of the same name, domain and path only.
        List<Cookie> stored = new ArrayList(loadForRequest(url));
        for (Cookie cookie : cookies) {
            for (Iterator<Cookie> it = stored.iterator(); it.hasNext(); ) {
                Cookie old = it.next();
                // A cookie replaces a stored one only when name, domain and path all match, e.g. a
                // new sid for path / replaces the old sid for / but not one for /api.
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            stored.add(cookie);
        }
        this.cookieStore.put(url.host(), stored);
    }
}
