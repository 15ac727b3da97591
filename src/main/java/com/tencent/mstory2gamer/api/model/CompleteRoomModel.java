/*
 * Holds one completed-room record: time, room id and GUID, level, experience and money gained,
 * room name and items obtained. It is a plain Serializable bean with a getter and setter per
 * field, and numeric values stay as strings.
 */
package com.tencent.mstory2gamer.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * 房间通关详情
 */

public class CompleteRoomModel implements Serializable {


    private String dtEventTime;
    private String iGetExp;
    private String iGetMoney;
    private String iLevel;
    private String iRoomID;
    /**
     * Java serialization writes this list with the object, so it succeeds only if the list and
     * each GameGetItemModel in it are serializable.
     */
    private List<GameGetItemModel> vGetItem;
    /**
     * Kept alongside iRoomID; nothing here relates or checks the two.
     */
    private String vRoomGUID;
    private String vRoomName;

    public String getDtEventTime() {
        return dtEventTime;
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

    public String getiRoomID() {
        return iRoomID;
    }

    public List<GameGetItemModel> getvGetItem() {
        return vGetItem;
    }

    public String getvRoomGUID() {
        return vRoomGUID;
    }

    public String getvRoomName() {
        return vRoomName;
    }

    public void setDtEventTime(String dtEventTime) {
        this.dtEventTime = dtEventTime;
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

    public void setiRoomID(String iRoomID) {
        this.iRoomID = iRoomID;
    }

    public void setvGetItem(List<GameGetItemModel> vGetItem) {
        this.vGetItem = vGetItem;
    }

    public void setvRoomGUID(String vRoomGUID) {
        this.vRoomGUID = vRoomGUID;
    }

    public void setvRoomName(String vRoomName) {
        this.vRoomName = vRoomName;
    }


}
