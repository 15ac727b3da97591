/*
 * Result type for a guild query, extending CommonResult with the guild's name, id, level, member
 * count, member list and a has-guild flag. Setting the member list also derives the owner's uin
 * and owner record from it. As a result, owner and ownerModel normally follow from setMemberModels
 * rather than being set alone.
 */
package com.tencent.mstory2gamer.api.model;

import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.model.CommonResult;

import java.util.List;

/**
 * 公会信息
 */
public class GuildModel extends CommonResult {
    private String guildName;//组会名字
    private String guildId;//组会Id
    private String owner;//owner uin
    private String level;//等级
    private String memberAmount;//人数
    private List<GuildMemberModel> memberModels;//成员
    private GuildMemberModel ownerModel;//owner
    /**
     * Defaults to false, so a result that never sets it reads as having no guild.
     */
    private boolean iHasGuild;//是否有公会

    public boolean isiHasGuild() {
        return iHasGuild;
    }

    public String getGuildId() {
        return guildId;
    }

    public String getGuildName() {
        return guildName;
    }

    public String getLevel() {
        return level;
    }

    public String getMemberAmount() {
        return memberAmount;
    }

    public List<GuildMemberModel> getMemberModels() {
        return memberModels;
    }

    public String getOwner() {
        return owner;
    }

    public GuildMemberModel getOwnerModel() {
        return ownerModel;
    }

    public void setGuildId(String guildId) {
        this.guildId = guildId;
    }

    public void setiHasGuild(boolean iHasGuild) {
        this.iHasGuild = iHasGuild;
    }

    public void setGuildName(String guildName) {
        this.guildName = guildName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMemberAmount(String memberAmount) {
        this.memberAmount = memberAmount;
    }

    // 等级为 "0" 的第一个成员即会长
    public void setMemberModels(List<GuildMemberModel> memberModels) {
        this.memberModels = memberModels;
        // A null list leaves owner and ownerModel as they were, and so does a list with no grade
        // "0" member, so values from an earlier list stay in place.
        if (null != memberModels) {
            for (GuildMemberModel guildMemberModel : this.memberModels) {
                if(StringUtils.equals(guildMemberModel.getMemberGrade(),"0")){
                    setOwner(guildMemberModel.getUin());
                    setOwnerModel(guildMemberModel);
                    // Stops at the first match, so with two grade "0" members the earlier one in
                    // list order becomes owner.
                    break;
                }
            }
        }
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setOwnerModel(GuildMemberModel ownerModel) {
        this.ownerModel = ownerModel;
    }
}
