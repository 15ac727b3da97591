/*
 * Serializable bean for one online album photo. It holds the URL, creation and audit times, photo
 * id, comment and zan counts and opendId, all as strings. Getters and setters only read and write
 * the fields.
 */
package com.tencent.mstory2gamer.api.model;

import java.io.Serializable;

/**
 * Every field is a String, so callers must parse counts and times before doing any arithmetic or
 * ordering on them.
 */
public class AlbumOnlineModel implements Serializable{
	
	private String url;
	private String dtCreateTime;
	private String dtAuditTime;
	private String iPhotoId;
	private String iCommentCount;
	private String iPhotoZanCount;
	private String opendId;

	public String getDtAuditTime() {
		return dtAuditTime;
	}

	public String getDtCreateTime() {
		return dtCreateTime;
	}

	public String getOpendId() {
		return opendId;
	}

	public String getUrl() {
		return url;
	}

	public String getiCommentCount() {
		return iCommentCount;
	}

	public String getiPhotoId() {
		return iPhotoId;
	}

	public String getiPhotoZanCount() {
		return iPhotoZanCount;
	}

	public void setDtAuditTime(String dtAuditTime) {
		this.dtAuditTime = dtAuditTime;
	}

	public void setDtCreateTime(String dtCreateTime) {
		this.dtCreateTime = dtCreateTime;
	}

	public void setOpendId(String opendId) {
		this.opendId = opendId;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setiCommentCount(String iCommentCount) {
		this.iCommentCount = iCommentCount;
	}

	public void setiPhotoId(String iPhotoId) {
		this.iPhotoId = iPhotoId;
	}

	public void setiPhotoZanCount(String iPhotoZanCount) {
		this.iPhotoZanCount = iPhotoZanCount;
	}

}
