/*
 * Declares the chat screen's view and presenter pair: the presenter sends a chat action with its
 * content and recipient, and the view gets the resulting ChatResult through chatRefresh.
 */
package com.tencent.mstory2gamer.presenter.chat;

import com.tencent.mstory2gamer.api.chat.data.ChatResult;
import com.tencent.mstory2gamer.presenter.BasePresenter;
import com.tencent.mstory2gamer.presenter.BaseView;

public interface ChatContract {

    interface View extends BaseView<Presenter> {

        void chatRefresh(ChatResult data);
    }

    interface Presenter extends BasePresenter {

        void chatInfo(String action, String content, String to_user_id);
    }
}
