/*
 * Declares the presenter and view contract for an incoming group voice call.
 */
package com.tencent.mstory2gamer.presenter.rtchat;

import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceModel;
import com.tencent.mstory2gamer.presenter.BasePresenter;
import com.tencent.mstory2gamer.presenter.BaseView;

import java.util.List;

/**
 * 描 述：音频聊天来电
 */

public interface GroupVoiceIncomingContracts {

    /**
     * Presenter actions the view can call on an incoming call, including joining, refusing and
     * teardown through destroy.
     */
    interface Presenter extends BasePresenter {
        void destroy();

        void joinRoom();

        void upToVideoMember();

        void downToNormal();

        void refuse();


    }

    interface View extends BaseView<Presenter> {
        void joinResult(boolean isSuccess);

        /**
         * Takes the whole RTGroupVoiceModel member list, not a single name.
         */
        void friendUpdate(List<RTGroupVoiceModel.Member> friendName);

        void over();

        /**
         * Status is an int code whose values are not defined by this interface.
         */
        void updateSelfStatus(int status);

    }
}
