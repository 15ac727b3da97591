/*
 * Loads the medal task list from "medal" without parameters and maps each Result element to a
 * MedalModel. Each model gets its status and a PhotoModel wrapping the icon URL. The list is
 * assigned to MedalResult.data whether or not parsing completes.
 */
package com.tencent.mstory2gamer.api.medal;

import com.tencent.mstory2gamer.api.model.MedalModel;
import com.tencent.mstory2gamer.api.usercenter.data.MedalResult;
import com.tencent.sdk.base.model.PhotoModel;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MedalTaskApi extends BaseRequest<MedalResult> {
    public MedalTaskApi(Object caller, IReturnCallback<MedalResult> callback) {
        super(caller, callback);
    }

    @Override
    protected void buildParams() {

    }

    @Override
    protected MedalResult getResultObj() {
        return new MedalResult();
    }

    @Override
    protected String getUrl() {
        return "medal";
    }

    @Override
    protected void parseData(MedalResult resultObj, JSONObject response) {
        // Assigned after the try block, so data holds every medal parsed before any JSONException,
        // or an empty list.
        List<MedalModel> listMetal = new ArrayList<MedalModel>();
        try {
            JSONArray jsonArray = response.getJSONArray("Result");
            if (jsonArray!=null){
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    MedalModel model  = new MedalModel();
                    model.id=object.getString("id");
                    model.nameMedal = object.getString("comment");
                    model.descMedal = object.getString("remarks");
                    // getBoolean accepts a JSON boolean or the string "true" or "false" in any
                    // case. Any other value throws and stops the loop.
                    model.status=object.getBoolean("staus");
                    model.icon_url = object.getString("honor_img");
                    // The same icon URL is also wrapped in a new PhotoModel and attached as
                    // mPhotoModel.
                    PhotoModel photoModel = new PhotoModel();
                    photoModel.url = model.icon_url;
                    model.mPhotoModel=photoModel;
                    listMetal.add(model);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultObj.data=listMetal;
    }
}
