/*
 * Plain record of one signature entry, with every field a String.
 */
package com.tencent.mstory2gamer.api.model;

/**
 * 签名接口的dm对象
 */
public class SignatureModel {

	public String id;

	public String user_id;

	public String content;

	public String createtime;

	public String loveNumber;

}
