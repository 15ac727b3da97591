/*
 * Sends a like for target_id's face icon_id to FACE_LIKE. The reply becomes a FaceResult whose
 * mFacemodel carries the face id and its icon count, both read from the first entry of
 * Result.face.
 */
package com.tencent.mstory2gamer.api.face;

import com.tencent.mstory2gamer.api.APIProtocol;
import com.tencent.mstory2gamer.api.model.Facemodel;
import com.tencent.mstory2gamer.api.usercenter.data.FaceResult;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 心情点赞: likes another user's mood face; the new like count comes back in mFacemodel.
 */
public class FaceLikeApi extends BaseRequest<FaceResult> {

    public String target_id;
    public String icon_id;

    public FaceLikeApi(Object cancleTag, IReturnCallback<FaceResult> callBack) {
        super(cancleTag, callBack);
    }

    @Override
    protected void buildParams() {
        requestParam.put("target_id", target_id);
        requestParam.put("icon_id", icon_id);
    }

    @Override
    protected FaceResult getResultObj() {
        return new FaceResult();
    }

    @Override
    protected String getUrl() {
        return APIProtocol.FACE_LIKE;
    }

    @Override
    protected void parseData(FaceResult result, JSONObject data) {
        // A model is always created, so mFacemodel is non-null even when Result, face or its first
        // entry is missing; its fields then keep their defaults.
        Facemodel model = new Facemodel();
        JSONObject ret = data.optJSONObject("Result");
        // The face comes as the first entry of Result.face, as in the user info.
        JSONArray faces = ret == null ? null : ret.optJSONArray("face");
        // Only index 0 is read; any further entries in the array are ignored.
        JSONObject obj = faces == null ? null : faces.optJSONObject(0);
        if (obj != null) {
            // optString gives an empty string, not null, when a key is absent, so a partial entry
            // still fills both fields.
            model.id = obj.optString("id");
            model.icon_count = obj.optString("icon_count");
        }
        result.mFacemodel = model;
    }
}
