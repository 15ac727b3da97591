/*
 * Selectable complaint option: an int type, its name text and a select flag.
 */
package com.tencent.mstory2gamer.api.model;

public class ComplaintsModel {
    public int type;// 类型
    public String text; // 类型名字
    public boolean select;// 是不是选中了
}
