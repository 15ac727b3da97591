/*
 * Mutable holder for the sign-in values that the login call sends; each field mirrors one LoginApi
 * field, with headImage and nickName matching headimg and nickname. Only some fields have setters:
 * qq, appid and superkey can only be read through this class.
 */
package com.tencent.mstory2gamer.api.login.data;

import org.json.JSONObject;

/**
 * What QQ sign-in hands to the app's login call: account, tickets and profile.
 */
public class LoginData {
    private String qq;
    private String uin;
    private String skey;
    private String appid;
    private String stwxweb;
    private String superkey;
    /**
     * Kept as a JSON object; LoginApi sends it as its text form.
     */
    private JSONObject ticket;
    private String pskey;
    private String headImage;
    private String nickName;

    public String getQq() {
        return qq;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getSkey() {
        return skey;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public String getAppid() {
        return appid;
    }

    public String getStwxweb() {
        return stwxweb;
    }

    public void setStwxweb(String stwxweb) {
        this.stwxweb = stwxweb;
    }

    public String getSuperkey() {
        return superkey;
    }

    public JSONObject getTicket() {
        return ticket;
    }

    public void setTicket(JSONObject ticket) {
        this.ticket = ticket;
    }

    public String getPskey() {
        return pskey;
    }

    public void setPskey(String pskey) {
        this.pskey = pskey;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
