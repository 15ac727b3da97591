/*
 * Fetches a user's profile, by QQ number, from the "userinfo" endpoint. buildParams sends only QQ.
 * parseData builds a fresh UserModel from the reply's "Result" object: basic fields from
 * "userinfo", the medal list, the first signature, comma-split hobbies and an optional dressed-up
 * face. Only after all of that succeeds does it copy a subset of fields into the shared
 * UserModel.getInstance() and attach the new model to the result.
 */
package com.tencent.mstory2gamer.api.usercenter;

import com.tencent.mstory2gamer.api.model.Facemodel;
import com.tencent.mstory2gamer.api.model.HobbyModel;
import com.tencent.mstory2gamer.api.model.MedalModel;
import com.tencent.mstory2gamer.api.model.SexModel;
import com.tencent.mstory2gamer.api.model.SignatureModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.usercenter.data.UserInfoResult;
import com.tencent.sdk.base.model.PhotoModel;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.StringUtils;
import com.tencent.sdk.utils.log.VLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 */
public class UserInfoApi extends BaseRequest<UserInfoResult> {

    /**
     * 用户QQ
     */
    public String QQ;

    /**
     * Any missing key or wrong type throws JSONException. Parsing stops there, the result reports
     * the failure and the shared UserModel below is left as it was.
     */
    @Override
    protected void parseData(UserInfoResult result, JSONObject jsonObject) {
        // Parsing fills a separate instance so the shared singleton is only touched once the whole
        // reply has been read.
        UserModel userModel = new UserModel();
        try {
            JSONObject rootObj = jsonObject.getJSONObject("Result");
            int total_medel = rootObj.getInt("total_medel");
            JSONObject userInfoObj = rootObj.getJSONObject("userinfo");

            // Only the exact string "0" means not liked; "1", or any other value, sets hasLike to
            // true.
            if ("0".equals(userInfoObj.getString("is_like"))) {
                userModel.hasLike = false;
            } else {
                userModel.hasLike = true;
            }

            userModel.total_medel = total_medel;
            // qq comes from the request field, not from the reply.
            userModel.qq = QQ;
            userModel.nickName = userInfoObj.getString("nickname");
            userModel.sex = userInfoObj.getString("sex");
            userModel.address = userInfoObj.getString("address");
            userModel.mail = userInfoObj.getString("mail");
            userModel.mobile = userInfoObj.getString("mobile");
            userModel.birthday = userInfoObj.getString("birthday");
            userModel.wx = userInfoObj.getString("wx");
            userModel.hobby = userInfoObj.getString("hobby");
            //头像
            userModel.icon = userInfoObj.getString("headimg");
            // An empty PhotoModel; no photo data is read from the reply here.
            userModel.mPhotoModel = new PhotoModel();
            userModel.right = userInfoObj.getString("right");
            userModel.Local = userInfoObj.getString("Local");
            userModel.Local_name = userInfoObj.getString("Local_name");
            userModel.area = userInfoObj.getString("area");
            userModel.area_name = userInfoObj.getString("area_name");
            userModel.integral = userInfoObj.getString("integral");
            userModel.voucher = userInfoObj.getString("voucher");

            //性别
            SexModel mSexModel = new SexModel();
            mSexModel.sex = StringUtils.sexFormat(userModel.sex);
            userModel.mSexModel = mSexModel;

            //勋章
            List<MedalModel> medal_models = new ArrayList<MedalModel>();
            // Each medal object needs id, comment and honor_img; comment becomes the medal's
            // display name.
            JSONArray medalObjs = rootObj.getJSONArray("medal");
            if (medalObjs != null) {
                for (int i = 0; i < medalObjs.length(); i++) {
                    JSONObject medalObj = medalObjs.getJSONObject(i);
                    MedalModel mMedal = new MedalModel();
                    mMedal.id = medalObj.getString("id");
                    mMedal.nameMedal = medalObj.getString("comment");
                    mMedal.icon_url = medalObj.getString("honor_img");
                    medal_models.add(mMedal);
                }
            }
            userModel.mMedalModels = medal_models;

            //签名
            List<SignatureModel> sig_models = new ArrayList<SignatureModel>();
            JSONArray signatureObjs = rootObj.getJSONArray("signature");
            if (signatureObjs != null) {
                for (int i = 0; i < signatureObjs.length(); i++) {
                    JSONObject signatureObj = signatureObjs.getJSONObject(i);
                    SignatureModel mSig = new SignatureModel();
                    mSig.content = signatureObj.getString("sign");
                    sig_models.add(mSig);
                }
                // Only the first signature is kept as the user's signature. An empty array falls
                // back to a fixed placeholder greeting.
                if (BeanUtils.isNotEmpty(sig_models)) {
                    userModel.signature = sig_models.get(0).content;
                } else {
                    userModel.signature = "今天你的心情好么？";
                }
            }

            //爱好
            List<HobbyModel> hobbyModels = new ArrayList<HobbyModel>();
            // Hobbies arrive as one comma-separated string; for example, "reading,music" yields
            // two HobbyModels named "reading" and "music".
            String[] hobby_array = userModel.hobby.split(",");
            if (BeanUtils.isNotEmpty(hobby_array)) {
                for (int i = 0; i < hobby_array.length; i++) {
                    HobbyModel mHobby = new HobbyModel();
                    mHobby.name = hobby_array[i];
                    hobbyModels.add(mHobby);
                }
                userModel.mHobbyModels = hobbyModels;
            }

            //装扮形象
            Facemodel mFacemodel = new Facemodel();
            // The facelift section is optional; without it the model keeps Facemodel's default
            // field values.
            if (rootObj.has("facelift")) {
                JSONObject facelift_obj = rootObj.getJSONObject("facelift");
                JSONArray face = facelift_obj.getJSONArray("face");
                if (face != null) {
                    // Each entry overwrites the previous one, so only the last face in the array
                    // is kept.
                    if (face.length() > 0) {//非默认脸
                        for (int i = 0; i < face.length(); i++) {
                            VLog.e(TAG, "face not null");
                            JSONObject faceObj = face.getJSONObject(i);//只保存一个表情
                            mFacemodel.face_name = faceObj.getString("icon_name");
                            mFacemodel.face_icon = faceObj.getString("icon_image");
                            mFacemodel.icon_count = faceObj.getString("icon_count");
                            mFacemodel.default_face = false;
                        }
                    } else {//默认脸
                        // An empty face array means the default look, with fixed label, icon
                        // reference and a zero count.
                        mFacemodel.default_face = true;
                        mFacemodel.face_name = "快来打扮我吧";
                        mFacemodel.face_icon = "drawable://2130903106";
                        mFacemodel.icon_count = "0";
                    }
                }
            }
            // Always attached, even when no facelift data was present.
            userModel.mFacemodel = mFacemodel;

        } catch (JSONException e) {
            e.printStackTrace();
            parseError(result, jsonObject);
            return;
        }
        // Only these fields reach the shared model. icon, hasLike, wx, the raw hobby string,
        // mSexModel and mFacemodel stay only on the result's model.
        UserModel.getInstance().nickName = userModel.nickName;
        UserModel.getInstance().sex = userModel.sex;
        UserModel.getInstance().birthday = userModel.birthday;
        UserModel.getInstance().Local_name = userModel.Local_name;
        UserModel.getInstance().Local = userModel.Local;
        UserModel.getInstance().area_name = userModel.area_name;
        UserModel.getInstance().area = userModel.area;
        UserModel.getInstance().address = userModel.address;
        UserModel.getInstance().mail = userModel.mail;
        UserModel.getInstance().mobile = userModel.mobile;
        UserModel.getInstance().mHobbyModels = userModel.mHobbyModels;
        UserModel.getInstance().mMedalModels = userModel.mMedalModels;
        UserModel.getInstance().voucher = userModel.voucher;
        UserModel.getInstance().integral = userModel.integral;
        UserModel.getInstance().signature = userModel.signature;
        UserModel.getInstance().total_medel = userModel.total_medel;
        // The shared model's uin is set to the QQ that was requested.
        UserModel.getInstance().uin = QQ;

        result.mUserModel = userModel;
    }

    @Override
    protected UserInfoResult getResultObj() {
        return new UserInfoResult();
    }

    @Override
    protected void buildParams() {
        // The only parameter; QQ must be set before the request is sent.
        requestParam.put("qq", QQ);
    }

    public UserInfoApi(Object tag, IReturnCallback<UserInfoResult> callback) {
        super(tag, callback);
    }

    @Override
    protected String getUrl() {
        return "userinfo";
    }

}
