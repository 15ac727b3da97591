/*
 * Holds one comment record as plain fields with matching getters and setters, plus a nested
 * UserinfoBean reached through userinfo. All top-level fields other than userinfo are Strings,
 * including time and the id fields, so any numeric use needs parsing by the caller. The accessors
 * keep no state beyond the fields, and toString prints every field in declaration order.
 */
package com.tencent.mstory2gamer.api.article;

import java.util.List;

public class CommentArticleDataResp {

    private String parent;
    private String commentid;
    /**
     * time is text here, unlike the int time in CommentsDataResp.CommentidBean, so moving a value
     * between the two types needs a conversion.
     */
    private String time;
    private String content;
    private String checktype;
    private String userid;
    private String custom;
    private String rootid;
    /**
     * Points to this file's own UserinfoBean, not to the type of the same simple name inside
     * CommentsDataResp.CommentidBean.
     */
    private UserinfoBean userinfo;
    private String thirdid;

    public String getChecktype() {
        return checktype;
    }

    public String getCommentid() {
        return commentid;
    }

    public String getContent() {
        return content;
    }

    public String getCustom() {
        return custom;
    }

    public String getParent() {
        return parent;
    }

    public String getRootid() {
        return rootid;
    }

    public String getThirdid() {
        return thirdid;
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

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setRootid(String rootid) {
        this.rootid = rootid;
    }

    public void setThirdid(String thirdid) {
        this.thirdid = thirdid;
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
     * Builds the text by concatenation, so a null field prints as null. String fields are wrapped
     * in single quotes and userinfo is not; UserinfoBean has no toString of its own, so it shows
     * as its class name and hash code. Example: parent "7" and content null give parent='7' and
     * content='null'.
     */
    @Override
    public String toString() {
        return "CommentArticleDataResp{" +
                "parent='" + parent + '\'' +
                ", commentid='" + commentid + '\'' +
                ", time='" + time + '\'' +
                ", content='" + content + '\'' +
                ", checktype='" + checktype + '\'' +
                ", userid='" + userid + '\'' +
                ", custom='" + custom + '\'' +
                ", rootid='" + rootid + '\'' +
                ", userinfo=" + userinfo +
                ", thirdid='" + thirdid + '\'' +
                '}';
    }

    /**
     * usertype is the only primitive field here, so a never-set usertype reads 0 while the other
     * fields read null.
     */
    public static class UserinfoBean {

        private String head;
        private String nick;
        private int usertype;
        private String region;
        /**
         * Elements have no declared type, so callers must check each element's class and cast it.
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
