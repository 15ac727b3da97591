/*
 * Serializable article record holding a title, body text, one photo model, like and comment
 * counts, and an audit status, all behind getters and setters. The counts are Strings, so changing
 * them means parsing and reformatting.
 */
package com.tencent.mstory2gamer.api.model;

import com.tencent.sdk.base.model.PhotoModel;

import java.io.Serializable;

public class UgcModel implements Serializable {

    /**
     * ugc 文章标题
     */
    private String title;

    /**
     * ugc文章内容
     */
    private String content;

    /**
     * ugc文章图片
     */
    private PhotoModel mPhotoModel;

    /**
     * ugc点赞数量
     */
    private String likeNumber;

    /**
     * ugc评论数量
     */
    private String commentNumber;

    //UGC文章审核状态
    private String iAuditStatus;

    public String getCommentNumber() {
        return commentNumber;
    }

    public String getContent() {
        return content;
    }

    public String getLikeNumber() {
        return likeNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getiAuditStatus() {
        return iAuditStatus;
    }

    /**
     * The accessors keep the field's m prefix, which gives getmPhotoModel and setmPhotoModel.
     */
    public PhotoModel getmPhotoModel() {
        return mPhotoModel;
    }

    public void setCommentNumber(String commentNumber) {
        this.commentNumber = commentNumber;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Stored as text: to add one, parse, increment and write back, so "9" becomes "10";
     * concatenation would give "91".
     */
    public void setLikeNumber(String likeNumber) {
        this.likeNumber = likeNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setiAuditStatus(String iAuditStatus) {
        this.iAuditStatus = iAuditStatus;
    }

    public void setmPhotoModel(PhotoModel mPhotoModel) {
        this.mPhotoModel = mPhotoModel;
    }
}
