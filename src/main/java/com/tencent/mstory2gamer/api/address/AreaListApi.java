/*
 * Requests the child regions of parent_id from the "region" endpoint and turns the Result array
 * into AreaModel entries on AreaResult. The caller sets parent_id and type before the request is
 * built; type is never sent, only copied onto each parsed model.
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

public class AreaListApi extends BaseRequest<AreaResult> {
	public AreaListApi(Object actionTag,
			IReturnCallback<AreaResult> iReturnCallback) {
		super(actionTag, iReturnCallback);
	}

	/**
	 * The only request parameter; it must be set before buildParams runs.
	 */
	public String parent_id;
	/**
	 * Not sent to the server; it is stamped onto every AreaModel that parseData builds.
	 */
	public String type;
	@Override
	protected void buildParams() {
		requestParam.put("parent_id", parent_id);
	}

	@Override
	protected String getUrl() {
		return "region";
	}

	@Override
	protected AreaResult getResultObj() {
		return new AreaResult();
	}

	@Override
	protected void parseData(AreaResult result, JSONObject rootObj) {
		List<AreaModel> list = new ArrayList<AreaModel>();
		// A missing Result or item key throws JSONException, which ends the loop; items parsed so
		// far are kept. If the fourth item lacks "name", data holds the first three, and data is
		// never null.
		try {
			JSONArray array = rootObj.getJSONArray("Result");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					AreaModel mAreaModel = new AreaModel();
					JSONObject idsObj = array.getJSONObject(i);
					mAreaModel.id = idsObj.getString("id");
					mAreaModel.name = idsObj
							.getString("name");
					mAreaModel.parenId = idsObj
							.getString("parent_id");
					mAreaModel.type = type;
					list.add(mAreaModel);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		result.data = list;
	}

}
