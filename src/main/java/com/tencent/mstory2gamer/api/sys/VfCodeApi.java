/*
 * Handles both getting and checking a phone verification code through the same hooked endpoint,
 * chosen by the action field, and copies the mobile and vn values of Result into VfCodeResult.
 */
package com.tencent.mstory2gamer.api.sys;

import com.tencent.mstory2gamer.api.sys.data.VfCodeResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取与校验手机验证码
 */
public class VfCodeApi extends BaseRequest<VfCodeResult> {

	public final static String ACTION_GET = "getvn";

	public final static String ACTION_CHECK = "verify";

	public String action;

	public String mobile;

	public String vn;

	public VfCodeApi(Object cancleTag,
			IReturnCallback<VfCodeResult> callBack) {
		super(cancleTag, callBack);
	}

	@Override
	protected void buildParams() {
		// All three fields are put for either action, so vn goes out with whatever value it holds
		// even when getting a code.
		requestParam.put("action", action);
		requestParam.put("mobile", mobile);
		requestParam.put("vn", vn);
	}

	@Override
	protected VfCodeResult getResultObj() {
		return new VfCodeResult();
	}

	@Override
	protected String getUrl() {
		return "hooked";
	}

	@Override
	protected void parseData(VfCodeResult result, JSONObject data) {
		try {
			JSONObject object = data.getJSONObject("Result");
			// If mobile is missing, neither field is set; if only vn is missing, phoneNumber is
			// set and vfcode keeps its old value.
			result.phoneNumber = object.getString("mobile");
			result.vfcode = object.getString("vn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
