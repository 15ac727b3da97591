/*
 * Serializable bean for a linked account: the access token and open id can be read back, while
 * sex, avatar, place, nickname and union id are only set here.
 */
package com.tencent.mstory2gamer.api.model;

import java.io.Serializable;

/**
 * The WeChat account of the user: token, open id and profile.
 */
public class WXModel implements Serializable {
    private String access_token;
    private String openid;
    /**
     * An int that stays 0 when never set.
     */
    private int sex;
    private String headimgurl;
    private String city;
    private String nickname;
    private String province;
    private String unionid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
