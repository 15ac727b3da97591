/*
 * Carries a comment id and an int up value as plain fields, each with one getter and setter and no
 * other logic.
 */
package com.tencent.mstory2gamer.api.article;

public class PraiseCommentDataResp {

    private String commentid;
    private int up;

    public String getCommentid() {
        return commentid;
    }

    public int getUp() {
        return up;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public void setUp(int up) {
        this.up = up;
    }
}
