/*
 * Requests the hobby catalogue from HOBBY with no parameters and turns each entry of the Result
 * array into a HobbyModel with its id and name.
 */
package com.tencent.mstory2gamer.api.hobby;

import com.tencent.mstory2gamer.api.APIProtocol;
import com.tencent.mstory2gamer.api.hobby.data.HobbyResult;
import com.tencent.mstory2gamer.api.model.HobbyModel;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 爱好列表
 */
public class HobbyListApi extends BaseRequest<HobbyResult> {

    public HobbyListApi(Object cancleTag, IReturnCallback<HobbyResult> callBack) {
        super(cancleTag, callBack);
    }

    @Override
    protected void buildParams() {
    }

    @Override
    protected HobbyResult getResultObj() {
        return new HobbyResult();
    }

    @Override
    protected String getUrl() {
        return APIProtocol.HOBBY;
    }

    @Override
    protected void parseData(HobbyResult result, JSONObject data) {
        List<HobbyModel> list = new ArrayList<HobbyModel>();
        try {
            // getJSONArray, getJSONObject and getString throw on a missing key, and the catch then
            // keeps the entries parsed so far; a bad third item leaves a list of two.
            JSONArray array = data.getJSONArray("Result");
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                HobbyModel model = new HobbyModel();
                model.id = obj.getString("id");
                model.name = obj.getString("name");
                list.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Assigned after the catch, so mHobbyModels is never null, though it may be empty.
        result.mHobbyModels = list;
    }
}
