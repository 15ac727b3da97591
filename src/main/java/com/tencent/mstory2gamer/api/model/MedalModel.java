/*
 * Serializable medal record with description, icon URL, id, photo, name and a boolean status flag
 * defaulting to false.
 */
package com.tencent.mstory2gamer.api.model;

import com.tencent.sdk.base.model.PhotoModel;

import java.io.Serializable;

/**
 * 角色勋章实体类
 */
public class MedalModel implements Serializable{
	public String descMedal;
	public String icon_url;
	public String id;
	public PhotoModel mPhotoModel;
	public String nameMedal;
	public boolean status;
}
