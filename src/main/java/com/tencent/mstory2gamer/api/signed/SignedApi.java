/*
 * Calls the signed endpoint with no parameters and reads the Result object into the first, score
 * and voucher fields of SignedResult.
 */
package com.tencent.mstory2gamer.api.signed;

import com.tencent.mstory2gamer.api.signed.data.SignedResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到信息
 */
public class SignedApi extends BaseRequest<SignedResult> {
	
	public SignedApi(Object cancleTag,
			IReturnCallback<SignedResult> callBack) {
		super(cancleTag, callBack);
	}

	@Override
	protected void buildParams() {
	}

	@Override
	protected SignedResult getResultObj() {
		return new SignedResult();
	}

	@Override
	protected String getUrl() {
		return "signed";
	}

	@Override
	protected void parseData(SignedResult result, JSONObject data) {
		try {
			JSONObject object = data.getJSONObject("Result");
			// Only a state of exactly 1 sets first; 0, 2 or any other integer clears it.
			if (1 == object.getInt("state")) {
				result.first = true;
			} else {
				result.first = false;
			}
			// Fields are written in order, so if integral is missing, first is already set while
			// score and voucher keep their old values.
			result.score=object.getString("integral");
			result.voucher=object.getString("voucher");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
