/*
 * Runs a filtered user search on "searchesvague", sending all five filter fields (all, hobby,
 * zodiac, area, sex) as the caller set them. Each entry of the "Result" array is mapped to a
 * RoleModel in result.data. Entries are parsed like the keyword search, except that the signature
 * is read from "signature".
 */
package com.tencent.mstory2gamer.api.friend;

import com.tencent.mstory2gamer.api.friend.data.FriendResult;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.sdk.base.model.PhotoModel;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendSearchesvagueApi extends BaseRequest<FriendResult> {

    /**
     * Each filter is put into the request with whatever value it holds, including when it was
     * never assigned.
     */
    public String all;
    public String hobby;
    public String zodiac;
    public String area;
    public String sex;

    public FriendSearchesvagueApi(Object tag, IReturnCallback<FriendResult> callback) {
        super(tag, callback);
    }

    @Override
    protected String getUrl() {
        return "searchesvague";
    }

    @Override
    protected FriendResult getResultObj() {
        return new FriendResult();
    }

    @Override
    protected void buildParams() {
        requestParam.put("all", all);
        requestParam.put("hobby", hobby);
        requestParam.put("zodiac", zodiac);
        requestParam.put("area", area);
        requestParam.put("sex", sex);
    }

    @Override
    protected void parseData(FriendResult result, JSONObject obj) {
        // Assigned after the catch, so data is never null; an entry with a missing key stops the
        // loop and keeps the users parsed before it.
        List<RoleModel> mRoleModels = new ArrayList<RoleModel>();
        try {
            JSONArray jay = obj.getJSONArray("Result");
            if (jay != null) {
                for (int i = 0; i < jay.length(); i++) {
                    JSONObject mObj = jay.getJSONObject(i);
                    RoleModel model = new RoleModel();
                    model.id = mObj.getString("user_id");
                    model.icon = mObj.getString("headimg");
                    PhotoModel mPhotoModel = new PhotoModel();
                    mPhotoModel.url = model.icon;
                    model.mPhotoModel = mPhotoModel;
                    model.signature = mObj.getString("signature");
                    model.nickName = mObj.getString("nickname");


                    String local_name = mObj.getString("local_name");
                    String area_name = mObj.getString("area_name");

                    // Empty values and the "暂无" placeholder are dropped, and area_name is prefixed
                    // by one space. So "X" and "Y" give "X Y", while a dropped local_name with "Y"
                    // gives " Y".
                    StringBuffer sb = new StringBuffer();
                    if (StringUtils.isNotEmpty(local_name) && !"暂无".equals(local_name)) {
                        sb.append(local_name);
                    }
                    if (StringUtils.isNotEmpty(area_name) && !"暂无".equals(area_name)) {
                        sb.append(" ");
                        sb.append(area_name);
                    }
                    model.address = sb.toString();
                    // sex is read after the address, so an entry lacking "sex" throws after its
                    // address is built and is never added to the list.
                    model.sex = mObj.getString("sex");

                    mRoleModels.add(model);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.data = mRoleModels;
    }

}
