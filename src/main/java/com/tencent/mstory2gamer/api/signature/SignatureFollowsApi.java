/*
 * Sends a signature id and a target user id to the signaturefollows endpoint, then copies the
 * boolean Result of the response into CommonResult.argsbool.
 */
package com.tencent.mstory2gamer.api.signature;

import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的签名点赞
 */
public class SignatureFollowsApi extends BaseRequest<CommonResult> {
	
	public String sign_id;
	public String to_user_id;
	
	public SignatureFollowsApi(Object cancleTag,
			IReturnCallback<CommonResult> callBack) {
		super(cancleTag, callBack);
	}

	@Override
	protected void buildParams() {
		// Both fields are read as they stand when parameters are built, so callers set them after
		// construction and before buildParams runs.
		requestParam.put("sign_id", sign_id);
		requestParam.put("to_user_id", to_user_id);
	}

	@Override
	protected CommonResult getResultObj() {
		return new CommonResult();
	}

	@Override
	protected String getUrl() {
		return "signaturefollows";
	}

	@Override
	protected void parseData(CommonResult result, JSONObject data) {
		try {
			// A missing or non-boolean Result is printed and ignored, so argsbool is not updated.
			result.argsbool = data.getBoolean("Result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
