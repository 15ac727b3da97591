/*
 * Maps experience to one of four tier labels; for example, 5400 falls in 5400 to 10799 and returns
 * "高级".
 */
package com.tencent.mstory2gamer.api.model;

/**
 * 音乐技能
 */
public class MusicModel {


	public static String getMusicStr(int exp) {
		String str = "";
		if (exp <= 1799) {
			str = "初级";
		} else if (exp >= 1800 && exp <= 5399) {
			str = "中级";
		} else if (exp >= 5400 && exp <= 10799) {
			str = "高级";
		} else if (exp >= 10800) {
			str = "专家";
		}
		return str;
	}
}
