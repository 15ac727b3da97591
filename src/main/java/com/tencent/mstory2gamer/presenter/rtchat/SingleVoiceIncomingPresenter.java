/*
 * Handles the receiving side of a one-to-one voice call, built from the invite model that names
 * the host and the room. joinRoom joins that room with mic and speaker on and sets the joined flag
 * on success; refuse reads that flag to either leave the room or send a refusal back to the host
 * over a C2C conversation. start registers LiveStatusChange on the default EventBus and destroy
 * unregisters it. Room events let the host move this user up or down in role, and the host leaving
 * closes the view.
 */
package com.tencent.mstory2gamer.presenter.rtchat;

import android.widget.Toast;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.livesdk.ILVChangeRoleRes;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVLiveRoomOption;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.model.im.CustomMessage;
import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceAckModel;
import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceModel;
import com.tencent.mstory2gamer.api.model.im.RTSingleVoiceModel;
import com.tencent.mstory2gamer.presenter.rtchat.model.EventDispatcher;
import com.tencent.mstory2gamer.presenter.rtchat.model.ILiveMemStatusPromulgator;
import com.tencent.mstory2gamer.presenter.rtchat.model.LiveStatusChangeListener;
import com.tencent.mstory2gamer.utils.AudioPlayerUtil;
import com.tencent.mstory2gamer.utils.IliveUtil;
import com.tencent.mstory2gamer.utils.SpeakerUtil;
import com.tencent.mstory2gamer.utils.ToastUtil;
import com.tencent.sdk.base.config.SDKConfig;

import org.greenrobot.eventbus.EventBus;

public class SingleVoiceIncomingPresenter implements SingleVoiceIncomingContracts.Presenter {

    private static final String TAG = "SingleVoiceIncomingPres";
    private RTSingleVoiceModel model;//自定义消息体
    private SingleVoiceIncomingContracts.View mView;// view实例对象
    private AudioPlayerUtil mAudioPlayerUtil = AudioPlayerUtil.getInstance();//声音播放实例对象

    private EventDispatcher mEventDispatcher;
    private TIMConversation conversation;//会话

