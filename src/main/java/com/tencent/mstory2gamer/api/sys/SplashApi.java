/*
 * Requests the splash endpoint with a type that callers may change and a fixed item value;
 * parseData is empty, so the SplashResult carries no response data.
 */
package com.tencent.mstory2gamer.api.sys;

import com.tencent.mstory2gamer.api.sys.data.SplashResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONObject;

/**
 * 获取闪屏
 */
public class SplashApi extends BaseRequest<SplashResult> {

	public String type = "1";

	public SplashApi(Object cancleTag,
			IReturnCallback<SplashResult> callBack) {
		super(cancleTag, callBack);
	}

	@Override
	protected void buildParams() {
		// type must be changed before buildParams runs to take effect, while item has no field and
		// every instance sends the same value.
		requestParam.put("type", type);
		requestParam.put("item", "2");
	}

	@Override
	protected SplashResult getResultObj() {
		return new SplashResult();
	}

	@Override
	protected String getUrl() {
		return "splash";
	}

	@Override
	protected void parseData(SplashResult result, JSONObject data) {
	}
}
