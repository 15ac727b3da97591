/*
 * Chat entry holding an icon, content and a type that defaults to TEXT_LEFT.
 */
package com.tencent.mstory2gamer.api.model;

public class ChatModel {
    public static final int TEXT_LEFT = 0;
    public static final int TEXT_RIGHT = 1;
    public int type = TEXT_LEFT;
    public String icon;
    public String content;

}
