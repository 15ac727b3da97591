/*
 * Holds one member's record of a completed room: the run's time, room id, level, duration,
 * experience and money gained, the items obtained, and the member's id, nickname, avatar and job.
 * It is a plain bean with a getter and setter per field and no logic. Every value except the item
 * list is kept as a String, so callers parse numbers themselves.
 */
package com.tencent.mstory2gamer.api.model;

import java.util.List;

/**
 * 房间通关详情
 */

public class CompleteRoomMemberModel {

    /**
     * Event time kept as a string; nothing here parses or checks its format.
     */
    private String dtEventTime;        //	时间
    private String iFieldID;
    private String iGetExp;        //	获得的经验
    private String iGetMoney;        //	获得的金币
    private String iLevel;        //	房间等级
    /**
     * Duration kept as text; this class fixes no unit for it.
     */
    private String iRoomDuration;        //	房间通关时间
    private String iRoomID;        //	房间id
    private String iSecretUin;    //	用户id
    /**
     * The list is stored by reference, so a caller that changes the list it passed in or got back
     * also changes this model's list.
     */
    private List<GameGetItemModel> vGetItem;        //	获得的道具
    private String vHeaderUrl;        //	头像
    private String vJobv;        //	职业
    private String vNickName;        //	昵称
    private String vRoomName;        //	房间名称

    public String getDtEventTime() {
        return dtEventTime;
    }

    public String getiFieldID() {
        return iFieldID;
    }

    public String getiGetExp() {
        return iGetExp;
    }

    public String getiGetMoney() {
        return iGetMoney;
    }

    public String getiLevel() {
        return iLevel;
    }

    public String getiRoomDuration() {
        return iRoomDuration;
    }

    public String getiRoomID() {
        return iRoomID;
    }

    public String getiSecretUin() {
        return iSecretUin;
    }

    public List<GameGetItemModel> getvGetItem() {
        return vGetItem;
    }

    public String getvHeaderUrl() {
        return vHeaderUrl;
    }

    public String getvJobv() {
        return vJobv;
    }

    public String getvNickName() {
        return vNickName;
    }

    public String getvRoomName() {
        return vRoomName;
    }

    /**
     * Setters do no validation and accept null for every field.
     */
    public void setDtEventTime(String dtEventTime) {
        this.dtEventTime = dtEventTime;
    }

    public void setiFieldID(String iFieldID) {
        this.iFieldID = iFieldID;
    }

    public void setiGetExp(String iGetExp) {
        this.iGetExp = iGetExp;
    }

    public void setiGetMoney(String iGetMoney) {
        this.iGetMoney = iGetMoney;
    }

    public void setiLevel(String iLevel) {
        this.iLevel = iLevel;
    }

    public void setiRoomDuration(String iRoomDuration) {
        this.iRoomDuration = iRoomDuration;
    }

    public void setiRoomID(String iRoomID) {
        this.iRoomID = iRoomID;
    }

    public void setiSecretUin(String iSecretUin) {
        this.iSecretUin = iSecretUin;
    }

    public void setvGetItem(List<GameGetItemModel> vGetItem) {
        this.vGetItem = vGetItem;
    }

    public void setvHeaderUrl(String vHeaderUrl) {
        this.vHeaderUrl = vHeaderUrl;
    }

    public void setvJobv(String vJobv) {
        this.vJobv = vJobv;
    }

    public void setvNickName(String vNickName) {
        this.vNickName = vNickName;
    }

    public void setvRoomName(String vRoomName) {
        this.vRoomName = vRoomName;
    }
}
