/*
 * Sends the sign field to the signature endpoint and copies the boolean Result of the response
 * into CommonResult.argsbool.
 */
package com.tencent.mstory2gamer.api.signature;

import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表个性签名
 */
public class SignatureApi extends BaseRequest<CommonResult> {

	public String sign;

	public SignatureApi(Object cancleTag,
			IReturnCallback<CommonResult> callBack) {
		super(cancleTag, callBack);
	}

	@Override
	protected void buildParams() {
		// sign is read here rather than in the constructor, so callers must assign it after
		// construction and before buildParams runs.
		requestParam.put("sign", sign);
	}

	@Override
	protected CommonResult getResultObj() {
		return new CommonResult();
	}

	@Override
	protected String getUrl() {
		return "signature";
	}

	@Override
	protected void parseData(CommonResult result, JSONObject data) {
		try {
			// If Result is missing or not a boolean, the JSONException is printed and swallowed,
			// leaving argsbool as it was.
			result.argsbool = data.getBoolean("Result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
