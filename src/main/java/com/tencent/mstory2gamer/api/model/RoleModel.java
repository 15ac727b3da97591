/*
 * Serializable bag of public fields describing a role or contact. It holds identity, profile,
 * friendship and group-chat state, with nested models for sex, photo, hobbies and medals. Its
 * defaults mark a fresh instance as the user's own role with a game-friend relation.
 */
package com.tencent.mstory2gamer.api.model;

import com.tencent.TIMConversationType;
import com.tencent.TIMFutureFriendType;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.sdk.base.model.PhotoModel;

import java.io.Serializable;
import java.util.List;

/**
 * 角色基本属性
 */
public class RoleModel implements Serializable
{
	/**
	 * 好友类型 1=app好友 2=游戏角色 3=非好友 4=为你推荐 5=群聊
	 * */
	public static final int APP_FRIEND = 1;
	/**
	 * These are the codes type_friend may hold; its default of 2 equals GAME_FRIEND.
	 */
	public static final int GAME_FRIEND = 2;
	public static final int NO_FRIEND = 3;
	public static final int RECOMMEND_FRIEND = 4;
	public static final int GROUP_FRIEND = 5;

	// 腾讯编号
	public String id;
	public String qq;
	public String GameID;
	// 角色在游戏里面id
	public String uin;
	public String Local;
	public String Local_name;
	// uuid 是角色加密编号
	public String encrypt_qq;
	public String wx;
	// 昵称
	public String nickName = "游客";
	// 头像
	public String icon;
	// 眼前所处地点相关的信息
	public String locationAddress;
	// 角色签名
	public String signature = "";
	// 角色地区 id
	public String area;
	// 角色地区名称
	public String area_name;
	// 性别 1=男 2=女
	public String sex;
	// 阵营编号
	public String right;
	// 好友类型，默认2=游戏好友
	public int type_friend = 2;
	// 在这中指明 性别对象，地区对象，头像对象，二进制对象
	public BindingData mBindingData;
	public SexModel mSexModel;
	public List<HobbyModel> mHobbyModels;
	public PhotoModel mPhotoModel;
	public Facemodel mFacemodel;
	// 是否是自己
	public boolean isMe = true;
	// 角色对象与自己是否是好友关系 true是 false不是
	public boolean isFriendShip = true;
	// 是否能聊天
	public boolean gameCanChat = false;

	// 是否共享坐标
	public boolean locationOpenSee = true;
	// 好友验证参数
	public String checkParams;

	public String iFriendSecretUin;
	public String iFriendAreaId;
	public String iFriendRoleId;

	public String voucher;

	public TIMFutureFriendType futureFriendType;
	// 腾讯资料部分
	public String integral;
	public String mobile;
	public String label;
	public String mail;
	public String address;
	public String birthday;
	public String memberGrade;
	public String hobby;
	// 阵营名称
	public String game_name;
	// 星座
	public String zodiac;
	// 勋章列表
	public List<MedalModel> mMedalModels;

	/**
	 * Kept apart from mMedalModels, so it need not equal that list's size.
	 */
	public int total_medel;

	public String relations;

	// 角色最后登陆时间
	public String time_last_online;
	public WXModel wxModel;

	public TIMConversationType type;
	// 群类型 100公会 200 官方
	public RoomType groupType;
	public String groupState;
	public TIMGroupMemberRoleType groupMemberRoleType;
}
