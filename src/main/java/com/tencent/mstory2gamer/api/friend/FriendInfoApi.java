/*
 * Loads another user's profile from "others" for the id in others_id and assembles it into one
 * RoleModel, with a separate signature history on the OtherInfoResult. parseData reads the
 * "Result" object in a fixed order: user info, hobbies, sex, face entries, signatures, then
 * medals. A single try covers all these steps, so the first missing key stops every later step.
 * The partly filled model is still stored, with isMe set to false.
 */
package com.tencent.mstory2gamer.api.friend;

import com.tencent.mstory2gamer.api.friend.data.OtherInfoResult;
import com.tencent.mstory2gamer.api.model.Facemodel;
import com.tencent.mstory2gamer.api.model.HobbyModel;
import com.tencent.mstory2gamer.api.model.MedalModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.SexModel;
import com.tencent.mstory2gamer.api.model.SignatureModel;
import com.tencent.sdk.base.model.PhotoModel;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.DateUtils;
import com.tencent.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendInfoApi extends BaseRequest<OtherInfoResult> {

    public String others_id;

    public FriendInfoApi(Object tag, IReturnCallback<OtherInfoResult> callback) {
        super(tag, callback);
    }

    @Override
    protected String getUrl() {
        return "others";
    }


    @Override
    protected OtherInfoResult getResultObj() {
        return new OtherInfoResult();
    }

    @Override
    protected void buildParams() {
        requestParam.put("others_id", others_id);
    }

    @Override
    protected void parseData(OtherInfoResult result, JSONObject obj) {
        RoleModel model = new RoleModel();
        try {
            JSONObject data = obj.getJSONObject("Result");
            // total_medal sits beside userinfo on the Result object, not inside it, and encrypt_qq
            // below is read from that same level.
            int total_medel = data.getInt("total_medal");
            JSONObject info = data.getJSONObject("userinfo");
            model.total_medel = total_medel;
            model.nickName = info.getString("nickname");
            model.sex = info.getString("sex");
            model.address = info.getString("address");
            model.mail = info.getString("mail");
            model.mobile = info.getString("mobile");
            model.birthday = info.getString("birthday");
            model.wx = info.getString("wx");
            model.hobby = info.getString("hobby");
            // The model's id is taken from the "qqname" field of userinfo.
            model.id = info.getString("qqname");
            model.encrypt_qq = data.getString("encrypt_qq");
            // Splits the comma-separated hobby string into one HobbyModel per piece; for example,
            // "music,games" gives two models named "music" and "games". An empty hobby leaves
            // mHobbyModels untouched.
            if (StringUtils.isNotEmpty(model.hobby)) {
                List<HobbyModel> mHobbyModels = new ArrayList<HobbyModel>();
                String[] mHobbys = model.hobby.split(",");
                if (BeanUtils.isNotEmpty(mHobbys)) {
                    for (int i = 0; i < mHobbys.length; i++) {
                        HobbyModel mHobbyModel = new HobbyModel();
                        mHobbyModel.name = mHobbys[i];
                        mHobbyModels.add(mHobbyModel);
                    }
                    model.mHobbyModels = mHobbyModels;
                }
            }
            model.icon = info.getString("headimg");
            model.mPhotoModel = new PhotoModel();
            model.right = info.getString("right");
            model.Local = info.getString("Local");
            model.Local_name = info.getString("Local_name");
            model.area = info.getString("area");
            model.signature = info.getString("sign");
            model.area_name = info.getString("area_name");
            model.relations = info.getString("relations");
            // Only a relations value of exactly "1" yields friend type 1; any other string,
            // including an empty one, yields type 3.
            if ("1".equals(model.relations)) {
                model.type_friend = 1;
            } else {
                model.type_friend = 3;
            }

            SexModel sexModel = new SexModel();
            // StringUtils.sexFormat turns the raw sex string into the value held by the SexModel.
            sexModel.sex = StringUtils.sexFormat(model.sex);
            model.mSexModel = sexModel;

            // One Facemodel is reused across the loop, so afterwards model.mFacemodel holds the
            // fields of the last "face" entry. With an empty array, mFacemodel is not set at all.
            Facemodel facemodel = new Facemodel();
            JSONObject faceobj = data.getJSONObject("facelift");
            JSONArray arrayjsonobject = faceobj.getJSONArray("face");
            if (arrayjsonobject != null) {
                for (int i = 0; i < arrayjsonobject.length(); i++) {
                    JSONObject mObj = arrayjsonobject.getJSONObject(i);
                    facemodel.face_name = mObj.getString("icon_name");
                    facemodel.face_icon = mObj.getString("icon_image");
                    facemodel.icon_count = mObj.getString("icon_count");
                    facemodel.id = mObj.getString("id");
                    facemodel.user_id = mObj.getString("user_id");
                    model.mFacemodel = facemodel;
                }
            }

            List<SignatureModel> lm = new ArrayList<>();
            JSONArray arrsigmodel = data.getJSONArray("signature");
            if (arrsigmodel != null) {
                for (int i = 0; i < arrsigmodel.length(); i++) {
                    SignatureModel mSignatureModel = new SignatureModel();
                    JSONObject mobj = arrsigmodel.getJSONObject(i);
                    mSignatureModel.content = mobj.getString("sign");
                    // create_time is converted by DateUtils.convertPHPDate2String into text in
                    // "yyyy-MM-dd HH:mm:ss" form.
                    mSignatureModel.createtime = DateUtils.convertPHPDate2String("yyyy-MM-dd HH:mm:ss", mobj.getString("create_time"));
                    mSignatureModel.id = mobj.getString("id");
                    mSignatureModel.user_id = mobj.getString("user_id");
                    mSignatureModel.loveNumber = mobj.getString("count");
                    lm.add(mSignatureModel);
                }
            }
            // The signature list goes on the result itself, not on the RoleModel, and it is only
            // assigned if every earlier step parsed.
            result.mSignatureModels = lm;

            // Each entry of "medal" becomes a MedalModel whose name comes from "comment" and whose
            // icon comes from "honor_img".
            List<MedalModel> lm1 = new ArrayList<>();
            JSONArray arrmobj = data.getJSONArray("medal");
            if (data != null) {
                for (int i = 0; i < arrmobj.length(); i++) {
                    JSONObject obj1 = arrmobj.getJSONObject(i);
                    MedalModel mMedalModel = new MedalModel();
                    mMedalModel.id = obj1.getString("id");
                    mMedalModel.nameMedal = obj1.getString("comment");
                    mMedalModel.icon_url = obj1.getString("honor_img");
                    lm1.add(mMedalModel);
                }
            }
            model.mMedalModels = lm1;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // These two assignments run after the catch, so the callback always receives a RoleModel,
        // even when no field could be read.
        model.isMe = false;
        result.mRoleModel = model;
    }
}
