/*
 * Serializable record for one guild member: role name, uin, grade id and grade name, all Strings
 * with plain getters and setters.
 */
package com.tencent.mstory2gamer.api.model;

import java.io.Serializable;

/**
 * 公会成员
 */
public class GuildMemberModel implements Serializable{
    private String roleName;//角色名
    private String uin;//uin
    private String memberGradeName;//成员等级名字
    /**
     * GuildModel.setMemberModels compares this against "0" to pick the owner; the grade name is
     * display text and plays no part in that choice.
     */
    private String memberGrade;//成员等级id

    public String getMemberGrade() {
        return memberGrade;
    }

    public String getMemberGradeName() {
        return memberGradeName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getUin() {
        return uin;
    }

    public void setMemberGrade(String memberGrade) {
        this.memberGrade = memberGrade;
    }

    public void setMemberGradeName(String memberGradeName) {
        this.memberGradeName = memberGradeName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }
}
