package com.tencent.sdk.net.cookie;

import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.l;
import okhttp3.m;

public class VCookieJar implements m {

	@Override
	public void saveFromResponse(HttpUrl url, List<l> cookies) {
	}

	@Override
	public List<l> loadForRequest(HttpUrl url) {
		return null;
	}

}
