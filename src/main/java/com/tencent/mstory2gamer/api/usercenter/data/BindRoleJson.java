/*
 * Holds the values that identify a game role being bound to a QQ account. The getters and setters
 * use the iFriend names but are backed by the plain fields.
 */
package com.tencent.mstory2gamer.api.usercenter.data;

public class BindRoleJson {
    private String checkParams;
    private String qq;
    private String areaId;
    private String roleId;
    private String roleName;

    /**
     * checkParams is not set here and stays null until setCheckParams is called.
     */
    public BindRoleJson(String qq, String areaId, String roleId, String roleName) {
        this.qq = qq;
        this.areaId = areaId;
        this.roleId = roleId;
        this.roleName = roleName;
    }

    public String getCheckParams() {
        return checkParams;
    }

    public String getiFriendAreaId() {
        return areaId;
    }

    public String getiFriendRoleId() {
        return roleId;
    }

    /**
     * Returns the qq field passed to the constructor or set by setiFriendSecretUin.
     */
    public String getiFriendSecretUin() {
        return qq;
    }

    public void setCheckParams(String checkParams) {
        this.checkParams = checkParams;
    }

    public void setiFriendAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setiFriendRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setiFriendSecretUin(String qq) {
        this.qq = qq;
    }
}
