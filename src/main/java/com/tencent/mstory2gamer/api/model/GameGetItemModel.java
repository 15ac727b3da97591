/*
 * Serializable holder for an item that was picked up, with its amount, item ID and item type.
 */
package com.tencent.mstory2gamer.api.model;

import java.io.Serializable;

/**
 * desc:捡到的道具
 */
public class GameGetItemModel implements Serializable{
	/**
	 * Though the notes say Integer, all three values are Strings and stay null until set.
	 */
	private String iItemAmount;//Integer 奖励的数量
	private String iItemId;//Integer 道具表主键ID
	private String iItemType;//Integer 商品的类型
	public String getiItemAmount() {
		return iItemAmount;
	}
	public String getiItemId() {
		return iItemId;
	}
	public String getiItemType() {
		return iItemType;
	}
	public void setiItemAmount(String iItemAmount) {
		this.iItemAmount = iItemAmount;
	}
	public void setiItemId(String iItemId) {
		this.iItemId = iItemId;
	}
	public void setiItemType(String iItemType) {
		this.iItemType = iItemType;
	}
	
}
