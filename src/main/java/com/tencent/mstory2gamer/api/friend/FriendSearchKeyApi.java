/*
 * Searches users by keyword on "searches", sending key as "keyword". Each entry of the "Result"
 * array becomes a RoleModel with avatar, nickname, signature, sex and a display address, and the
 * list is returned in result.data.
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

//关键字搜索
public class FriendSearchKeyApi extends BaseRequest<FriendResult> {


    public String key;

    public FriendSearchKeyApi(Object tag, IReturnCallback<FriendResult> callback) {
        super(tag, callback);
    }

    @Override
    protected String getUrl() {
        return "searches";
    }

    @Override
    protected FriendResult getResultObj() {
        return new FriendResult();
    }

    @Override
    protected void buildParams() {
        requestParam.put("keyword", key);
    }

    @Override
    protected void parseData(FriendResult result, JSONObject obj) {
        // Created before parsing and assigned after the catch, so the callback always gets a list.
        // It may be empty, or may hold only the entries that came before one with a missing key.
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
                    model.nickName = mObj.getString("nickname");
                    // This endpoint names the signature field "sign", not "signature" as in the
                    // friend list and recommendation responses.
                    model.signature = mObj.getString("sign");
                    model.sex = mObj.getString("sex");

                    String local_name = mObj.getString("local_name");
                    String area_name = mObj.getString("area_name");

                    // Joins local_name and area_name with one space, skipping empty values and the
                    // placeholder "暂无". For example, "X" and "Y" give "X Y", "暂无" and "Y" give "
                    // Y", and two placeholders give an empty string.
                    StringBuffer sb = new StringBuffer();
                    if (StringUtils.isNotEmpty(local_name) && !"暂无".equals(local_name)) {
                        sb.append(local_name);
                    }
                    if (StringUtils.isNotEmpty(area_name) && !"暂无".equals(area_name)) {
                        sb.append(" ");
                        sb.append(area_name);
                    }
                    model.address = sb.toString();

                    mRoleModels.add(model);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.data = mRoleModels;
    }

}
