/*
 * Serializable search filter: selected area, sex, zodiac and hobby values beside the option lists
 * they are chosen from.
 */
package com.tencent.mstory2gamer.api.model;

import java.io.Serializable;
import java.util.List;

public class KeyWordsModel implements Serializable {
	public static final String TYPE_ALL = "1";
	public static final String TYPE_NO_ALL = "0";
	public String all = TYPE_ALL;//1-全区 0-仅本区
	/**
	 * These selection strings stay null until a value is chosen.
	 */
	public String area;//种族
	public String sex;//性别
	public String zodiac;//星座
	public String hobby;//爱好
	public List<AreaModel> mAreaModels;//种族
	public List<SexModel> mSexModels;//性别
	public List<ConstellationModel> mConstellationModels;//星座
	public List<HobbyModel> mHobbyModels;//爱好
}
