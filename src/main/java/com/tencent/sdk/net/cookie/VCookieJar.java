/*
 * A CookieJar that stores nothing from responses and returns null, not a list, for every request.
 */
package com.tencent.sdk.net.cookie;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Cookie;
import okhttp3.CookieJar;

public class VCookieJar implements CookieJar {

	@Override
	public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
	}

	@Override
	public List<Cookie> loadForRequest(HttpUrl url) {
		return null;
	}

}
