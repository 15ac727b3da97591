/*
 * Plain data holder for one fishing-contest record: catch time, item amount, enchant, grade, type,
 * level, and the player's avatar, item name, job and nickname. Each field is stored with a
 * matching getter and setter, and there is no logic or validation.
 */
package com.tencent.mstory2gamer.api.model;

/**
 * 钓鱼大赛记录实体类
 */
public class FishRecordModel {
    /**
     * Every field is a String, including the numeric-looking ones, and stays null until its setter
     * is called.
     */
    private String dtEventTime;//钓取时间
    private String iItemAmount;//鱼重
    private String iItemEnchant;//强化等级
    /**
     * Grade has no note of its own; like the other item fields it is kept as raw text.
     */
    private String iItemGrade;
    private String iItemType;//鱼类型
    private String iLevel;//装备适用等级
    private String vHeaderUrl;//头像
    private String vItemName;//物品名
    private String vJob;//职业
    private String vNickName;//玩家名

    /**
     * Getters return the stored reference as is, so numeric values such as weight need parsing
     * before comparison, since "10" sorts before "9" as text.
     */
    public String getDtEventTime() {
        return dtEventTime;
    }

    public String getiItemAmount() {
        return iItemAmount;
    }

    public String getiItemEnchant() {
        return iItemEnchant;
    }

    public String getiItemGrade() {
        return iItemGrade;
    }

    public String getiItemType() {
        return iItemType;
    }

    public String getiLevel() {
        return iLevel;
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

    public String getvNickName() {
        return vNickName;
    }

    public void setDtEventTime(String dtEventTime) {
        this.dtEventTime = dtEventTime;
    }

    public void setiItemAmount(String iItemAmount) {
        this.iItemAmount = iItemAmount;
    }

    public void setiItemEnchant(String iItemEnchant) {
        this.iItemEnchant = iItemEnchant;
    }

    public void setiItemGrade(String iItemGrade) {
        this.iItemGrade = iItemGrade;
    }

    public void setiItemType(String iItemType) {
        this.iItemType = iItemType;
    }

    public void setiLevel(String iLevel) {
        this.iLevel = iLevel;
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

    public void setvNickName(String vNickName) {
        this.vNickName = vNickName;
    }
}
