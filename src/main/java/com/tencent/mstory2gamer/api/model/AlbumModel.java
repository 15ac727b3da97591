/*
 * Serializable album entry pairing a PhotoModel with its audit status, like count and comment
 * count, with the counts kept as strings.
 */
package com.tencent.mstory2gamer.api.model;

import com.tencent.sdk.base.model.PhotoModel;

import java.io.Serializable;

/**
 * 相册
 *
 */
public class AlbumModel implements Serializable {
    public PhotoModel mPhotoModel;
    /**
     * 审核状态
     */
    public String iAuditStatus;
    /**
     * 点赞数
     */
    public String likeNumber;
    /**
     * 评论数
     */
    public String commentNumber;
}
