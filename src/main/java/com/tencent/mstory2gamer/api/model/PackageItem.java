/*
 * Serializable holder for one inventory item: id, count, grade, rarity, type, names, position,
 * time obtained, a UGC flag and an int mount, with plain accessors.
 */
package com.tencent.mstory2gamer.api.model;

import java.io.Serializable;

public class PackageItem implements Serializable{
	/**
	 * mount is the only field with a non-null default, starting at 1 rather than 0; all String
	 * fields start null.
	 */
	private int mount = 1;
	private String isUGC;//是否是UGC道具 0-不是 1,-是

	/**
	 * Though annotated Integer, these values are Strings, so parse them before doing arithmetic,
	 * since "12" sorts before "9" when compared as text.
	 */
	private String iItemGetTime; // Integer 道具获得时间
	private String iItemGrade; // Integer 道具转数
	private String iItemId; // Integer 道具ID
	private String iItemNum; // Integer 拥有道具个数
	private String iItemRare; // Integer 道具稀有度
	private String iItemType; // Integer 道具类型
	private String vItemName; // String 道具名
	private String vItemPositionName; // String 道具位置
	private String vItemRareName; // String 道具稀有名
	
	public String getIsUGC() {
		return isUGC;
	}
	public int getMount() {
		return mount;
	}
	public String getiItemGetTime() {
		return iItemGetTime;
	}
	public String getiItemGrade() {
		return iItemGrade;
	}
	public String getiItemId() {
		return iItemId;
	}
	public String getiItemNum() {
		return iItemNum;
	}
	public String getiItemRare() {
		return iItemRare;
	}
	public String getiItemType() {
		return iItemType;
	}
	public String getvItemName() {
		return vItemName;
	}
	public String getvItemPositionName() {
		return vItemPositionName;
	}
	public String getvItemRareName() {
		return vItemRareName;
	}
	/**
	 * setIsUGC stores any text; only the two values in the field note are described, and nothing
	 * here rejects other values.
	 */
	public void setIsUGC(String isUGC) {
		this.isUGC = isUGC;
	}
	public void setMount(int mount) {
		this.mount = mount;
	}
	public void setiItemGetTime(String iItemGetTime) {
		this.iItemGetTime = iItemGetTime;
	}
	public void setiItemGrade(String iItemGrade) {
		this.iItemGrade = iItemGrade;
	}
	public void setiItemId(String iItemId) {
		this.iItemId = iItemId;
	}
	public void setiItemNum(String iItemNum) {
		this.iItemNum = iItemNum;
	}
	public void setiItemRare(String iItemRare) {
		this.iItemRare = iItemRare;
	}
	public void setiItemType(String iItemType) {
		this.iItemType = iItemType;
	}
	public void setvItemName(String vItemName) {
		this.vItemName = vItemName;
	}
	public void setvItemPositionName(String vItemPositionName) {
		this.vItemPositionName = vItemPositionName;
	}
	public void setvItemRareName(String vItemRareName) {
		this.vItemRareName = vItemRareName;
	}
	
}
