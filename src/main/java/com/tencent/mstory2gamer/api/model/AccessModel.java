/*
 * Plain bean for one access entry: an id, a qq string, the access head and access qq values, and a
 * creation time held as a long. Each getter returns what its setter last stored, and no value is
 * checked.
 */
package com.tencent.mstory2gamer.api.model;

public class AccessModel {
	
	private String id;
	private String qq;
	private long createTime;
	private String accessHead;
	private String accessQq;

	public String getId() {
		return id;
	}

	public String getQq() {
		return qq;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getAccessHead() {
		return accessHead;
	}

	public String getAccessQq() {
		return accessQq;
	}

	public void setAccessHead(String accessHead) {
		this.accessHead = accessHead;
	}

	public void setAccessQq(String accessQq) {
		this.accessQq = accessQq;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
