/*
 * Plain holder for one activity entry: the poster's address, sex, nickname, cover and profile
 * URLs, intro text, operation time and message type. All are strings with a getter and setter each
 * and no logic.
 */
package com.tencent.mstory2gamer.api.model;

public class DynamicData {

    private String address;
    private String sex;
    private String sCoverUrl;
    private String sNickName;
    private String sIntro;
    /**
     * Operation time kept as text; nothing here parses it.
     */
    private String dtOptTime;
    private String sUserUrl;
    /**
     * Capitalized field name: its accessors are getMessagetype and setMessagetype, and the setter
     * assigns without this because the parameter name differs in case.
     */
    private String Messagetype;

    public String getAddress() {
        return address;
    }

    public String getDtOptTime() {
        return dtOptTime;
    }

    public String getMessagetype() {
        return Messagetype;
    }

    public String getSex() {
        return sex;
    }

    public String getsCoverUrl() {
        return sCoverUrl;
    }

    public String getsIntro() {
        return sIntro;
    }

    public String getsNickName() {
        return sNickName;
    }

    public String getsUserUrl() {
        return sUserUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDtOptTime(String dtOptTime) {
        this.dtOptTime = dtOptTime;
    }

    public void setMessagetype(String messagetype) {
        Messagetype = messagetype;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setsCoverUrl(String sCoverUrl) {
        this.sCoverUrl = sCoverUrl;
    }

    public void setsIntro(String sIntro) {
        this.sIntro = sIntro;
    }

    public void setsNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public void setsUserUrl(String sUserUrl) {
        this.sUserUrl = sUserUrl;
    }
}
