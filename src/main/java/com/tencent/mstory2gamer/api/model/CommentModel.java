/*
 * Bean for one comment entry: identifiers, author names and avatar, content, time text, like count
 * and display flags. UserMsgListApi fills content, qqname, nickname, avatar and time, and leaves
 * the other fields at their defaults. iconType takes HOT_ICON or NEW_ICON.
 */
package com.tencent.mstory2gamer.api.model;

/**
 * 评论
 *
 */
public class CommentModel {
    /**
     * 热门评论的标志
     */
    public static final int HOT_ICON = 1;
    /**
     * 最新评论的标志
     */
    public static final int NEW_ICON = 2;
    private String commentId;// 评论ID
    /**
     * Named nickeName here and in its accessors. UserMsgListApi writes the sender nickname through
     * setNickeName.
     */
    private String nickeName;// 昵称
    private String qqname;// qq名称

    /**
     * 评论时间
     */
    private String time;

    private String articleId;// 文章id
    private String userId;// 评论者ID
    private String content;
    /**
     * 点赞数
     */
    private int like_number;
    private String icon_user;
    private boolean isIcon;// 是不是显示icon
    /**
     * 1是热门评论，2是最新评论
     */
    private int iconType;
    /**
     * Defaults to false. It is read by isFavorite and written by setFavorite.
     */
    private boolean isFavorite;

    public String getArticleId() {
        return articleId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public int getIconType() {
        return iconType;
    }

    public String getIcon_user() {
        return icon_user;
    }

    public int getLike_number() {
        return like_number;
    }

    public String getNickeName() {
        return nickeName;
    }

    public String getQqname() {
        return qqname;
    }

    public String getTime() {
        return time;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    /**
     * Pairs with setIcon, which sets this boolean flag. The avatar string is set by setIcon_user
     * instead.
     */
    public boolean isIcon() {
        return isIcon;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIcon(boolean isIcon) {
        this.isIcon = isIcon;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public void setIcon_user(String icon_user) {
        this.icon_user = icon_user;
    }

    public void setLike_number(int like_number) {
        this.like_number = like_number;
    }

    public void setNickeName(String nickeName) {
        this.nickeName = nickeName;
    }

    public void setQqname(String qqname) {
        this.qqname = qqname;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
