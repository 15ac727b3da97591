/*
 * Drives the caller side of a one-to-one voice call with the friend given as a RoleModel.
 * createVoiceRoom creates a live room under the user's own imId; on success it starts the ring,
 * records the room in ILiveState and sends the friend an online invite, and a failure at either
 * step closes the view. start must run before destroy, because it builds the EventDispatcher
 * through which LiveStatusChange receives room events: another member entering turns audio on and
 * starts the timer, and the friend entering is sent an up invite. quiteRoom notifies the friend,
 * leaves and shuts down the room unless ILiveState is idle, then clears the ring, timer and popup.
 */
package com.tencent.mstory2gamer.presenter.rtchat;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVLiveRoomOption;
import com.tencent.livesdk.ILVText;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.model.im.CustomMessage;
import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceAckModel;
import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceModel;
import com.tencent.mstory2gamer.api.model.im.RTSingleVoiceModel;
import com.tencent.mstory2gamer.presenter.rtchat.model.EventDispatcher;
import com.tencent.mstory2gamer.presenter.rtchat.model.ILiveMemStatusPromulgator;
import com.tencent.mstory2gamer.presenter.rtchat.model.LiveStatusChangeListener;
import com.tencent.mstory2gamer.ui.rtchat.GlobalPopWindowHelper;
import com.tencent.mstory2gamer.ui.rtchat.GlobalTimer;
import com.tencent.mstory2gamer.utils.AudioPlayerUtil;
import com.tencent.mstory2gamer.utils.IliveUtil;
import com.tencent.mstory2gamer.utils.ToastUtil;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class SingleVoiceCallPresenter implements SingleVoiceCallContracts.Presenter {

    private static final String TAG = "SingleVoiceCallPresenter";

    private RoleModel mRoleModel;
    private SingleVoiceCallContracts.View mView;

    private TIMConversation conversation;
    private EventDispatcher mEventDispatcher;
    AudioPlayerUtil mAudioPlayerUtil = AudioPlayerUtil.getInstance();

    private String identifier;

    /**
     * identifier and the C2C conversation are both keyed by the friend's RoleModel id, so the
     * invite message and the quit command go to that one friend.
     */
    public SingleVoiceCallPresenter(RoleModel roleModel, SingleVoiceCallContracts.View view) {
        mRoleModel = roleModel;
        mView = view;
        mView.setPresenter(SingleVoiceCallPresenter.this);
        identifier = mRoleModel.id;
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, identifier);
    }


    @Override
    public void createVoiceRoom() {
        // The room starts with camera, mic and speaker all off; memAddRoom switches speaker and
        // mic on only once someone other than the user enters, so nothing is sent while ringing.
        ILVLiveRoomOption hostOption = new ILVLiveRoomOption(UserModel.getInstance().imId)
                .controlRole("LiveGuest")
                .autoFocus(true)
                .autoCamera(false)
                .autoSpeaker(false)
                .autoMic(false)
                .setRoomMemberStatusLisenter(new ILiveMemStatusPromulgator(EventBus.getDefault()))
                .authBits(-1L)
                .videoRecvMode(1);

        // Kept final so the callback can store the same id in ILiveState and in the invite model.
        final int sRelationId = IliveUtil.generateRoomId(UserModel.getInstance().imId);
        ILVLiveManager.getInstance().createRoom(sRelationId, hostOption, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Order on success is offline start notice, ring, global state IN_THE_CALL with
                // this room id, then the online invite, whose own failure callback closes the
                // view.
                IliveUtil.sendOffLineStarVoice(conversation, false, UserModel.getInstance().imId, UserModel.getInstance().nickName);
                mAudioPlayerUtil.startCallRing();
                ILiveState.phoneState = ILiveState.IN_THE_CALL;
                ILiveState.roomId = sRelationId;

                // The incoming presenter joins the room id carried here and, on refusal, returns
                // this same model as type 2.
                RTSingleVoiceModel model = new RTSingleVoiceModel();
                model.setType(1);//邀请好友
                model.setHostId(UserModel.getInstance().imId);
                model.setRoomId(sRelationId);
                model.setHostNickName(UserModel.getInstance().nickName);
                model.setHostPortrait(UserModel.getInstance().icon);

                CustomMessage<RTSingleVoiceModel> customMessage = new CustomMessage<>(CustomMessage.Type.SINGLE_VOICE, model);
                inviteFriend(customMessage);

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.showToast(SDKConfig.getContext(), "创建房间失败 code=" + errCode);
                mView.over();
            }
        });

    }

    /**
     * mEventDispatcher is only assigned in start, so start must have run first.
     */
    @Override
    public void destroy() {
        mEventDispatcher.unregister();
    }

    @Override
    public void inviteFriend(CustomMessage<RTSingleVoiceModel> customMessage) {
        // Only a failed send is acted on, by showing the code and closing the view.
        conversation.sendOnlineMessage(customMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.showToast(SDKConfig.getContext(), "邀请加入房间失败 code=" + code);
                mView.over();
            }

            @Override
            public void onSuccess(TIMMessage msg) {

            }
        });

    }



    /**
     * Outside the contract; memAddRoom calls it with the friend's id. It sends custom command 1795
     * as a C2C message to that id, and both callbacks are empty, so a failed send changes nothing
     * here.
     */
    public void inviteUp(String id) {
        ILVCustomCmd msg = new ILVCustomCmd();
        msg.setCmd(1795);
        msg.setType(ILVText.ILVTextType.eC2CMsg);
        msg.setDestId("" + id);
        msg.setParam("");
        ILVLiveManager.getInstance().sendOnlineCustomCmd(msg, new ILiveCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }

    @Override
    public void quiteRoom() {
        // Custom command 2049 reaches the friend before the room is left, and it is sent even when
        // the local state is already idle.
        ILVCustomCmd msg = new ILVCustomCmd();
        msg.setCmd(2049);
        msg.setType(ILVText.ILVTextType.eC2CMsg);
        msg.setDestId(identifier);
        msg.setParam("");
        ILVLiveManager.getInstance().sendOnlineCustomCmd(msg, new ILiveCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });

        // State is reset to idle and roomId to 0 before the asynchronous quit, so a repeated
        // quiteRoom while the quit is pending skips this block.
        if(ILiveState.phoneState!=ILiveState.IEISURE){
            ILiveState.roomId = 0;
            ILiveState.phoneState = ILiveState.IEISURE;
            ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
                @Override
                public void onSuccess(Object data) {
                    IliveUtil.sendOffLineStopVoice(conversation, false, UserModel.getInstance().imId, UserModel.getInstance().nickName);
                    ILVLiveManager.getInstance().onDestory();
                    ILVLiveManager.getInstance().shutdown();
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // A failed quit runs the same teardown as a successful one, so the offline
                    // stop notice and the manager shutdown happen either way.
                    onSuccess(null);
                }
            });
        }


        // These run whatever the state, so the ring, call timer and popup are cleared even if the
        // room was already left.
        AudioPlayerUtil.getInstance().stopRing();
        GlobalTimer.getInstance(EventBus.getDefault()).cancelTimer();
        GlobalPopWindowHelper.getInstance().removePopView();

    }


    @Override
    public void start() {
        mEventDispatcher = new EventDispatcher(EventBus.getDefault(), new LiveStatusChange());
        mEventDispatcher.register();
    }

    /**
     * state defaults to 0, equal to IN_THE_CALL; the chained constants give ROOM_ONLY_SELF 1,
     * FRIEND_JOINED 2 and FRIEND_UP 3, written by the handlers below as the friend joins, goes up
     * or leaves.
     */
    public int state;
    public static int IN_THE_CALL = 0;
    public static int ROOM_ONLY_SELF = IN_THE_CALL + 1;
    public static int FRIEND_JOINED = ROOM_ONLY_SELF + 1;
    public static int FRIEND_UP = FRIEND_JOINED + 1;

    private class LiveStatusChange implements LiveStatusChangeListener {

        @Override
        public void memAgreeUp(String identifier) {
            // The friend agreeing to go up moves the global state to CALLING and the local state
            // to FRIEND_UP.
            ILiveState.phoneState = ILiveState.CALLING;
            state = FRIEND_UP;
            mView.inviteFriendUpMem(true);
        }

        @Override
        public void memDisAgreeUp(String identifier) {
            mView.inviteFriendUpMem(false);
        }

        @Override
        public void memAgreeDown(String identifier) {

        }

        @Override
        public void memDisAgreeDown(String identifier) {

        }

        @Override
        public void invite(String identifier) {

        }

        @Override
        public void inviteClose(String identifier) {

        }

        @Override
        public void singleVoiceAck(RTSingleVoiceModel myModel) {
            // An ack reaches the view only when its ackGuestId is non-empty and equals this call's
            // friend id, so acks from anyone else are dropped.
            if (StringUtils.isNotEmpty(myModel.getAckGuestId()) && myModel.getAckGuestId().equals(identifier)) {
                mView.inviteFriendResult(myModel);
            }

        }

        @Override
        public void groupVoiceAck(RTGroupVoiceAckModel myModel) {

        }

        @Override
        public void groupVoiceAddMember(RTGroupVoiceModel myModel) {

        }

        @Override
        public void memAddRoom(String[] identifier) {
            // Every id in the batch is compared with our imId. When someone else entered,
            // the ring stops, speaker and mic turn on, and the call timer starts.
            if (identifier!=null&&hasOtherMember(identifier)) {
                mAudioPlayerUtil.stopRing();
                ILiveSDK.getInstance().getAvAudioCtrl().enableSpeaker(true);
                ILiveSDK.getInstance().getAvAudioCtrl().enableMic(true);
                mView.starTimer();
            }
            if (identifier == null) {
                return;
            }
            // Looks for the friend's id in the batch; the break limits it to one inviteUp per
            // event. Example: a batch of [own imId, friend] first turns audio on above, then sets
            // FRIEND_JOINED and invites the friend up.
            for (String id : identifier) {
                if (id.equals(mRoleModel.id)) {
                    state = FRIEND_JOINED;
                    inviteUp(id);
                    break;
                }
            }


        }


        /**
         * Returns at the first id that differs from the user's imId: [own imId] gives false, [own
         * imId, friend] gives true, and an empty array gives false.
         */
        private boolean hasOtherMember(String[] ids) {
            for (String id : ids) {
                if (!id.equals(UserModel.getInstance().imId)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void memQuiteRoom(String[] id) {
            // Only the friend's id matters; the first match marks ROOM_ONLY_SELF, shows the
            // hang-up toast and closes the view.
            for (String ids : id) {
                if (ids.equals(mRoleModel.id)) {
                    ToastUtil.showToast(SDKConfig.getContext(), "对方挂断");
                    state = ROOM_ONLY_SELF;
                    mView.over();
                    break;
                }
            }

        }

        @Override
        public void memCustomQuiteRoom(String identifier) {
            // The parameter shadows the field, so the friend id is reached through
            // SingleVoiceCallPresenter.this; a match ends the call as in memQuiteRoom.
            if (identifier.equals(SingleVoiceCallPresenter.this.identifier)) {
                ToastUtil.showToast(SDKConfig.getContext(), "对方挂断");
                mView.over();
            }
        }
    }
}
