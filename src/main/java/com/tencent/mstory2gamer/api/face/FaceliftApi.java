/*
 * Sends the four face fields to FACE_LIFT and parses the first entry of Result.face into
 * mFacemodel: its id, image id, name, icon and count.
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
 * 换装: sets (newest "0") or reads the user's mood face; the face comes back in mFacemodel.
 */
public class FaceliftApi extends BaseRequest<FaceResult> {

    public String newest;
    public String icon_name;
    public String icon_image;
    public String image_id;

    public FaceliftApi(Object cancleTag, IReturnCallback<FaceResult> callBack) {
        super(cancleTag, callBack);
    }

    @Override
    protected void buildParams() {
        // All four fields are put on every call, null ones included, so anything left unset from a
        // previous use of the object goes out as null.
        requestParam.put("newest", newest);
        requestParam.put("icon_name", icon_name);
        requestParam.put("icon_image", icon_image);
        requestParam.put("image_id", image_id);
    }

    @Override
    protected FaceResult getResultObj() {
        return new FaceResult();
    }

    @Override
    protected String getUrl() {
        return APIProtocol.FACE_LIFT;
    }

    @Override
    protected void parseData(FaceResult result, JSONObject data) {
        // mFacemodel is set to a fresh model even when no face comes back, so callers get empty
        // fields instead of a null model.
        Facemodel model = new Facemodel();
        JSONObject ret = data.optJSONObject("Result");
        // The face comes as the first entry of Result.face, as in the user info.
        JSONArray faces = ret == null ? null : ret.optJSONArray("face");
        JSONObject obj = faces == null ? null : faces.optJSONObject(0);
        if (obj != null) {
            model.id = obj.optString("id");
            // The reply keys and the model fields are named differently: image_id goes to
            // iImageid, icon_name to face_name and icon_image to face_icon.
            model.iImageid = obj.optString("image_id");
            model.face_name = obj.optString("icon_name");
            model.face_icon = obj.optString("icon_image");
            model.icon_count = obj.optString("icon_count");
        }
        result.mFacemodel = model;
    }
}
