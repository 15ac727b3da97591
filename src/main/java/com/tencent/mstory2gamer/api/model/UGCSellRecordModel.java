/*
 * Private-field record of one item sale, with getter and setter pairs that keep the field
 * prefixes, as in getiLevel and getvNickName. Every value is a String, cost and level included,
 * and the buyer appears only as an encrypted uin.
 */
package com.tencent.mstory2gamer.api.model;

/**
 * UGC 经销商出售记录
 */
public class UGCSellRecordModel {

    // 时间
    private String dtEventTime;
    // 角色等级
    private String iLevel;
    // 价格
    private String iMeratCost;
    // 加密的买家qq号
    private String iSecretBuyerUin;
    // 角色头像Url
    private String vHeaderUrl;
    // 道具名称
    private String vItemName;
    // 角色职业
    private String vJob;
    // 交易编号
    private String vMarketSN;
    // 角色名字
    private String vNickName;

    public String getDtEventTime() {
        return dtEventTime;
    }

    /**
     * Accessor names repeat the field name verbatim after get or set, so renaming a field means
     * renaming both of its accessors by hand.
     */
    public String getiLevel() {
        return iLevel;
    }

    /**
     * Cost is text. Parse it before any arithmetic or sorting by price, because string order puts
     * "100" before "20".
     */
    public String getiMeratCost() {
        return iMeratCost;
    }

    /**
     * The value is returned as stored, still encrypted; nothing here decrypts it.
     */
    public String getiSecretBuyerUin() {
        return iSecretBuyerUin;
    }

    public String getvHeaderUrl() {
        return vHeaderUrl;
    }

    public String getvItemName() {
        return vItemName;
    }

    public String getvJob() {
        return vJob;
    }

    public String getvMarketSN() {
        return vMarketSN;
    }

    public String getvNickName() {
        return vNickName;
    }

    public void setDtEventTime(String dtEventTime) {
        this.dtEventTime = dtEventTime;
    }

    public void setiLevel(String iLevel) {
        this.iLevel = iLevel;
    }

    public void setiMeratCost(String iMeratCost) {
        this.iMeratCost = iMeratCost;
    }

    public void setiSecretBuyerUin(String iSecretBuyerUin) {
        this.iSecretBuyerUin = iSecretBuyerUin;
    }

    public void setvHeaderUrl(String vHeaderUrl) {
        this.vHeaderUrl = vHeaderUrl;
    }

    public void setvItemName(String vItemName) {
        this.vItemName = vItemName;
    }

    public void setvJob(String vJob) {
        this.vJob = vJob;
    }

    public void setvMarketSN(String vMarketSN) {
        this.vMarketSN = vMarketSN;
    }

    public void setvNickName(String vNickName) {
        this.vNickName = vNickName;
    }

}
