/*
 * Result object that extends CommonResult with the game data fetched for one user. It holds
 * binding data, room and room-member lists, fish and UGC sale records, equipment, package info and
 * skill data. Callers fill it through the setters and read it through the getters. The one
 * exception is mBindingData, which is a public field with no accessors. No field is set by
 * default, so every getter returns null until its setter has been called.
 */
package com.tencent.mstory2gamer.api.usercenter.data;

import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.CompleteRoomMemberModel;
import com.tencent.mstory2gamer.api.model.CompleteRoomModel;
import com.tencent.mstory2gamer.api.model.EquipModel;
import com.tencent.mstory2gamer.api.model.FishRecordModel;
import com.tencent.mstory2gamer.api.model.GameSkillModel;
import com.tencent.mstory2gamer.api.model.PackageInfoModel;
import com.tencent.mstory2gamer.api.model.UGCSellRecordModel;
import com.tencent.sdk.base.model.CommonResult;

import java.util.List;

public class GameInfoResult extends CommonResult {

    /**
     * Read and written directly, unlike the private fields below, which are only reached through
     * their accessors.
     */
    public BindingData mBindingData;
    /**
     * The lists are stored as given, so a caller that keeps the list it passed to a setter shares
     * it with this object.
     */
    private List<CompleteRoomModel> completeRoomModels;
    private List<CompleteRoomMemberModel> completeRoomMemberModels;
    private List<FishRecordModel> fishRecordModels;
    private List<UGCSellRecordModel> ugcSellRecordModels;
    private List<EquipModel> equipModelList;
    /**
     * Single objects rather than lists; null until set.
     */
    private PackageInfoModel packageInfoModel;
    private GameSkillModel gameSkillModel;

    public List<CompleteRoomModel> getCompleteRoomModels() {
        return completeRoomModels;
    }

    public void setCompleteRoomModels(List<CompleteRoomModel> completeRoomModels) {
        this.completeRoomModels = completeRoomModels;
    }

    public List<CompleteRoomMemberModel> getCompleteRoomMemberModels() {
        return completeRoomMemberModels;
    }

    public void setCompleteRoomMemberModels(List<CompleteRoomMemberModel> completeRoomMemberModels) {
        this.completeRoomMemberModels = completeRoomMemberModels;
    }


    public List<FishRecordModel> getFishRecordModels() {
        return fishRecordModels;
    }

    public void setFishRecordModels(List<FishRecordModel> fishRecordModels) {
        this.fishRecordModels = fishRecordModels;
    }

    public List<UGCSellRecordModel> getUgcSellRecordModels() {
        return ugcSellRecordModels;
    }

    public void setUgcSellRecordModels(List<UGCSellRecordModel> ugcSellRecordModels) {
        this.ugcSellRecordModels = ugcSellRecordModels;
    }

    public List<EquipModel> getEquipModelList() {
        return equipModelList;
    }

    public void setEquipModelList(List<EquipModel> equipModelList) {
        this.equipModelList = equipModelList;
    }

    public PackageInfoModel getPackageInfoModel() {
        return packageInfoModel;
    }

    public void setPackageInfoModel(PackageInfoModel packageInfoModel) {
        this.packageInfoModel = packageInfoModel;
    }

    public GameSkillModel getGameSkillModel() {
        return gameSkillModel;
    }

    public void setGameSkillModel(GameSkillModel gameSkillModel) {
        this.gameSkillModel = gameSkillModel;
    }
}
