/*
 * Wraps either a fishing record or a UGC sale record with a type code and a numeric event time
 * parsed by DateUtils.formatParse, so both kinds can sit in one list. Each constructor sets only
 * its own record field and leaves the other null. The type is stored as given.
 */
package com.tencent.mstory2gamer.api.model;

import com.tencent.mstory2gamer.utils.DateUtils;

/**
 * 联合model
 */

public class FishAndUgcModel {

    private FishRecordModel fishRecordModel;
    private UGCSellRecordModel ugcSellRecordModel;
    private int type;
    /**
     * Stays 0 when parsing throws, including when a null record makes getDtEventTime throw, since
     * the catch covers any Exception.
     */
    private long time = 0;

    public FishAndUgcModel(int type,FishRecordModel model){

        this.type=type;
        this.fishRecordModel=model;

        try {
            // Parsed once at construction; a later setFishRecordModel does not update time.
            time= DateUtils.formatParse(fishRecordModel.getDtEventTime(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public FishAndUgcModel(int type,UGCSellRecordModel model){

        this.type=type;
        this.ugcSellRecordModel=model;

        try {
            time= DateUtils.formatParse(ugcSellRecordModel.getDtEventTime(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public FishRecordModel getFishRecordModel() {
        return fishRecordModel;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public UGCSellRecordModel getUgcSellRecordModel() {
        return ugcSellRecordModel;
    }

    public void setFishRecordModel(FishRecordModel fishRecordModel) {
        this.fishRecordModel = fishRecordModel;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUgcSellRecordModel(UGCSellRecordModel ugcSellRecordModel) {
        this.ugcSellRecordModel = ugcSellRecordModel;
    }
}
