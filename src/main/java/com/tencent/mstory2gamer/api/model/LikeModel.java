/*
 * Serializable like record: direction of the like, its method, the liker's role and the time.
 */
package com.tencent.mstory2gamer.api.model;

import java.io.Serializable;

/**
 * 赞
 */
public class LikeModel implements Serializable {
	public static final int TYPE_TO_ME = 1;
	public static final int TYPE_FOR_ME = 2;//点赞我的
	public static final int LIKE_TYPE_SIGNATURE = 1;//个性签名点赞
	public static final int LIKE_TYPE_CLOTH = 2;//时装点赞
	public static final int LIKE_TYPE_ALL = 3;//全部
	/**
	 * TYPE_TO_ME and LIKE_TYPE_SIGNATURE both equal 1 but belong to different fields.
	 */
	public int type = TYPE_TO_ME;
	public int like_type = LIKE_TYPE_SIGNATURE;//点赞方式
	public RoleModel mRoleModel;//角色信息
	public String time;//点赞时间
}
