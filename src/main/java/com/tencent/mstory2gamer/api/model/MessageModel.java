/*
 * Serializable message record holding content, time, title and type as public Strings, all null
 * until assigned.
 */
package com.tencent.mstory2gamer.api.model;

/**
 * 消息实体类
 */
public class MessageModel implements java.io.Serializable {
    public static final String TYPE_FRIEND_APP_ADD = "getmess";
    public String content;//消息描述
    public String time;//消息时间
    public String title;
    public String type;//消息类型 ,通过消息类型判断跳转
}
