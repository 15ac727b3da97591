/*
 * Handles live-call events for the calling side of a one-to-one voice call, acting only when an
 * event concerns the other party stored in the global RTModel's role model. A join by that party
 * starts the call timer, stops the ring and sends that party an online custom command. A leave,
 * hang-up or call record from that party shows a toast and runs quiteRoom, which clears the UI
 * and, once per call, quits the room and shuts down the live manager. Invitation, group and
 * mic-release events are ignored.
 */
package com.tencent.mstory2gamer.presenter.rtchat.model;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVText;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceAckModel;
import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceModel;
import com.tencent.mstory2gamer.api.model.im.RTSingleVoiceModel;
import com.tencent.mstory2gamer.app.BaseApplication;
import com.tencent.mstory2gamer.presenter.rtchat.ILiveState;
import com.tencent.mstory2gamer.ui.rtchat.GlobalPopWindowHelper;
import com.tencent.mstory2gamer.ui.rtchat.GlobalTimer;
import com.tencent.mstory2gamer.utils.AudioPlayerUtil;
import com.tencent.mstory2gamer.utils.IliveUtil;
import com.tencent.mstory2gamer.utils.ToastUtil;
import com.tencent.sdk.base.config.SDKConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * 单聊。主叫视角。
 */
public class SingleVoiceCallPerformer implements LiveOptions {

    private static final String TAG = "SingleVoiceCallPerformer";
    private static SingleVoiceCallPerformer instance;

    private SingleVoiceCallPerformer() {
    }

    /**
     * Created lazily. The second null check inside the lock stops a thread that waited on the lock
     * from replacing an instance another thread has just stored.
     */
    public static SingleVoiceCallPerformer getInstance() {
        if (instance == null) {
            synchronized (SingleVoiceCallPerformer.class) {
                if (instance == null) {
                    instance = new SingleVoiceCallPerformer();
                }
            }
        }
        return instance;
    }

    @Override
    public void memAddRoom(String[] identifiers) {
        if (identifiers == null || identifiers.length == 0) {
            return;
        }
        if (identifiers != null) {
            // Only the first identifier is compared with the user's own IM id. If it belongs to
            // someone else, the timer starts and the mic and speaker are switched on.
            if (!identifiers[0].equals(UserModel.getInstance().imId)) {//不是自己本身接收
                GlobalTimer.getInstance(EventBus.getDefault()).startTimer();
                AudioPlayerUtil.getInstance().stopRing();
                ILiveSDK.getInstance().getAvAudioCtrl().enableMic(true);
                ILiveSDK.getInstance().getAvAudioCtrl().enableSpeaker(true);
            }
        }
        // Expects the global RTModel and its role model to be set when this runs, since both are
        // read directly.
        RTModel rtModel = BaseApplication.getInstance().getRTModel();
        for (String identifier : identifiers) {
            if (identifier.equals(rtModel.getRoleModel().id)) {
                //对方进房，发送自定义命令通知对方
                GlobalTimer.getInstance(EventBus.getDefault()).startTimer();
                AudioPlayerUtil.getInstance().stopRing();
                ILVCustomCmd cmd = new ILVCustomCmd();
                // The command code and the empty parameter are sent as given. Both callbacks
                // ignore the result, so a failed send leaves the call state unchanged.
                cmd.setCmd(1795);
                cmd.setType(ILVText.ILVTextType.eC2CMsg);
                cmd.setDestId(rtModel.getRoleModel().id + "");

                cmd.setParam("");
                ILVLiveManager.getInstance().sendOnlineCustomCmd(cmd, new ILiveCallBack<TIMMessage>() {
                    @Override
                    public void onSuccess(TIMMessage data) {
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                    }
                });
                // Stops after the first match, so a repeated id still sends the command only once.
                break;
            }
        }

    }


    @Override
    public void memQuiteRoom(String[] identifiers) {
        // Scans every leaver. Only the other party's id leads to teardown.
        RTModel rtModel = BaseApplication.getInstance().getRTModel();
        for (String identifier : identifiers) {
            if (identifier.equals(rtModel.getRoleModel().id)) {
                ToastUtil.showToast(SDKConfig.getContext(), "对方挂断");
                GlobalPopWindowHelper.getInstance().removePopView();
                quiteRoom(TIMManager.getInstance().getConversation(TIMConversationType.C2C, rtModel.getRoleModel().id));
                break;
            }
        }
    }

    @Override
    public void memAgreeUp(String identifier) {
        // Any agreement marks the global phone state as calling. That state later makes quiteRoom
        // actually leave the room.
        ILiveState.phoneState = ILiveState.CALLING;
    }

    @Override
    public void memDisAgreeUp(String identifier) {
    }

    @Override
    public void memCustomQuiteRoom(String identifier) {
        RTModel rtModel = BaseApplication.getInstance().getRTModel();
        if (identifier.equals(rtModel.getRoleModel().id)) {//被叫挂断
            ToastUtil.showToast(SDKConfig.getContext(), "对方挂断");
            GlobalPopWindowHelper.getInstance().removePopView();
            quiteRoom(TIMManager.getInstance().getConversation(TIMConversationType.C2C, rtModel.getRoleModel().id));
        }
    }

    /**
     * Invitation events do not apply to the calling side of a one-to-one call and are ignored.
     */
    @Override
    public void invite(String identifier) {
    }

    @Override
    public void inviteClose(String identifier) {
    }

    @Override
    public void singleVoiceAck(RTSingleVoiceModel singleVoice) {
        RTModel rtModel = BaseApplication.getInstance().getRTModel();
        // Unlike the hang-up paths, it does not remove the popup before quiteRoom, but quiteRoom
        // removes it anyway.
        if (singleVoice.getAckGuestId().equals(rtModel.getRoleModel().id)) {//被叫挂断
            ToastUtil.showToast(SDKConfig.getContext(), "对方挂断");
            quiteRoom(TIMManager.getInstance().getConversation(TIMConversationType.C2C, rtModel.getRoleModel().id));
        }
    }

    /**
     * Group events are likewise ignored by this role.
     */
    @Override
    public void groupVoiceAck(RTGroupVoiceAckModel groupVoiceAck) {
    }

    @Override
    public void groupVoiceAddMember(RTGroupVoiceModel groupVoice) {
    }

    @Override
    public void memAgreeDown(String identifier) {
    }

    @Override
    public void memDisAgreeDown(String identifier) {
    }

    /**
     * Shared teardown: the ring, timer and popup are cleared on every call, while the room quit
     * runs only when the phone state is not IEISURE.
     */
    private void quiteRoom(final TIMConversation conversation) {
        AudioPlayerUtil.getInstance().stopRing();
        GlobalTimer.getInstance(EventBus.getDefault()).cancelTimer();
        GlobalPopWindowHelper.getInstance().removePopView();
        // The state is reset to idle and roomId to 0 before quitRoom is requested. A second
        // teardown for the same call, such as a custom hang-up followed by a call record,
        // therefore only repeats the UI cleanup.
        if (ILiveState.phoneState != ILiveState.IEISURE) {
            ILiveState.roomId = 0;
            ILiveState.phoneState = ILiveState.IEISURE;
            ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // Both a successful and a failed quit send the offline stop notice and destroy
                    // and shut down the live manager, since phoneState is already 256.
                    IliveUtil.sendOffLineStopVoice(conversation, false, UserModel.getInstance().imId, UserModel.getInstance().nickName);
                    ILVLiveManager.getInstance().onDestory();
                    ILVLiveManager.getInstance().shutdown();
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    onSuccess(null);
                }
            });
        }
    }


}
