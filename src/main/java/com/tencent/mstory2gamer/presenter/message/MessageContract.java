/*
 * Declares the view and presenter contract for the message screens. The presenter can load
 * friend-request and interaction messages, accept a friend request and load likes by type. Results
 * come back through two separate view interfaces, and both take the same Presenter type.
 */
package com.tencent.mstory2gamer.presenter.message;

import com.tencent.mstory2gamer.api.message.data.LikeResult;
import com.tencent.mstory2gamer.api.message.data.MessageResult;
import com.tencent.mstory2gamer.presenter.BasePresenter;
import com.tencent.mstory2gamer.presenter.BaseView;

public interface MessageContract {
    interface View extends BaseView<Presenter> {

        void onSuccessMsgList(MessageResult result);

        void onSuccessAgree();
    }

    /**
     * This is a separate view for like results, so a screen showing likes does not need to
     * implement the message-list callbacks.
     */
    interface ViewLikeMsg extends BaseView<Presenter> {

        void onSuccessLikeMessage(LikeResult result);
    }

    interface Presenter extends BasePresenter {
        /**
         * 点赞消息
         * @param type 点赞类型
         */
        void LikeMessage(int type);

        /**
         * 请求好友请求消息
         */
        void friendAddmessage();

        /**
         * 同意好友请求
         */
        void friendAgree(String to_user_id);

        /**
         * 互动消息
         */
        void getMessageList(String difference);
    }
}
