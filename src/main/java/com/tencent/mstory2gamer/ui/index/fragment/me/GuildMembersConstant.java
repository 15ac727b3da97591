/*
 * Static holder that hands the guild member list to GuildMemberListActivity. It stays null until
 * set, and that screen closes when it is null.
 */
package com.tencent.mstory2gamer.ui.index.fragment.me;

import com.tencent.mstory2gamer.api.model.GuildMemberModel;

import java.util.List;

public class GuildMembersConstant {

    private static List<GuildMemberModel> memberModels;

    public static List<GuildMemberModel> getMemberModels() {
        return memberModels;
    }

    public static void setMemberModels(List<GuildMemberModel> memberModels) {
        GuildMembersConstant.memberModels = memberModels;
    }
}
