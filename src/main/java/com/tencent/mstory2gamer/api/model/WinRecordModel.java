/*
 * Public-field prize record. model marks it as AWARDS_MODEL or CONVERT_MODEL and defaults to
 * AWARDS_MODEL; all other values, counts and points included, are Strings.
 */
package com.tencent.mstory2gamer.api.model;

/**
 * 获奖记录
 */
public class WinRecordModel {

    public static final int AWARDS_MODEL = 1;

    public static final int CONVERT_MODEL = 2;

    /** 道具名称*/
    public String prize_name;

    /** 奖品图片 */
    public String image;

    /** 获得时间*/
    public String date;

    public String create_time;

    /** 状态 */
    public String status;
    // 最大卡片数量
    public String per_day_max;
    // 概率
    public String rate;
    // 卡片数量
    public String prize_count;
    // 标示id
    public String prize_id;
    // 用户id
    public String user_id;

    public String act_type;

    // 领奖积分
    public String point;

    public String id;

    public String prize_key;
    
    public int model = AWARDS_MODEL;
}
