/*
 * Requests "splash" with the type parameter and parses a Result object whose shape depends on that
 * same type. Type "1" gives a single model with 720 and 1080 images and a dtime, and "3" adds a
 * link to that. Type "2" gives a list of image and link models. The caller must set type before
 * sending, since both buildParams and parseData read it.
 */
package com.tencent.mstory2gamer.api.advertising;

import com.tencent.mstory2gamer.api.advertising.data.AdvertisingResult;
import com.tencent.mstory2gamer.api.model.AdvertisingModel;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.model.PhotoModel;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisingApi extends BaseRequest<AdvertisingResult> {

	public AdvertisingApi(Object actionTag,
			IReturnCallback<AdvertisingResult> advertisingModelIReturnCallback) {
		super(actionTag, advertisingModelIReturnCallback);
	}

	public String type;

	public String item = "2";

	@Override
	protected void buildParams() {

		requestParam.put("type", type);
	}

	@Override
	protected String getUrl() {
		return "splash";
	}

	@Override
	protected AdvertisingResult getResultObj() {
		return new AdvertisingResult();
	}

	@Override
	protected void parseData(AdvertisingResult result, JSONObject rootObj) {

		try {
			JSONObject resultObj = rootObj
					.getJSONObject("Result");
			// type must be non-null, because switching on a null String throws
			// NullPointerException, which the JSONException handler does not catch. Other values
			// reach the empty default, leaving both result fields unset.
			switch (type) {
			case "1":
				AdvertisingModel advertisingModel = new AdvertisingModel();
				JSONObject android = resultObj
						.getJSONObject("Android");
				JSONObject android720 = android
						.getJSONObject("android_720x1280");
				String android_720_img = android720
						.getString("img");
				JSONObject adroid_1080 = android
						.getJSONObject("android_1080x1920");
				String android_1080_img = adroid_1080
						.getString("img");
				// dtime is taken from the 720x1280 entry only.
				String dtime = android720
						.getString("dtime");
				advertisingModel.android_720 = android_720_img;
				advertisingModel.android_1080 = android_1080_img;
				advertisingModel.dtime = dtime;
				result.mAdvertisingModel = advertisingModel;
				break;
			case "2":
				List<AdvertisingModel> list = new ArrayList<AdvertisingModel>();
				JSONArray androidArray = resultObj
						.getJSONArray("Android");
				// getJSONArray throws on a missing key instead of returning null, so a missing
				// "Android" array goes to the catch.
				if(androidArray != null){
					for (int i=0;i<androidArray.length();i++){
						AdvertisingModel model = new AdvertisingModel();
						JSONObject androidObj = androidArray.getJSONObject(i);
						PhotoModel photoModel = new PhotoModel();
						photoModel.url = androidObj.getString("img");
						model.mPhotoModel = photoModel;
						model.link_url =  androidObj.getString("links");
						list.add(model);
					}
				}
				result.data = list;
				break;
			case "3":
				AdvertisingModel model = new AdvertisingModel();
				JSONObject androidThree = resultObj
						.getJSONObject("Android");
				JSONObject android720Three = androidThree
						.getJSONObject("android_720x1280");
				String android_720_imgThree = android720Three
						.getString("img");
				String android_720_links = android720Three
						.getString("links");
				String dtimeThree = android720Three
						.getString("dtime");
				JSONObject adroid_1080Three = androidThree
						.getJSONObject("android_1080x1920");
				String android_1080_imgThree = adroid_1080Three
						.getString("img");
				String android_1080_links = adroid_1080Three
						.getString("links");
				// The link defaults to the 720 entry. For example, 720 "a.html" with 1080 "b.mp4"
				// gives "b.mp4", while 1080 "b.html" keeps "a.html".
				model.link_url = android_720_links;
				// 1080 的链接为 mp4 时优先使用
				if (StringUtils.endsWith(android_1080_links,
						"mp4")) {
					model.link_url = android_1080_links;
				}
				model.android_720 = android_720_imgThree;
				model.android_1080 = android_1080_imgThree;
				model.dtime = dtimeThree;
				result.mAdvertisingModel = model;
				break;
			default:
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
