/*
 * Result shared by message requests. MessageListApi fills mRoleModels and UserMsgListApi fills
 * mLeaveData, and neither of them sets the other lists.
 */
package com.tencent.mstory2gamer.api.message.data;

import com.tencent.mstory2gamer.api.model.CommentModel;
import com.tencent.mstory2gamer.api.model.MessageModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.sdk.base.model.CommonResult;

import java.util.List;

public class MessageResult extends CommonResult {
    public List<MessageModel> data;
    public List<CommentModel> mLeaveData;
    public List<RoleModel> mRoleModels;
}
