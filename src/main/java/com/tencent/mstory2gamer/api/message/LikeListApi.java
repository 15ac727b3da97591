/*
 * Requests like records from the accessrecord endpoint and turns them into LikeModel entries. The
 * caller sets type before the request runs, and only parseData reads it. For type 1 it reads the
 * whoi array, and for type 2 the iwho array. It copies each record's profile into a RoleModel and
 * stores the list, together with type, in the LikeResult.
 */
package com.tencent.mstory2gamer.api.message;

import com.tencent.mstory2gamer.api.message.data.LikeResult;
import com.tencent.mstory2gamer.api.model.LikeModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikeListApi extends BaseRequest<LikeResult> {
    /**
     * Any value other than 1 or 2 leaves likeArray null, so the result gets an empty list.
     */
    public int type; // 1为谁对我点过赞，2为我对谁点过赞

    public LikeListApi(Object mTag, IReturnCallback<LikeResult> returnCallback) {
        super(mTag, returnCallback);
    }

    @Override
    protected LikeResult getResultObj() {
        return new LikeResult();
    }

    @Override
    protected String getUrl() {
        return "accessrecord";
    }

    /**
     * Adds no parameters, so the same request is sent for both values of type.
     */
    @Override
    protected void buildParams() {

    }

    @Override
    protected void parseData(LikeResult result, JSONObject res) {
        List<LikeModel> list = new ArrayList<LikeModel>();
        // A JSONException stops parsing at the failing record. Records parsed before it stay in
        // the list, which is still stored below.
        try {
            JSONObject resultjson = res.getJSONObject("Result");
            JSONArray likeArray = null;
            switch (type) {
                case 1:
                    likeArray = resultjson.getJSONArray("whoi");
                    break;
                case 2:
                    likeArray = resultjson.getJSONArray("iwho");
                    break;
            }
            if (likeArray != null) {
                for (int i = 0; i < likeArray.length(); i++) {
                    JSONObject likeObject = likeArray.getJSONObject(i);
                    String nickName = likeObject.getString("nickname");
                    String headImg = likeObject.getString("headimg");
                    String createTime = likeObject.getString("create_time");
                    String sex = likeObject.getString("sex");
                    String birthday = likeObject.getString("birthday");
                    String Local_name = likeObject.getString("local_name");
                    String area_name = likeObject.getString("area_name");
                    int like_type = likeObject.getInt("type");
                    String id = "";
                    // The id comes from from_user_id when the record's own type is 1 and from
                    // user_id when it is 2. Any other type leaves id as the empty string.
                    switch (like_type) {
                        case 1:
                            id = likeObject.getString("from_user_id");
                            break;
                        case 2:
                            id = likeObject.getString("user_id");
                            break;
                    }
                    LikeModel model = new LikeModel();
                    RoleModel roleModel = new RoleModel();
                    roleModel.nickName = nickName;
                    roleModel.icon = headImg;
                    roleModel.sex = sex;
                    roleModel.birthday = birthday;
                    roleModel.Local_name = Local_name;
                    roleModel.area_name = area_name;
                    roleModel.id = id;
                    model.mRoleModel = roleModel;
                    model.like_type = like_type;
                    // create_time is passed through DateUtils.convertPHPDate2String with the
                    // yyyy-MM-dd HH:mm:ss pattern, and the returned string becomes the display
                    // time.
                    model.time = DateUtils.convertPHPDate2String("yyyy-MM-dd HH:mm:ss", createTime);
                    list.add(model);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These assignments also run after a parse failure, so data is a non-null list once
        // parseData returns.
        result.type = type;
        result.data = list;
    }
}
