/*
 * Sends the content field to the feedback endpoint; parseData reads nothing, so the request yields
 * a fresh CommonResult with no response data copied into it.
 */
package com.tencent.mstory2gamer.api.sys;

import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedBackApi extends BaseRequest<CommonResult> {

	public String content;

	public FeedBackApi(Object cancleTag,
			IReturnCallback<CommonResult> callBack) {
		super(cancleTag, callBack);
	}

	@Override
	protected void buildParams() {
		// content must be set before buildParams runs, since it is read only here.
		requestParam.put("content", content);
	}

	@Override
	protected CommonResult getResultObj() {
		return new CommonResult();
	}

	@Override
	protected String getUrl() {
		return "feedback";
	}

	@Override
	protected void parseData(CommonResult result, JSONObject data) {
	}
}
