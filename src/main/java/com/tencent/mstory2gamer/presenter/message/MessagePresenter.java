/*
 * Turns each presenter request into one API object: it builds the API with an anonymous callback,
 * sets its request fields, then calls exec(). Every callback ignores events until
 * ResponseEvent.isFinish reports the finished one. A finished result whose isOkApi is set goes to
 * the view's success method, and any other result goes to getError with its errorItem. Which view
 * exists depends on the constructor used. The View constructor serves friendAddmessage,
 * friendAgree and getMessageList, while the ViewLikeMsg constructor serves LikeMessage. Each
 * constructor registers this presenter on its view.
 */
package com.tencent.mstory2gamer.presenter.message;

import com.tencent.mstory2gamer.api.friend.FriendAddMesApi;
import com.tencent.mstory2gamer.api.friend.FriendAgreeApi;
import com.tencent.mstory2gamer.api.message.LikeListApi;
import com.tencent.mstory2gamer.api.message.MessageListApi;
import com.tencent.mstory2gamer.api.message.data.LikeResult;
import com.tencent.mstory2gamer.api.message.data.MessageResult;
import com.tencent.sdk.base.model.CommonResult;
import com.tencent.sdk.net.asy.IReturnCallback;
import com.tencent.sdk.utils.log.VLog;

public class MessagePresenter implements MessageContract.Presenter {
    /**
     * Assigned only by the View constructor, and used by the friend-request, agree and
     * message-list callbacks.
     */
    private MessageContract.View mView;
    /**
     * Assigned only by the ViewLikeMsg constructor, and read only in LikeMessage's callback.
     */
    private MessageContract.ViewLikeMsg mViewSignatureMsg;//点赞消息

    public MessagePresenter(MessageContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
    }

    public MessagePresenter(MessageContract.ViewLikeMsg viewSignatureMsg) {
        this.mViewSignatureMsg = viewSignatureMsg;
        this.mViewSignatureMsg.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * 点赞消息
     * @param type 点赞类型
     */
    @Override
    public void LikeMessage(int type) {
        LikeListApi likeListApi = new LikeListApi(this, new IReturnCallback<LikeResult>() {
            @Override
            public void onReturn(Object from, ResponseEvent event, LikeResult result) {

                // Events before the finished one are dropped, so the view is never given a partial
                // result.
                if (IReturnCallback.ResponseEvent.isFinish(event)) {
                    if (result.isOkApi) {
                        mViewSignatureMsg.onSuccessLikeMessage(result);
                    } else {
                        mViewSignatureMsg.getError(result.errorItem);
                    }
                }
            }
        });

        VLog.e("","type="+type);
        // The request fields are set after the callback is attached and before exec(), so the call
        // goes out with this type.
        likeListApi.type = type;
        likeListApi.exec();
    }



    /**
     * 请求好友请求消息
     */
    @Override
    public void friendAddmessage() {
        FriendAddMesApi friendAddMesApi = new FriendAddMesApi(this, new IReturnCallback<MessageResult>() {
            @Override
            public void onReturn(Object from, ResponseEvent event, MessageResult result) {
                // Friend-request results use the same onSuccessMsgList as getMessageList, so the
                // view cannot tell which call they came from through the callback.
                if (IReturnCallback.ResponseEvent.isFinish(event)) {
                    if (result.isOkApi) {
                        mView.onSuccessMsgList(result);
                    } else {
                        mView.getError(result.errorItem);
                    }
                }
            }
        });

        friendAddMesApi.exec();
    }

    /**
     * 同意好友请求
     */
    @Override
    public void friendAgree(String to_user_id) {
        FriendAgreeApi friendAgreeApi = new FriendAgreeApi(this, new IReturnCallback<CommonResult>() {
            @Override
            public void onReturn(Object from, ResponseEvent event, CommonResult result) {
                if (IReturnCallback.ResponseEvent.isFinish(event)) {
                    if (result.isOkApi) {
                        mView.onSuccessAgree();
                    } else {
                        mView.getError(result.errorItem);
                    }

                }
            }
        });
        // The status value is fixed here, so this method can only send the agree case, never
        // another status.
        friendAgreeApi.status = "2";//2同意
        friendAgreeApi.to_user_id = to_user_id;
        friendAgreeApi.exec();

    }

    /**
     * 互动消息
     */
    @Override
    public void getMessageList(String difference) {
        MessageListApi messageListApi = new MessageListApi(this, new IReturnCallback<MessageResult>() {
            @Override
            public void onReturn(Object from, ResponseEvent event, MessageResult result) {
                if (IReturnCallback.ResponseEvent.isFinish(event)) {
                    if (result.isOkApi) {
                        mView.onSuccessMsgList(result);
                    } else {
                        mView.getError(result.errorItem);
                    }

                }
            }
        });
        // The argument is copied unchanged onto the API object before exec().
        messageListApi.difference = difference;
        messageListApi.exec();

    }
}
