/*
 * Holds the login token and uid, persisted in the default preferences under the TOKEN and UID
 * keys. The setters write through to SDKConfig and the getters reread the stored value on each
 * call, so preferences win over the in-memory fields.
 */
package com.tencent.sdk.base.model;

import com.tencent.sdk.base.config.SDKConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ACCESSTOKEN{

    private static ACCESSTOKEN instance = null;
    private String token = "";
    private String uid = "";

    public ACCESSTOKEN() {
        this.token = SDKConfig.getString(SDKConfig.SystemConstants.TOKEN);
        this.uid   = SDKConfig.getString(SDKConfig.SystemConstants.UID);
    }
    /**
     * Creates the shared instance lazily on first call; the constructor loads both values from
     * preferences.
     */
    public static ACCESSTOKEN getInstance() {
        if (instance == null) {
            instance = new ACCESSTOKEN();
        }
        return instance;
    }

    /**
     * Updates only the fields, not preferences, so the next getToken or getUid replaces these
     * values with the stored ones; optString yields an empty string for a missing key.
     */
    public void fromJson(JSONObject jsonObject) throws JSONException {

        if (jsonObject != null) {
            uid = jsonObject.optString("uid");
            token = jsonObject.optString("token");
        }
    }

    public String getToken() {
        this.token = SDKConfig.getString(SDKConfig.SystemConstants.TOKEN);
        return this.token;
    }

    public String getUid() {
        this.uid = SDKConfig.getString(SDKConfig.SystemConstants.UID);
        return this.uid;
    }

    /**
     * A null token reaches setValue as null and removes the stored key.
     */
    public void setToken(String token) {

        this.token = token;
        SDKConfig.setSPValue(SDKConfig.SystemConstants.TOKEN,this.token);
    }

    public void setUid(String uid) {
        this.uid = uid;
        SDKConfig.setSPValue(SDKConfig.SystemConstants.UID,this.uid);
    }

    /**
     * Rereads preferences through the getters, so a logout that cleared them sends no old token.
     */
    public JSONObject toJson() throws JSONException {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", getUid());
        jsonObject.put("token", getToken());
        return jsonObject;
    }
}
