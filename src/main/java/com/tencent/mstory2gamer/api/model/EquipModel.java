/*
 * Describes one synthesized piece of equipment and offers removeRepeat, which thins a list so each
 * position keeps its rarest piece. removeRepeat walks the input once. For each piece it asks the
 * private contains helper where a piece of the same position already sits in the result list.
 */
package com.tencent.mstory2gamer.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 合成装备model
 */

public class EquipModel {

    private String isUGC;  //	是否是UGC装备<br/>1:是UGC装备 0：非UGC<br/>
    private String iEquipGetTime;  //	装备获得的时间
    private String iEquipId;  //	装备的id
    private String iEquipLevel;  //	装备的等级
    /**
     * Position and rarity are ints because removeRepeat groups by the first and compares the
     * second numerically.
     */
    private int iEquipPosition;  //	装备的位置id
    private int iEquipRare;  //	装备的稀有度
    private String iEquipType;  //	装备的其他type
    private String vEquipName;  //	装备的名字
    private String vEquipPositionName;  //	装备的位置名字
    private String vEquipRareName;  //	装备的稀有度名字

    /**
     * 查找指定位置的装备下标，没有则返回-1
     */
    private static int contains(List<EquipModel> list, int position) {

        // Linear scan, so removeRepeat does work proportional to input size times the number of
        // distinct positions.
        for (int i = 0; i < list.size(); i++) {

            if (list.get(i).getiEquipPosition() == position) {
                return i;
            }
        }

        return -1;

    }

    /**
     * 每个位置只保留稀有度最高的装备
     */
    public static List<EquipModel> removeRepeat(List<EquipModel> listData) {

        // A new list is built; the input list is only read, never modified.
        List<EquipModel> equipList = new ArrayList<>();

        for (int i = 0; i < listData.size(); i++) {

            EquipModel equipModel = listData.get(i);

            int index = EquipModel.contains(equipList, equipModel.getiEquipPosition());

            // Only a strictly greater rarity replaces the kept piece; with equal rarity the piece
            // seen first stays.
            if (index >= 0) {
                if (equipList.get(index).getiEquipRare() < equipModel.getiEquipRare()) {

                    // Removing and re-adding moves that position to the end. For example, input
                    // [pos 1 rare 2, pos 2 rare 1, pos 1 rare 3] gives [pos 2 rare 1, pos 1 rare
                    // 3], so output order follows first appearance except for replaced positions.
                    equipList.remove(index);
                    equipList.add(equipModel);
                }
            } else {

                equipList.add(equipModel);
            }
        }

        return equipList;
    }

    public String getIsUGC() {
        return isUGC;
    }

    public String getiEquipGetTime() {
        return iEquipGetTime;
    }

    public String getiEquipId() {
        return iEquipId;
    }

    public String getiEquipLevel() {
        return iEquipLevel;
    }

    public int getiEquipPosition() {
        return iEquipPosition;
    }

    public int getiEquipRare() {
        return iEquipRare;
    }

    public String getiEquipType() {
        return iEquipType;
    }

    public String getvEquipName() {
        return vEquipName;
    }

    public String getvEquipPositionName() {
        return vEquipPositionName;
    }

    public String getvEquipRareName() {
        return vEquipRareName;
    }

    public void setIsUGC(String isUGC) {
        this.isUGC = isUGC;
    }

    public void setiEquipGetTime(String iEquipGetTime) {
        this.iEquipGetTime = iEquipGetTime;
    }

    public void setiEquipId(String iEquipId) {
        this.iEquipId = iEquipId;
    }

    public void setiEquipLevel(String iEquipLevel) {
        this.iEquipLevel = iEquipLevel;
    }

    public void setiEquipPosition(int iEquipPosition) {
        this.iEquipPosition = iEquipPosition;
    }

    public void setiEquipRare(int iEquipRare) {
        this.iEquipRare = iEquipRare;
    }

    public void setiEquipType(String iEquipType) {
        this.iEquipType = iEquipType;
    }

    public void setvEquipName(String vEquipName) {
        this.vEquipName = vEquipName;
    }

    public void setvEquipPositionName(String vEquipPositionName) {
        this.vEquipPositionName = vEquipPositionName;
    }

    public void setvEquipRareName(String vEquipRareName) {
        this.vEquipRareName = vEquipRareName;
    }
}
