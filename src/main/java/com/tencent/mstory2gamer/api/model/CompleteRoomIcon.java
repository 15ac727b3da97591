/*
 * Maps completed-room names to drawable icons: each constant pairs an icon resource with a display
 * label, and getItem picks a constant by testing a given name against the labels one by one.
 * Callers read the chosen constant's image and label through getRes and getName. They must handle
 * a null result when no label matches.
 */
package com.tencent.mstory2gamer.api.model;

import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.utils.StringUtils;

/**
 * 完成房间的图标model
 */

public enum CompleteRoomIcon {


    /**
     * Each label here is repeated as a literal in getItem, so a new constant is never found by
     * name unless a matching branch is also added there.
     */
    Room_A(R.drawable.ic_room_bmsd, "不灭神殿")
    ,Room_B(R.drawable.ic_room_cljzs,"超链接之树")
    ,Room_C(R.drawable.ic_room_emzs,"恶魔之树")
    ,Room_D(R.drawable.ic_room_fwsd,"符文圣殿")
    ,Room_E(R.drawable.ic_room_hahl,"黑暗洪流")
    ,Room_F(R.drawable.ic_room_hyls,"黑炎龙兽")
    ,Room_G(R.drawable.ic_room_lblsk,"路贝里斯克")
    ,Room_J(R.drawable.ic_room_mgjht,"迷宫集会堂")
    ,Room_H(R.drawable.ic_room_yzjt,"影子军团")
    ,Room_I(R.drawable.ic_room_ygcz,"月光船长")
    ,Room_K(R.drawable.ic_room_wjc,"玩具城钟楼")

    ,Room_M(R.drawable.ic_room_sldgs,"神女的歌声")
    ,Room_N(R.drawable.ic_room_dhdshs,"大海的守护神")
    ,Room_L(R.drawable.ic_room_fxsm,"风雪山脉")
    ,Room_O(R.drawable.ic_room_ylhz,"怨念豪宅")

    ,Room_P(R.drawable.ic_room_mdlkcq,"马德拉坎城墙")
    ,Room_Q(R.drawable.ic_room_qrmdlk,"潜入马德拉坎")
    ,Room_R(R.drawable.ic_room_bssd,"冰霜神殿")

    ,Room_S(R.drawable.ic_room_pkb,"品客缤")
    ,Room_T(R.drawable.ic_room_mdlkjt,"马德拉坎尖塔")

    ;

    /**
     * Drawable resource id of the icon, fixed at construction.
     */
    private int res;
    /**
     * Display label; getItem compares against its own copies of these strings, not against this
     * field.
     */
    private String name;

    CompleteRoomIcon(int res, String name) {
        this.res = res;
        this.name = name;
    }

    /**
     * Tests the name against the twenty labels in the order of the branches below and returns the
     * first constant whose label StringUtils.contains reports inside it. A name holding two labels
     * therefore gets the earlier one: a name holding both 冰霜神殿 and 品客缤 resolves to Room_R.
     */
    public static CompleteRoomIcon getItem(String name) {

        // Stays null when no branch matches, and that null is what callers get back.
        CompleteRoomIcon completeRoomIcon = null;

        if (StringUtils.contains(name, "不灭神殿")) {
            completeRoomIcon = CompleteRoomIcon.Room_A;
        } else if (StringUtils.contains(name, "超链接之树")) {
            completeRoomIcon = CompleteRoomIcon.Room_B;
        } else if (StringUtils.contains(name, "恶魔之树")) {
            completeRoomIcon = CompleteRoomIcon.Room_C;
        } else if (StringUtils.contains(name, "符文圣殿")) {
            completeRoomIcon = CompleteRoomIcon.Room_D;
        } else if (StringUtils.contains(name, "黑暗洪流")) {
            completeRoomIcon = CompleteRoomIcon.Room_E;
        } else if (StringUtils.contains(name, "黑炎龙兽")) {
            completeRoomIcon = CompleteRoomIcon.Room_F;
        } else if (StringUtils.contains(name, "路贝里斯克")) {
            completeRoomIcon = CompleteRoomIcon.Room_G;
        } else if (StringUtils.contains(name, "迷宫集会堂")) {
            completeRoomIcon = CompleteRoomIcon.Room_J;
        } else if (StringUtils.contains(name, "影子军团")) {
            completeRoomIcon = CompleteRoomIcon.Room_H;
        } else if (StringUtils.contains(name, "月光船长")) {
            completeRoomIcon = CompleteRoomIcon.Room_I;
        } else if (StringUtils.contains(name, "玩具城钟楼")) {
            completeRoomIcon = CompleteRoomIcon.Room_K;
        } else if (StringUtils.contains(name, "神女的歌声")) {
            completeRoomIcon = CompleteRoomIcon.Room_M;
        } else if (StringUtils.contains(name, "大海的守护神")) {
            completeRoomIcon = CompleteRoomIcon.Room_N;
        } else if (StringUtils.contains(name, "风雪山脉")) {
            completeRoomIcon = CompleteRoomIcon.Room_L;
        } else if (StringUtils.contains(name, "怨念豪宅")) {
            completeRoomIcon = CompleteRoomIcon.Room_O;
        } else if (StringUtils.contains(name, "马德拉坎城墙")) {
            completeRoomIcon = CompleteRoomIcon.Room_P;
        } else if (StringUtils.contains(name, "潜入马德拉坎")) {
            completeRoomIcon = CompleteRoomIcon.Room_Q;
        } else if (StringUtils.contains(name, "冰霜神殿")) {
            completeRoomIcon = CompleteRoomIcon.Room_R;
        } else if (StringUtils.contains(name, "品客缤")) {
            completeRoomIcon = CompleteRoomIcon.Room_S;
        } else if (StringUtils.contains(name, "马德拉坎尖塔")) {
            completeRoomIcon = CompleteRoomIcon.Room_T;
        }

        return completeRoomIcon;
    }

    public String getName() {
        return name;
    }

    public int getRes() {
        return res;
    }
}
