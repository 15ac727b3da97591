/*
 * Fetches the city list from "getcity" without request parameters and parses the Result array into
 * AreaModel entries that carry only id and name; parent id and type stay unset.
 */
package com.tencent.mstory2gamer.api.address;

import com.tencent.mstory2gamer.api.address.data.AreaResult;
import com.tencent.mstory2gamer.api.model.AreaModel;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListApi extends BaseRequest<AreaResult> {
	public CityListApi(Object actionTag,
			IReturnCallback<AreaResult> iReturnCallback) {
		super(actionTag, iReturnCallback);

	}

	@Override
	protected void buildParams() {

	}

	@Override
	protected String getUrl() {
		return "getcity";
	}

	@Override
	protected AreaResult getResultObj() {
		return new AreaResult();
	}

	@Override
	protected void parseData(AreaResult result, JSONObject rootObj) {
		List<AreaModel> list = new ArrayList<AreaModel>();
		// If an item lacks "id" or "name", the JSONException stops parsing there. Entries read
		// before it stay in the list, and result.data is still assigned, so callers get a possibly
		// empty list rather than null.
		try {
			JSONArray array = rootObj.getJSONArray("Result");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject idsObj = array.getJSONObject(i);
					AreaModel mAreaModel = new AreaModel();
					mAreaModel.id = idsObj.getString("id");
					mAreaModel.name = idsObj.getString("name");
					list.add(mAreaModel);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		result.data = list;

	}
}
