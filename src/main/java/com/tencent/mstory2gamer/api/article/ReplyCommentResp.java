/*
 * Holds one reply to a comment and a small nested author record. Every method only reads or writes
 * one field, with no validation or conversion. Compared with HotCommentsDataResp's entries, the
 * reply's own id is held in commentid and time is a String, so code that copies data between the
 * two types must convert time and map field names itself.
 */
package com.tencent.mstory2gamer.api.article;

import java.util.List;

public class ReplyCommentResp {

    private String checktype;
    private String commentid;
    private String content;
    private String parent;
    private String rootid;
    /**
     * Stored as text, so any numeric use requires parsing, which fails on non-numeric input.
     */
    private String time;
    private String userid;
    private UserinfoBean userinfo;

    public String getChecktype() {
        return checktype;
    }

    public String getCommentid() {
        return commentid;
    }

    public String getContent() {
        return content;
    }

    public String getParent() {
        return parent;
    }

    public String getRootid() {
        return rootid;
    }

    public String getTime() {
        return time;
    }

    public String getUserid() {
        return userid;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setChecktype(String checktype) {
        this.checktype = checktype;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setRootid(String rootid) {
        this.rootid = rootid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * A smaller author record than HotCommentsDataResp.CommentidBean.UserinfoBean and a distinct
     * class despite the same simple name.
     */
    public static class UserinfoBean {

        private String head;
        private String nick;
        private String region;
        private int usertype;
        /**
         * The element type is a wildcard, so the list's contents are untyped and callers must cast
         * each element.
         */
        private List<?> wbuserinfo;

        public String getHead() {
            return head;
        }

        public String getNick() {
            return nick;
        }

        public String getRegion() {
            return region;
        }

        public int getUsertype() {
            return usertype;
        }

        public List<?> getWbuserinfo() {
            return wbuserinfo;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setUsertype(int usertype) {
            this.usertype = usertype;
        }

        public void setWbuserinfo(List<?> wbuserinfo) {
            this.wbuserinfo = wbuserinfo;
        }
    }
}
