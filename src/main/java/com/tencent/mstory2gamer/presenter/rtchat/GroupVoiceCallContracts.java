/*
 * Declares the contract between a group voice-call screen and its presenter. The presenter creates
 * or enters the room, invites friends, sends up-mic and down-mic instructions for a member, and
 * leaves the room or is destroyed. The view is told to start its timer, receives invite results
 * and per-member up/down outcomes keyed by IM id, and is notified when the friend list changes.
 */
package com.tencent.mstory2gamer.presenter.rtchat;

import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceAckModel;
import com.tencent.mstory2gamer.presenter.BasePresenter;
import com.tencent.mstory2gamer.presenter.BaseView;
import com.tencent.mstory2gamer.ui.rtchat.data.ImFriend;

import java.util.List;

public interface GroupVoiceCallContracts {

    interface View extends BaseView<Presenter> {

        /**
         * 显示计时器
         */
        void startTimer();

        /**
         * 邀请好友的结果
         */
        void inviteFriendResult(RTGroupVoiceAckModel result);

        /**
         * 好友列表发生变化
         */
        void friendsUpdate();

        /**
         * 邀请好友上麦结果
         */
        void inviteFriendUpMember(String imID,boolean isUp);


        void over();
    }

    interface Presenter extends BasePresenter {
        /**
         * 创建/进入房间
         */
        void createVoiceRoom();

        /**
         * 邀请新的好友
         */
        void inviteFriends();

        /**
         * 退出房间
         */
        void quiteRoom();

        void destroy();

        /**
         * Unlike inviteFriends, this variant receives the exact list of friends to invite.
         */
        void inviteFriend(List<ImFriend> imFriends);

        /**
         * 发送下麦指令
         */
        void sendDownMemberMsg(ImFriend imFriend);

        /**
         * 发送上麦指令
         */
        void sendUpMemberMsg(ImFriend imFriend);


    }
}
