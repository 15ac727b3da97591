/*
 * Fetches pending friend-request messages from the same "friendsmess" endpoint that the add and
 * agree requests use, selected by difference "getmess". Each entry of the "Result" array becomes a
 * RoleModel on a MessageResult, and no caller-set fields are needed before sending.
 */
package com.tencent.mstory2gamer.api.friend;

import com.tencent.mstory2gamer.api.message.data.MessageResult;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendAddMesApi extends BaseRequest<MessageResult> {

    public FriendAddMesApi(Object tag, IReturnCallback<MessageResult> callback) {
        super(tag, callback);
    }

    @Override
    protected String getUrl() {
        return "friendsmess";
    }

    @Override
    protected MessageResult getResultObj() {
        return new MessageResult();
    }

    @Override
    protected void buildParams() {
        requestParam.put("difference", "getmess");
    }

    @Override
    protected void parseData(MessageResult result, JSONObject obj) {
        // The list is created before parsing and assigned after the catch, so mRoleModels is never
        // null. It is empty when "Result" is absent, and otherwise holds the entries parsed before
        // the first one with a missing key.
        List<RoleModel> mRoleModels = new ArrayList<RoleModel>();
        try {
            JSONArray jay = obj.getJSONArray("Result");
            if (jay != null) {
                for (int i = 0; i < jay.length(); i++) {
                    JSONObject object = jay.getJSONObject(i);
                    String icon = object.getString("headimg");
                    String id = object.getString("user_id");
                    String nickname = object.getString("nickname");
                    String signture = object.getString("signature");
                    RoleModel model = new RoleModel();
                    model.nickName = nickname;
                    model.id = id;
                    model.signature = signture;
                    model.icon = icon;
                    // Every sender is marked with friend type 3, the same value FriendInfoApi uses
                    // when relations is not "1".
                    model.type_friend = 3;
                    mRoleModels.add(model);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        result.mRoleModels = mRoleModels;
    }
}
