/*
 * Loads the message list for user_id from user/msglist and maps each Result entry into a
 * CommentModel. Each model holds the content, the sender's qqname, nickname and avatar read from
 * from_user, and the time_str text. The list is stored in MessageResult.mLeaveData.
 */
package com.tencent.mstory2gamer.api.message;

import com.tencent.mstory2gamer.api.message.data.MessageResult;
import com.tencent.mstory2gamer.api.model.CommentModel;
import com.tencent.sdk.net.asy.BaseRequest;
import com.tencent.sdk.net.asy.IReturnCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserMsgListApi extends BaseRequest<MessageResult> {
    public String user_id;

    public UserMsgListApi(Object mTag, IReturnCallback<MessageResult> returnCallback) {
        super(mTag, returnCallback);
    }

    @Override
    protected MessageResult getResultObj() {
        return new MessageResult();
    }

    @Override
    protected String getUrl() {
        return "user/msglist";
    }

    @Override
    protected void buildParams() {
        requestParam.put("user_id", user_id);
    }

    @Override
    protected void parseData(MessageResult message, JSONObject res) {
        List<CommentModel> list = new ArrayList<CommentModel>();
        try {
            JSONArray array = res.getJSONArray("Result");
            // An empty array skips the loop and leaves an empty list. A missing from_user object
            // or field throws, which ends parsing and keeps the entries read so far.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    CommentModel model = new CommentModel();
                    JSONObject object = array.getJSONObject(i);
                    String content = object.getString("content");
                    model.setContent(content);
                    JSONObject user = object.getJSONObject("from_user");
                    String qqname = user.getString("qqname");
                    String nickname = user.getString("nickname");
                    String headimg = user.getString("headimg");
                    model.setQqname(qqname);
                    model.setNickeName(nickname);
                    model.setIcon_user(headimg);
                    // time_str is stored exactly as received, without any date conversion.
                    model.setTime(object.getString("time_str"));
                    list.add(model);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after a parse failure too, so mLeaveData is a non-null list here.
        message.mLeaveData = list;
    }
}
