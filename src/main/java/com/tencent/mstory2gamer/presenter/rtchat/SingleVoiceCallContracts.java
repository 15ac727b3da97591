/*
 * Pairs the view and presenter for a one-to-one voice call. The presenter creates the room, sends
 * the invitation as a custom message, quits and cleans up; the view receives the room and
 * invitation results and role-change outcomes, starts the call timer and ends the call.
 */
package com.tencent.mstory2gamer.presenter.rtchat;

import com.tencent.mstory2gamer.api.model.im.CustomMessage;
import com.tencent.mstory2gamer.api.model.im.RTSingleVoiceModel;
import com.tencent.mstory2gamer.presenter.BasePresenter;
import com.tencent.mstory2gamer.presenter.BaseView;

public interface SingleVoiceCallContracts {

    interface View extends BaseView<Presenter> {
        void createVoiceRoomResult();

        void inviteFriendResult(RTSingleVoiceModel model);

        void inviteFriendUpMem(boolean up);

        void starTimer();

        void over();
    }

    interface Presenter extends BasePresenter {
        void createVoiceRoom();

        void inviteFriend(CustomMessage<RTSingleVoiceModel> model);

        void quiteRoom();


        void destroy();
    }
}
