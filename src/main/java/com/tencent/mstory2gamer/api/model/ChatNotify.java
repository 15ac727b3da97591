/*
 * Simple bean holding a content string and a des string. They are set through the two-argument
 * constructor or the setters, and the no-argument constructor leaves both null.
 */
package com.tencent.mstory2gamer.api.model;

public class ChatNotify {
    private String content;
    private String des;

    public ChatNotify() {
    }

    public ChatNotify(String content, String des) {
        this.content = content;
        this.des = des;
    }

    public String getContent() {
        return content;
    }

    public String getDes() {
        return des;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
