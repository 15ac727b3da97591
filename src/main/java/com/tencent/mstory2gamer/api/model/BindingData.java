package com.tencent.mstory2gamer.api.model;

import java.io.Serializable;
import java.util.List;

// 绑定完成数据
public class BindingData implements Serializable {
    /**
     * The class is Serializable, so field names are part of its serialized form. All game stats
     * are strings and need parsing before comparing or summing.
     */
    public String id;// 绑定id
    public String role;// 游戏角色名
    public String grade;// 评分
    public String mount;// 角色坐骑
    public String clothes;// 时装
    public String play_time;// 游戏时长
    public String iRoleIsOnline;// 是否在线
    public String combat_trophy;// 战斗奖杯
    public String life_trophy;// 生活奖杯
    public String adventure_trophy;// 历险奖杯
    public String experence;// 社交经验
    public String labour;// 劳动技能
    public String area;// 大区
    public String icon;// icon地址
    public String user_id;
    public String create_time;
    public String occupation;
    public String community_name1;// 社区名称
    public String community_name2;// 社区名称
    public String community_name3;// 社区名称
    public String role_title;// 游戏获得称号
    public String role_badge;// 游戏获得勋章
    public String role_music_mastery;// 游戏音乐家精通技能（奏乐）
    public String role_achive_point;// 游戏成就点
    public String role_atk;// 游戏攻击力
    public String role_fish_mastery;// 游戏钓鱼精通技能（钓鱼）
    public String role_equip_point;// 游戏装备点
    public String role_gender;// 游戏角色性别
    public String role_level;// 游戏等级
    public String role_def;// 游戏防御力
    /**
     * isVip defaults to 0 and hasBinding to false until they are set.
     */
    public int isVip = 0;
    public List<TrophyModel> trophyModels;
    public String role_job;// 游戏角色职业
    /**
     * 是否已经绑定
     */
    public boolean hasBinding;
    public String area_id;
}
