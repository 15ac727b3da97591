/*
 * Calls the setuserlike endpoint with no parameters and keeps nothing from the response, so the
 * CommonResult from getResultObj is left unchanged by parseData.
 */
package com.tencent.mstory2gamer.api.sys;

import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONObject;

/**
 * 添加到喜欢的范畴
 */
public class SetuserlikeApi extends BaseRequest<CommonResult> {

	public SetuserlikeApi(Object cancleTag,
			IReturnCallback<CommonResult> callBack) {
		super(cancleTag, callBack);
	}

	@Override
	protected void buildParams() {
	}

	@Override
	protected CommonResult getResultObj() {
		return new CommonResult();
	}

	@Override
	protected String getUrl() {
		return "setuserlike";
	}

	@Override
	protected void parseData(CommonResult result, JSONObject data) {
	}
}
