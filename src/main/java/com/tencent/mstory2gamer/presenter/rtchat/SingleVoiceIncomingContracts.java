/*
 * Pairs the incoming-call view, told whether joining worked and when the call ends, with a
 * presenter that joins, refuses and releases listeners.
 */
package com.tencent.mstory2gamer.presenter.rtchat;

import com.tencent.mstory2gamer.presenter.BasePresenter;
import com.tencent.mstory2gamer.presenter.BaseView;

public interface SingleVoiceIncomingContracts {
    interface View extends BaseView<SingleVoiceIncomingContracts.Presenter> {
        void joinResult(boolean result);

        void over();
    }

    interface Presenter extends BasePresenter {
        void joinRoom();

        void refuse();

        void destroy();
    }
}
