/*
 * Fetches a friend list from "friends" for the caller-set user_id and type. Each entry of
 * Result.friend is mapped to a RoleModel, with a PhotoModel pointing at the avatar and a display
 * address built from province and city. The total from "count" is stored separately, as text, in
 * friend_count.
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

//获取好友列表
public class FriendListApi extends BaseRequest<FriendResult> {


    public String type;
    public String user_id;


    public FriendListApi(Object tag, IReturnCallback<FriendResult> callback) {
        super(tag, callback);
    }

    @Override
    protected String getUrl() {
        return "friends";
    }


    @Override
    protected FriendResult getResultObj() {
        return new FriendResult();
    }

    @Override
    protected void buildParams() {
        requestParam.put("type", type);
        requestParam.put("user_id", user_id);
    }

    @Override
    protected void parseData(FriendResult result, JSONObject obj) {
        // Assigned to result.data after the catch, so data is an empty list rather than null when
        // parsing fails at the start. After a later failure it keeps the entries parsed before it.
        List<RoleModel> mRoleModels = new ArrayList<RoleModel>();
        String friend_count;
        try {
            JSONObject mJSONObject = obj.getJSONObject("Result");
            JSONArray jsonarry = mJSONObject.getJSONArray("friend");
            if (jsonarry != null) {
                for (int i = 0; i < jsonarry.length(); i++) {
                    JSONObject mObj = jsonarry.getJSONObject(i);
                    RoleModel model = new RoleModel();
                    model.id = mObj.getString("friend_user_id");
                    model.icon =  mObj.getString("headimg");
                    model.signature = mObj.getString("signature");

                    PhotoModel mPhotoModel = new PhotoModel();
                    // The same head image URL is used both as icon and as the PhotoModel url.
                    mPhotoModel.url = model.icon;
                    model.mPhotoModel = mPhotoModel;
                    model.nickName = mObj.getString("nickname");
                    model.sex = mObj.getString("sex");

                    String provice = mObj.getString("provice");
                    String city = mObj.getString("city");

                    // Empty values and the placeholder "暂无" are skipped. For example, provice "A"
                    // and city "B" give "A  B", while an empty province with city "B" gives "  B",
                    // keeping the two leading spaces.
                    StringBuffer sb = new StringBuffer();
                    if (StringUtils.isNotEmpty(provice) && !"暂无".equals(provice)) {
                        sb.append(provice);
                    }
                    if (StringUtils.isNotEmpty(city) && !"暂无".equals(city)) {
                        sb.append("  ");
                        sb.append(city);
                    }
                    model.address = sb.toString();
                    mRoleModels.add(model);
                }
            }
            // Read after the loop, so a friend entry with a missing key leaves friend_count unset.
            friend_count = mJSONObject.getString("count");
            result.friend_count = friend_count;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.data = mRoleModels;
    }
}
