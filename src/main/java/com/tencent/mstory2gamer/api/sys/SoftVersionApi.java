/*
 * Sends source and code to the updatecheck endpoint and reads the Result object into
 * VersionResult: whether to upgrade, the download URL and a message.
 */
package com.tencent.mstory2gamer.api.sys;

import com.tencent.mstory2gamer.api.sys.data.VersionResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测软件版本
 */
public class SoftVersionApi extends BaseRequest<VersionResult> {

	public String source;

	public String code;

	public SoftVersionApi(Object cancleTag,
			IReturnCallback<VersionResult> callBack) {
		super(cancleTag, callBack);
	}

	@Override
	protected void buildParams() {
		requestParam.put("source", source);
		requestParam.put("code", code);
	}

	@Override
	protected VersionResult getResultObj() {
		return new VersionResult();
	}

	@Override
	protected String getUrl() {
		return "updatecheck";
	}

	@Override
	protected void parseData(VersionResult result, JSONObject data) {
		try {
			JSONObject object = data.getJSONObject("Result");
			// Only toupdate equal to 1 sets shouldUpgrade; 0 or any other integer clears it.
			if (1 == object.getInt("toupdate")) {
				result.shouldUpgrade = true;
			} else {
				result.shouldUpgrade = false;
			}
			// If url is missing, shouldUpgrade is already set but downloadUrl and msg keep their
			// old values, and the JSONException is only printed.
			result.downloadUrl = object.getString("url");
			result.msg = object.getString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
