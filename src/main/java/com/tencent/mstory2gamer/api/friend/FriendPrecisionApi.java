/*
 * Requests recommended users from "referral" with no parameters. Each entry of the "Result" array
 * is mapped to a RoleModel carrying id, avatar, signature, nickname and label, and the list is
 * stored in result.data.
 */
package com.tencent.mstory2gamer.api.friend;

import com.tencent.mstory2gamer.api.friend.data.FriendResult;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.sdk.base.model.PhotoModel;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendPrecisionApi extends BaseRequest<FriendResult> {

    public FriendPrecisionApi(Object tag, IReturnCallback<FriendResult> callback) {
        super(tag, callback);
    }

    @Override
    protected String getUrl() {
        return "referral";
    }

    @Override
    protected FriendResult getResultObj() {
        return new FriendResult();
    }

    @Override
    protected void buildParams() {
    }

    @Override
    protected void parseData(FriendResult result, JSONObject obj) {
        // The list is assigned after the catch, so data is never null; a missing key ends the loop
        // and keeps only the earlier entries.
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
                    // The avatar URL is copied into a new PhotoModel for each user, as in the
                    // other list requests.
                    mPhotoModel.url = model.icon;
                    model.mPhotoModel = mPhotoModel;
                    model.signature = mObj.getString("signature");
                    model.nickName = mObj.getString("nickname");
                    model.label = mObj.getString("label");
                    // Recommended users are tagged with friend type 4, unlike the 3 that
                    // FriendAddMesApi uses for request senders and FriendInfoApi uses for
                    // non-friends.
                    model.type_friend = 4;
                    mRoleModels.add(model);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.data = mRoleModels;
    }

}
