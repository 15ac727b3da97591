/*
 * Fetches ad entries from "ads" without parameters and builds one AdvertisingModel per Result
 * item. Each has a URL-decoded title, a URL-decoded description limited by getStringMax to 20, and
 * the redirect link. The list always lands in result.data, even when parsing fails partway.
 */
package com.tencent.mstory2gamer.api.advertising;

import com.tencent.mstory2gamer.api.advertising.data.AdvertisingResult;
import com.tencent.mstory2gamer.api.model.AdvertisingModel;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvIndexApi extends BaseRequest<AdvertisingResult> {

	public AdvIndexApi(Object actionTag, IReturnCallback<AdvertisingResult> iReturnCallback) {
		super(actionTag, iReturnCallback);
	}

	@Override
	protected void buildParams() {
		
	}

	@Override
	protected String getUrl() {
		return "ads";
	}

	@Override
	protected AdvertisingResult getResultObj() {
		return new AdvertisingResult();
	}

	@Override
	protected void parseData(AdvertisingResult result, JSONObject rootObj) {
		List<AdvertisingModel> list = new ArrayList<AdvertisingModel>();
		try {
		JSONArray array = rootObj
				.getJSONArray("Result");
		// An empty array skips the loop, so data becomes an empty list rather than null.
		if(array != null && array.length() > 0){
			for (int i = 0; i < array.length(); i++) {
				AdvertisingModel advertisingModel = new AdvertisingModel();
				JSONObject idsObj = array.getJSONObject(i);
				advertisingModel.title = idsObj
						.getString("sTitle");
				advertisingModel.title = StringUtils
						.getStrFromURLDecoder(advertisingModel.title);
					advertisingModel.desc = idsObj.getString("sSubContent");
					advertisingModel.desc = StringUtils
							.getStrFromURLDecoder(advertisingModel.desc);
					// The limit is applied after decoding, so it counts decoded characters:
					// "%E4%BD%A0" is nine characters encoded but one once decoded.
					advertisingModel.desc = StringUtils.getStringMax(advertisingModel.desc, 20);
				advertisingModel.link_url = idsObj.getString("sRedirectAddress");
				list.add(advertisingModel);
			}
		} }catch (JSONException e) {
			e.printStackTrace();
		}
		result.data = list;
	}

}
