/*
 * Fetches the friendsmess list, sending difference as the only parameter. Each entry of the Result
 * array becomes a RoleModel with avatar, id, nickname and signature. The list is stored in
 * MessageResult.mRoleModels, and this request leaves the other lists of that result unset.
 */
package com.tencent.mstory2gamer.api.message;

import com.tencent.mstory2gamer.api.message.data.MessageResult;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageListApi extends BaseRequest<MessageResult> {
    /**
     * Sent unchanged as the difference parameter, so it must be set before the request builds its
     * parameters.
     */
    public String difference;

    public MessageListApi(Object mTag, IReturnCallback<MessageResult> returnCallback) {
        super(mTag, returnCallback);
    }

    @Override
    protected MessageResult getResultObj() {
        return new MessageResult();
    }

    @Override
    protected String getUrl() {
        return "friendsmess";
    }

    @Override
    protected void buildParams() {
        requestParam.put("difference", difference);
    }

    @Override
    protected void parseData(MessageResult message, JSONObject res) {
        List<RoleModel> list = new ArrayList<RoleModel>();
        // getJSONArray throws instead of returning null when Result is missing or is not an array.
        // That case ends in the catch and leaves an empty list, and a bad entry keeps the entries
        // read before it.
        try {
            JSONArray array = res.getJSONArray("Result");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String icon = object.getString("headimg");
                    String id = object.getString("user_id");
                    String nickname = object.getString("nickname");
                    String signature = object.getString("signature");// 签名
                    RoleModel model = new RoleModel();
                    model.nickName = nickname;
                    model.id = id;
                    model.signature = signature;
                    model.icon = icon;
                    list.add(model);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        message.mRoleModels = list;
    }

}
