/*
 * Turns each custom live-room command into a LiveModel posted on the EventBus, with the sender id
 * under "identifier" and a type code that EventDispatcher maps back to a LiveStatusChangeListener
 * method. The command object and sender profile are not forwarded. Codes: invite 6, inviteClose 7,
 * agree up 3, disagree up 4, quit 5, agree down 17, disagree down 18.
 */
package com.tencent.mstory2gamer.presenter.rtchat.model;

import android.os.Bundle;

import com.tencent.TIMUserProfile;
import com.tencent.livesdk.ILVCustomCmd;

import org.greenrobot.eventbus.EventBus;

/**
 * 多人互动房 消息接收 通知类
 */

public class ILiveMsgPromulgator extends ILiveMsgBaseListener {
    private EventBus mEventBus;

    public ILiveMsgPromulgator(EventBus eventBus) {
        mEventBus = eventBus;
    }

    /**
     * Type 6 is dispatched to the listener's invite with the inviter's id.
     */
    @Override
    public void invite(ILVCustomCmd cmd, String id, TIMUserProfile userProfile) {
        LiveModel model = new LiveModel();
        model.setType(6);
        Bundle bundle = new Bundle();
        bundle.putString("identifier", id);
        model.setBundle(bundle);
        mEventBus.post(model);
    }

    @Override
    public void inviteClose(ILVCustomCmd cmd, String id, TIMUserProfile userProfile) {
        LiveModel model = new LiveModel();
        model.setType(7);
        Bundle bundle = new Bundle();
        bundle.putString("identifier", id);
        model.setBundle(bundle);
        mEventBus.post(model);
    }

    /**
     * Type 3 reaches memAgreeUp, where the caller side marks the call as in progress.
     */
    @Override
    public void oppositeAgreeUp(ILVCustomCmd cmd, String id, TIMUserProfile userProfile) {
        LiveModel model = new LiveModel();
        model.setType(3);
        Bundle bundle = new Bundle();
        bundle.putString("identifier", id);
        model.setBundle(bundle);
        mEventBus.post(model);
    }

    @Override
    public void oppositeDisagreeUp(ILVCustomCmd cmd, String id, TIMUserProfile userProfile) {
        LiveModel model = new LiveModel();
        model.setType(4);
        Bundle bundle = new Bundle();
        bundle.putString("identifier", id);
        model.setBundle(bundle);
        mEventBus.post(model);
    }

    /**
     * Type 5 reaches memCustomQuiteRoom; on the invited side, that method quits only when the id
     * is the host's.
     */
    @Override
    public void oppositeQuite(ILVCustomCmd cmd, String id, TIMUserProfile userProfile) {
        LiveModel model = new LiveModel();
        model.setType(5);
        Bundle bundle = new Bundle();
        bundle.putString("identifier", id);
        model.setBundle(bundle);
        mEventBus.post(model);
    }

    /**
     * Type 17 reaches memAgreeDown, which on the caller side sets the member's memStats back to 2.
     */
    @Override
    public void oppositeAgreeDown(ILVCustomCmd cmd, String id, TIMUserProfile userProfile) {

        LiveModel model = new LiveModel();
        model.setType(17);
        Bundle bundle = new Bundle();
        bundle.putString("identifier", id);
        model.setBundle(bundle);
        mEventBus.post(model);


    }


    @Override
    public void oppositeDisagreeDown(ILVCustomCmd cmd, String id, TIMUserProfile userProfile) {


        LiveModel model = new LiveModel();
        model.setType(18);
        Bundle bundle = new Bundle();
        bundle.putString("identifier", id);
        model.setBundle(bundle);
        mEventBus.post(model);
    }
}
