/*
 * Asks the signaturerecord endpoint for one user's signatures and turns each element of the Result
 * array into a SignatureModel, collected in SignatureResult.data. buildParams sends user_id, and
 * parseData maps the sign, create_time, id, user_id and count keys onto the model.
 */
package com.tencent.mstory2gamer.api.signature;

import com.tencent.mstory2gamer.api.model.SignatureModel;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个性签名墙
 */
public class SignatureRecordApi extends BaseRequest<SignatureResult> {

	public String user_id;

	public SignatureRecordApi(Object cancleTag,
			IReturnCallback<SignatureResult> callBack) {
		super(cancleTag, callBack);
	}

	@Override
	protected void buildParams() {
		requestParam.put("user_id", user_id);
	}

	@Override
	protected SignatureResult getResultObj() {
		return new SignatureResult();
	}

	@Override
	protected String getUrl() {
		return "signaturerecord";
	}

	@Override
	protected void parseData(SignatureResult result, JSONObject data) {
		// The list is created outside the try, so result.data is always assigned; on a
		// JSONException it keeps the entries parsed before the failure, for example only the first
		// two if the third lacks count.
		List<SignatureModel> datas = new ArrayList<SignatureModel>();
		try {
			JSONArray array = data.getJSONArray("Result");
			if (BeanUtils.isNotEmpty(array)) {
				for (int i = 0; i < array.length(); i++) {
					SignatureModel signature = new SignatureModel();
					JSONObject object = array.getJSONObject(i);
					signature.content = object.getString("sign");
					// create_time is converted by DateUtils with the pattern yyyy-MM-dd HH:mm:ss
					// and stored as the resulting string.
					signature.createtime = DateUtils.convertPHPDate2String(
							"yyyy-MM-dd HH:mm:ss",
							object.getString("create_time"));
					signature.id = object.getString("id");
					signature.user_id = object.getString("user_id");
					signature.loveNumber = object.getString("count");
					datas.add(signature);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		result.data = datas;
	}

}