    public SingleVoiceIncomingPresenter(SingleVoiceIncomingContracts.View mView, RTSingleVoiceModel model) {
        this.mView = mView;
        this.model = model;
        this.mView.setPresenter(SingleVoiceIncomingPresenter.this);

        // This conversation targets the host and is used only to send the refusal.
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, model.getHostId());
    }

    /**
     * 拒接接听
     */
    private void refuseJoinRoom() {
        // The received model is changed in place and sent back as type 2, with ackJoined false and
        // ackGuestId set to this user's imId; the caller passes an ack to its view only when that
        // id matches its friend.
        model.setType(2);
        model.setAckJoined(false);
        model.setAckGuestId(UserModel.getInstance().imId);//自己
        model.setAckMsg("对方拒绝接听");
        CustomMessage<RTSingleVoiceModel> message = new CustomMessage<>(CustomMessage.Type.SINGLE_VOICE, model);
        conversation.sendOnlineMessage(message.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // Both outcomes call IliveUtil.quiteRoom, so local cleanup does not depend on the
                // refusal being delivered.
                IliveUtil.quiteRoom();
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                IliveUtil.quiteRoom();
            }
        });
    }

    @Override
    public void destroy() {
        // Covers destroy being called without a prior start.
        if(mEventDispatcher!=null) {
            mEventDispatcher.unregister();
        }
    }

    @Override
    public void joinRoom() {
        //配置加入房间的选项
        SpeakerUtil.setSpeakerMode(SDKConfig.mContext, 2);
        // Unlike the caller, the callee enters with speaker and mic switched on, using an option
        // built on the host id and the room id from the invite.
        ILVLiveRoomOption option = new ILVLiveRoomOption(model.getHostId())
                .autoCamera(false)
                .controlRole("Livefeihan")
                .autoSpeaker(true)
                .authBits(170L)
                .videoRecvMode(1)
                .setRoomMemberStatusLisenter(new ILiveMemStatusPromulgator(EventBus.getDefault()))
                .autoMic(true);
        //加入房间
        ILVLiveManager.getInstance().joinRoom(model.getRoomId(), option, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // joined is set first so that any later refuse leaves the room instead of sending
                // a refusal; the global state goes straight to CALLING.
                joined = true;
                ILiveState.phoneState = ILiveState.CALLING;
                ILiveState.roomId = model.getRoomId();
                mView.joinResult(true);
                mAudioPlayerUtil.stopRing();

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // joined stays false on failure, so a later refuse still sends the refusal
                // message.
                mView.joinResult(false);
                Toast.makeText(SDKConfig.mContext, module + "|join fail " + errMsg + " " + errCode, Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void refuse() {
        mAudioPlayerUtil.stopRing();
        // roomId is cleared in both branches; phoneState is not changed here.
        ILiveState.roomId = 0;
        if (joined) {
            joined = false;
            IliveUtil.quiteRoom();
        } else {
            refuseJoinRoom();
        }
    }

    /**
     * Written by joinRoom's success callback and by refuse, which reads it to pick between leaving
     * and refusing.
     */
    private boolean joined = false;

    @Override
    public void start() {
        mEventDispatcher = new EventDispatcher(EventBus.getDefault(),new LiveStatusChange());
        mEventDispatcher.register();
    }

    public class LiveStatusChange implements LiveStatusChangeListener {

        @Override
        public void memAgreeUp(String id) {

        }

        @Override
        public void memDisAgreeUp(String id) {

        }

        @Override
        public void memAgreeDown(String id) {

        }

        @Override
        public void memDisAgreeDown(String id) {

        }

        @Override
        public void invite(String id) {
            // Each invite moves this user up with role "Livemaple" and reports success or failure
            // to the host through sendC2cUpMemberResult; a failure also shows the error.
            ILVLiveManager.getInstance().upToVideoMember("Livemaple", false, true, new ILiveCallBack<ILVChangeRoleRes>() {
                @Override
                public void onSuccess(ILVChangeRoleRes data) {
                    IliveUtil.sendC2cUpMemberResult(true, model.getHostId());
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    IliveUtil.sendC2cUpMemberResult(false, model.getHostId());
                    ToastUtil.showToast(SDKConfig.getContext(), "上麦失败:" + errMsg + "\nerrCode:" + errCode);
                }
            });
        }

        @Override
        public void inviteClose(String id) {
            // Stepping down again. A failure is shown as a toast.
            ILVLiveManager.getInstance().downToNorMember("Livefeihan", new ILiveCallBack<ILVChangeRoleRes>() {
                @Override
                public void onSuccess(ILVChangeRoleRes data) {
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    ToastUtil.showToast(SDKConfig.getContext(), "下麦失败:" + errMsg + "\nerrCode:" + errCode);
                }
            });
        }

        @Override
        public void singleVoiceAck(RTSingleVoiceModel myModel) {

        }

        @Override
        public void groupVoiceAck(RTGroupVoiceAckModel myModel) {

        }

        @Override
        public void groupVoiceAddMember(RTGroupVoiceModel myModel) {

        }

        @Override
        public void memAddRoom(String[] id) {

        }


        @Override
        public void memQuiteRoom(String[] id) {
            // Only the host's id in the batch matters; the first match shows the hang-up toast and
            // closes the view.
            for (String ids : id) {
                if (ids.equals(model.getHostId())) {
                    ToastUtil.showToast(SDKConfig.getContext(), "对方已经挂断");
                    mView.over();
                    break;
                }
            }
        }

        @Override
        public void memCustomQuiteRoom(String identifier) {
            // Ends the call the same way as memQuiteRoom, but for the single id delivered by the
            // custom quit event.
            if(identifier.equals(model.getHostId())){
                ToastUtil.showToast(SDKConfig.getContext(), "对方挂断");
                mView.over();
            }
        }
    }


}
