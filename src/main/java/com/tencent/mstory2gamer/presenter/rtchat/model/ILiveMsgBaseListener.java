/*
 * Receives live-room messages from the SDK and passes each custom command to one abstract hook per
 * command number, together with the sender id and profile. Text messages and other messages are
 * dropped. Subclasses supply the hooks; ILiveMsgPromulgator does so by posting events. Command
 * 1795 is the one GroupVoiceCallPerformer.inviteUp sends.
 */
package com.tencent.mstory2gamer.presenter.rtchat.model;

import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVText;

/**
 * 多人互动房 消息接收 基类 ILVCustomCmd
 */
public abstract class ILiveMsgBaseListener implements ILVLiveConfig.ILVLiveMsgListener {

    private static final String TAG = "ILiveMsgBaseListener";

    /**
     * Seven command numbers are recognized; any other value reaches the default branch and is
     * discarded without a callback. Each case calls one hook and breaks, so one message never
     * triggers two hooks.
     */
    @Override
    public void onNewCustomMsg(ILVCustomCmd cmd, String id, TIMUserProfile userProfile) {

        switch (cmd.getCmd()) {
            case 1795:
                // 收到上麦邀请
                invite(cmd, id, userProfile);
                break;
            case 1797:
                // 邀请关闭
                inviteClose(cmd, id, userProfile);
                break;
            case 1798:
                // 被邀请人同意上麦
                oppositeAgreeUp(cmd, id, userProfile);
                break;
            case 1799:
                // 被邀请人拒绝上麦
                oppositeDisagreeUp(cmd, id, userProfile);
                break;
            case 2049:
                // 对方退出
                oppositeQuite(cmd, id, userProfile);
                break;
            case 2050:
                // 对方同意下麦
                oppositeAgreeDown(cmd, id, userProfile);
                break;
            case 2051:
                // 对方拒绝下麦
                oppositeDisagreeDown(cmd, id, userProfile);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNewTextMsg(ILVText text, String senderId, TIMUserProfile userProfile) {
        // 不处理文本消息
    }

    @Override
    public void onNewOtherMsg(TIMMessage message) {
        // 不处理其他消息
    }


    // 收到上麦邀请
    public abstract void invite(ILVCustomCmd cmd, String id, TIMUserProfile userProfile);

    // 邀请关闭
    public abstract void inviteClose(ILVCustomCmd cmd, String id, TIMUserProfile userProfile);


    // 被邀请人同意上麦
    public abstract void oppositeAgreeUp(ILVCustomCmd cmd, String id, TIMUserProfile userProfile);

    // 被邀请人拒绝上麦
    public abstract void oppositeDisagreeUp(ILVCustomCmd cmd, String id, TIMUserProfile userProfile);


    // 对方退出
    public abstract void oppositeQuite(ILVCustomCmd cmd, String id, TIMUserProfile userProfile);


    // 对方同意下麦
    public abstract void oppositeAgreeDown(ILVCustomCmd cmd, String id, TIMUserProfile userProfile);


    // 对方拒绝下麦
    public abstract void oppositeDisagreeDown(ILVCustomCmd cmd, String id, TIMUserProfile userProfile);

}
