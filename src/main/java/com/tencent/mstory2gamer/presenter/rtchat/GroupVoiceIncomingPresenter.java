/*
 * Drives the screen for an incoming group voice call. The constructor caches the invitation's
 * member list and opens the group IM conversation. It also records the room id in ILiveState.
 * start registers a LiveStatusChange listener on the default EventBus through EventDispatcher, and
 * destroy unregisters it; that listener edits mMembers in place and pushes the list to the view.
 * joinRoom enters the live room and marks the shared phone state as CALLING. refuse either quits
 * the room, if joined, or first sends a not-joined ack to the group. upToVideoMember and
 * downToNormal change the user's role and report the outcome to the group.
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
import com.tencent.mstory2gamer.utils.ToastUtil;
import com.tencent.sdk.base.config.SDKConfig;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupVoiceIncomingPresenter implements GroupVoiceIncomingContracts.Presenter {

    private static final String TAG = "GroupVoiceIncomingPresenter";

    /**
     * Invitation this presenter was built for; it supplies the group id, room id and host id. The
     * inner listener's methods take parameters also named model, which hide this field inside
     * them.
     */
    private RTGroupVoiceModel model;

    //群聊中的成员
    private List<RTGroupVoiceModel.Member> mMembers;

    private EventDispatcher mEventDispatcher;
    private GroupVoiceIncomingContracts.View mView;

    /**
     * Group conversation for the invitation's group id, used only by refuseJoinRoom to send the
     * refusal ack.
     */
    private TIMConversation conversation;

    /**
     * Set to true only in the joinRoom success callback and cleared by refuse; it decides whether
     * refuse quits the room directly or sends an ack first.
     */
    private boolean joined = false;

    private AudioPlayerUtil mAudioPlayerUtil = AudioPlayerUtil.getInstance();

    public GroupVoiceIncomingPresenter(GroupVoiceIncomingContracts.View mView, RTGroupVoiceModel model) {
        this.mView = mView;
        this.model = model;
        this.mView.setPresenter(this);

        this.mMembers = model.getMembers();
        // 获取群聊会话
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, model.getGroupId());

        // Storing the room id now means that, while the phone state is busy,
        // RtChatService.dealWithGroupVoice treats later requests with this room id as updates to
        // the current call and posts them as events rather than refusing them.
        ILiveState.roomId = model.getRoomId();

    }


    /**
     * Sends a GROUP_VOICE_ACK carrying the local user's IM id and joined=false to the group. The
     * room is quit from the send callback on both success and failure, so the ack is attempted
     * before leaving.
     */
    private void refuseJoinRoom() {
        RTGroupVoiceAckModel model1 = new RTGroupVoiceAckModel();
        model1.setAckGuestId(UserModel.getInstance().imId);
        model1.setAckMsg("对方挂断");
        model1.setJoined(false);

        CustomMessage<RTGroupVoiceAckModel> message = new CustomMessage(CustomMessage.Type.GROUP_VOICE_ACK, model1);
        conversation.sendOnlineMessage(message.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                IliveUtil.quiteRoom();
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                IliveUtil.quiteRoom();
            }
        });
    }

    @Override
    public void start() {
        // The dispatcher is created here rather than in the constructor, so no EventBus events
        // reach LiveStatusChange until start has run; destroy undoes this.
        mEventDispatcher = new EventDispatcher(EventBus.getDefault(), new LiveStatusChange());
        mEventDispatcher.register();
    }

    @Override
    public void upToVideoMember() {
        // On success the group is told the change worked and the view gets status 1. On failure
        // only the failed result is sent, and the view status is left unchanged.
        ILVLiveManager.getInstance().upToVideoMember("Livemaple", false, true, new ILiveCallBack<ILVChangeRoleRes>() {
            @Override
            public void onSuccess(ILVChangeRoleRes data) {
                IliveUtil.sendGroupUpMemberResult(true, model.getGroupId());
                mView.updateSelfStatus(1);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                IliveUtil.sendGroupUpMemberResult(false, model.getGroupId());
            }
        });
    }
    @Override
    public void downToNormal() {
        // Mirror of upToVideoMember: success sends a true result and sets view status 2, failure
        // only sends a false result.
        ILVLiveManager.getInstance().downToNorMember("Livefeihan", new ILiveCallBack<ILVChangeRoleRes>() {
            @Override
            public void onSuccess(ILVChangeRoleRes data) {
                IliveUtil.sendGroupDownMemberResult(true, model.getGroupId());
                mView.updateSelfStatus(2);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                IliveUtil.sendGroupDownMemberResult(false, model.getGroupId());
            }
        });

    }

    @Override
    public void joinRoom() {
        // Room options: camera off, speaker and mic on, the IM group set to the invitation's
        // group, and a member-status listener that republishes room member changes on the default
        // EventBus.
        ILVLiveRoomOption option = new ILVLiveRoomOption(model.getHostId())
                .autoCamera(false)
                .controlRole("Livefeihan")
                .autoSpeaker(true)
                .imGroupId(model.getGroupId())
                .imsupport(false)
                .authBits(170L)
                .videoRecvMode(1)
                .setRoomMemberStatusLisenter(new ILiveMemStatusPromulgator(EventBus.getDefault()))
                .autoMic(true);
        ILVLiveManager.getInstance().joinRoom(model.getRoomId(), option, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Marking joined and CALLING makes RtChatService refuse other calls and choose the
                // CALLING busy text. The view gets status 2, the same value downToNormal sets, and
                // the incoming ringtone stops.
                joined = true;
                ILiveState.phoneState = ILiveState.CALLING;
                ILiveState.roomId = model.getRoomId();
                mView.joinResult(true);
                mView.updateSelfStatus(2);
                mAudioPlayerUtil.stopRing();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // joined stays false here, so a later refuse sends the refusal ack instead of just
                // quitting the room.
                mView.joinResult(false);
                Toast.makeText(SDKConfig.mContext, module + "|" + "join fail " + errMsg + " " + errCode
                        , Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void refuse() {
        // Ringing stops and the view gets status 0 on both paths below.
        mAudioPlayerUtil.stopRing();
        mView.updateSelfStatus(0);
        if (joined) {
            joined = false;
            IliveUtil.quiteRoom();
        } else {
            refuseJoinRoom();
        }
    }

    @Override
    public void destroy() {
        // destroy can run without a prior start, in which case there is nothing to unregister.
        if (mEventDispatcher != null) {
            mEventDispatcher.unregister();
        }
    }

    /**
     * Callback target for EventDispatcher. Its methods read and change the outer mMembers and call
     * the outer mView; the methods with empty bodies ignore their events.
     */
    public class LiveStatusChange implements LiveStatusChangeListener {

        @Override
        public void singleVoiceAck(RTSingleVoiceModel model) {

        }

        @Override
        public void groupVoiceAck(RTGroupVoiceAckModel model) {
            // Only refusals change the list; an ack with joined=true is ignored. Members whose id
            // equals the ack guest id are removed, and the view is refreshed even if no id
            // matched.
            if (!model.isJoined()) {
                for (int i = 0; i < mMembers.size(); i++) {
                    if (mMembers.get(i).getId().equals(model.getAckGuestId())) {
                        mMembers.remove(i);
                    }
                }
                mView.friendUpdate(mMembers);
            }
        }

        @Override
        public void groupVoiceAddMember(RTGroupVoiceModel model) {
            // Merges by id: existing entries keep their order and unknown members are appended.
            // For example, list [a, b] with event members [b, c] becomes [a, b, c]. The view is
            // refreshed even when nothing was added.
            for (RTGroupVoiceModel.Member mmember : model.getMembers()) {
                boolean has = false;
                for (int i = 0; i < mMembers.size(); i++) {
                    if (mMembers.get(i).getId().equals(mmember.getId())) {
                        has = true;
                        break;
                    }
                }

                if (!has) {
                    mMembers.add(mmember);
                }
            }
            mView.friendUpdate(mMembers);
        }

        @Override
        public void memQuiteRoom(String[] members) {
            // For each departed id, the host ends the call with a toast and mView.over() and is
            // not looked up in the list. Any other matching member is removed, and each removal
            // refreshes the view and shows a toast with that member's nickname.
            for (String s : members) {
                // The host leaving ends the call for this user.
                if (s.equals(model.getHostId())) {
                    com.tencent.mstory2gamer.utils.ToastUtil.showToast(SDKConfig.getContext(), "对方已经挂断");
                    mView.over();
                    continue;
                }
                for (int i = 0; i < mMembers.size(); i++) {
                    if (s.equals(mMembers.get(i).getId())) {
                        RTGroupVoiceModel.Member member = mMembers.remove(i);

                        mView.friendUpdate(mMembers);
                        com.tencent.mstory2gamer.utils.ToastUtil.showToast(SDKConfig.getContext(), member.getNickName() + "退出群聊");
                    }
                }
            }
        }

        @Override
        public void memAddRoom(String[] members) {

        }

        @Override
        public void memAgreeUp(String member) {

        }

        @Override
        public void memDisAgreeUp(String member) {

        }

        @Override
        public void memAgreeDown(String member) {

        }

        @Override
        public void memDisAgreeDown(String member) {

        }

        @Override
        public void memCustomQuiteRoom(String quiteId) {
            // Only the host's custom quit ends the call; quit notices from other ids are ignored
            // here.
            if (quiteId.equals(model.getHostId())) {
                com.tencent.mstory2gamer.utils.ToastUtil.showToast(SDKConfig.getContext(), "对方挂断");
                mView.over();
            }
        }

        @Override
        public void invite(String id) {
            // Same as upToVideoMember, on the inviter's request.
            ILVLiveManager.getInstance().upToVideoMember("Livemaple", false, true, new ILiveCallBack<ILVChangeRoleRes>() {
                @Override
                public void onSuccess(ILVChangeRoleRes data) {
                    IliveUtil.sendGroupUpMemberResult(true, model.getGroupId());
                    mView.updateSelfStatus(1);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    IliveUtil.sendGroupUpMemberResult(false, model.getGroupId());
                }
            });
        }

        @Override
        public void inviteClose(String id) {
            // Same as downToNormal, on the inviter's request.
            ILVLiveManager.getInstance().downToNorMember("Livefeihan", new ILiveCallBack<ILVChangeRoleRes>() {
                @Override
                public void onSuccess(ILVChangeRoleRes data) {
                    IliveUtil.sendGroupDownMemberResult(true, model.getGroupId());
                    mView.updateSelfStatus(2);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    IliveUtil.sendGroupDownMemberResult(false, model.getGroupId());
                }
            });
        }
    }
}
