/*
 * Serializable record for one photo comment: text, creation time, commenter's avatar URL, comment
 * id, role name, role QQ and uin. All are Strings with plain getters and setters and no derived
 * values.
 */
package com.tencent.mstory2gamer.api.model;

import java.io.Serializable;

public class PhotoComment implements Serializable{
	private String comment;//评论内容
	private String dtCreateTime;//评论时间
	private String headerUrl;//头像地址
	private String iCommentId;//评论id
	private String roleName;//角色名
	/**
	 * roleQQ and uin are kept separately and nothing here ties one to the other, so both must be
	 * set.
	 */
	private String roleQQ;//角色QQ
	private String uin;//uin
	
	public String getComment() {
		return comment;
	}
	public String getDtCreateTime() {
		return dtCreateTime;
	}
	public String getHeaderUrl() {
		return headerUrl;
	}
	public String getRoleName() {
		return roleName;
	}
	public String getRoleQQ() {
		return roleQQ;
	}
	public String getUin() {
		return uin;
	}
	public String getiCommentId() {
		return iCommentId;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setDtCreateTime(String dtCreateTime) {
		this.dtCreateTime = dtCreateTime;
	}
	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public void setRoleQQ(String roleQQ) {
		this.roleQQ = roleQQ;
	}
	public void setUin(String uin) {
		this.uin = uin;
	}
	public void setiCommentId(String iCommentId) {
		this.iCommentId = iCommentId;
	}
}
