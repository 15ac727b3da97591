/*
 * A static holder shared between screens for one group's id and member list, set together in one
 * call. The getters return the stored references, and the list stays null until the setter runs.
 */
package com.tencent.mstory2gamer.ui.im;

import com.tencent.mstory2gamer.api.model.RoleModel;

import java.util.ArrayList;

public class GroupMembersConstant {
    private static ArrayList<RoleModel> groupMemberInfos = null;
    private static String groupId;

    public static String getGroupId() {
        return groupId;
    }

    public static ArrayList<RoleModel> getGroupMemberInfos() {
        return groupMemberInfos;
    }

    public static void setGroupMemberInfos(String groupIdentify, ArrayList<RoleModel> roleModels) {
        groupId = groupIdentify;
        groupMemberInfos = roleModels;
    }

}
