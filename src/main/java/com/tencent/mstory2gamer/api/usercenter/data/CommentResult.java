/*
 * Result type holding a list of photo comments behind a getter and a setter; the list reference is
 * kept as passed, with no copy and no null check.
 */
package com.tencent.mstory2gamer.api.usercenter.data;

import com.tencent.mstory2gamer.api.model.PhotoComment;
import com.tencent.sdk.base.model.CommonResult;

import java.util.List;

public class CommentResult extends CommonResult {
    private List<PhotoComment> photoComments;

    public List<PhotoComment> getPhotoComments() {
        return photoComments;
    }

    public void setPhotoComments(List<PhotoComment> photoComments) {
        this.photoComments = photoComments;
    }
}
