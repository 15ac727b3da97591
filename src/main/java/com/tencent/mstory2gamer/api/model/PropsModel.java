/*
 * Public-field record describing one prize item. Every value is kept as a String, including
 * counts, rates and points, so callers must parse numbers themselves.
 */
package com.tencent.mstory2gamer.api.model;

public class PropsModel {

    /** 道具标识 */
    public String identity;
    /** 道具名称*/
    public String prize_name;
    /** 道具类型 */
    public String type;
    /** 卡片最大数量 */
    public String per_day_max;
    /** 卡片概率 */
    public String rate;
    /**  道具资源路径  */
    public String image;

    public String prize_key;

    public String prize_count;

    public String point;

    public String create_time;
    // 是否可以兑换
    public boolean exchange;
}
