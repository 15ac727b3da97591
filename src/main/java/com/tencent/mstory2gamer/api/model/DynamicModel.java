/*
 * Bare holder of an image URL, a time and content as public strings.
 */
package com.tencent.mstory2gamer.api.model;

public class DynamicModel {
    public String img_url;  //	图片
    public String time;     //	时间
    public String content;  //	内容
}
