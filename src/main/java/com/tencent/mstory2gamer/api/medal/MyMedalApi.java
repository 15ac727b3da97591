/*
 * Loads the medals of the user given in user_id from "mymedal" and maps each Result element to a
 * MedalModel. Only id, name and icon URL are read. Unlike MedalTaskApi, no description, status or
 * PhotoModel is set.
 */
package com.tencent.mstory2gamer.api.medal;

import com.tencent.mstory2gamer.api.model.MedalModel;
import com.tencent.mstory2gamer.api.usercenter.data.MedalResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMedalApi extends BaseRequest<MedalResult> {
    /**
     * Read by buildParams and sent as the user_id parameter.
     */
    public String user_id;

    public MyMedalApi(Object caller, IReturnCallback<MedalResult> callback) {
        super(caller, callback);
    }

    @Override
    protected void buildParams() {
        requestParam.put("user_id",user_id);
    }

    @Override
    protected MedalResult getResultObj() {
        return new MedalResult();
    }

    @Override
    protected String getUrl() {
        return "mymedal";
    }

    @Override
    protected void parseData(MedalResult resultObj, JSONObject response) {
        // Assigned after the try block, so data is an empty list when Result is missing, and keeps
        // the medals parsed before a failing element.
        List<MedalModel> listMetal = new ArrayList<MedalModel>();
        try {
            JSONArray jsonArray = response.getJSONArray("Result");
            if (jsonArray!=null){
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    MedalModel model  = new MedalModel();
                    model.id=object.getString("id");
                    model.nameMedal = object.getString("comment");
                    model.icon_url = object.getString("honor_img");
                    listMetal.add(model);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultObj.data=listMetal;
    }
}
