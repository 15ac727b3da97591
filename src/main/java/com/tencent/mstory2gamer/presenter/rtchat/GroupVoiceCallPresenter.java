/*
 * Runs the caller side of a group voice call. createVoiceRoom starts a ring, marks the shared
 * ILiveState as in call, creates an iLive room with mic and speaker off, and once that succeeds
 * sends a GROUP_VOICE_REQ custom message listing the invited friends to the group conversation.
 * start must run before destroy, because start creates the EventDispatcher that destroy
 * unregisters. Membership events reach the inner LiveMemStatusChange, which keeps the friend list
 * held by mRTModel in step and tells the view to close once it empties. quiteRoom sends a group
 * command, leaves the room, resets ILiveState and stops the ring, timer and popup.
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
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.model.im.CustomMessage;
import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceAckModel;
import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceModel;
import com.tencent.mstory2gamer.api.model.im.RTSingleVoiceModel;
import com.tencent.mstory2gamer.presenter.rtchat.model.EventDispatcher;
import com.tencent.mstory2gamer.presenter.rtchat.model.ILiveMemStatusPromulgator;
import com.tencent.mstory2gamer.presenter.rtchat.model.LiveStatusChangeListener;
import com.tencent.mstory2gamer.presenter.rtchat.model.RTModel;
import com.tencent.mstory2gamer.ui.rtchat.GlobalPopWindowHelper;
import com.tencent.mstory2gamer.ui.rtchat.GlobalTimer;
import com.tencent.mstory2gamer.ui.rtchat.data.ImFriend;
import com.tencent.mstory2gamer.utils.AudioPlayerUtil;
import com.tencent.mstory2gamer.utils.IliveUtil;
import com.tencent.mstory2gamer.utils.ToastUtil;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描 述：通话请求
 */
public class GroupVoiceCallPresenter implements GroupVoiceCallContracts.Presenter {

    private final static String TAG = "GroupVoiceCallPresenter";
    private GroupVoiceCallContracts.View mView;
    private EventDispatcher mEventDispatcher;
    private RTModel mRTModel;
    private AudioPlayerUtil mAudioPlayerUtil = AudioPlayerUtil.getInstance();
    /**
     * Group conversation for the model's group id, fetched once in the constructor and used for
     * invitations and for the offline start and stop notices.
     */
    private TIMConversation conversation;

    public GroupVoiceCallPresenter(GroupVoiceCallContracts.View view, RTModel model) {
        this.mRTModel = model;
        conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, mRTModel.getGroupId());
        mView = view;
        // Registers with the view last, after the model and conversation are set.
        mView.setPresenter(this);

    }

    @Override
    public void start() {
        // A new dispatcher is built on each start and routes default-EventBus events to
        // LiveMemStatusChange; the room option below gives its member listener the same default
        // bus.
        mEventDispatcher = new EventDispatcher(EventBus.getDefault(), new LiveMemStatusChange());
        mEventDispatcher.register();
    }

    @Override
    public void createVoiceRoom() {
        mAudioPlayerUtil.startCallRing();
        // quiteRoom only leaves the room and resets state when phoneState is not IEISURE, so
        // setting it here is what lets a later quit tear this room down.
        ILiveState.phoneState = ILiveState.IN_THE_CALL;
        // Camera, mic and speaker start off; mic and speaker are switched on in memAddRoom once
        // another member enters.
        final ILVLiveRoomOption roomOption = new ILVLiveRoomOption(UserModel.getInstance().id)
                .controlRole("LiveGuest")
                .autoFocus(true)
                .autoCamera(false)
                .autoSpeaker(false)
                .autoMic(false)
                .imsupport(false) //不使用ImSdk的能力
                .imGroupId(mRTModel.getGroupId())
                .setRoomMemberStatusLisenter(new ILiveMemStatusPromulgator(EventBus.getDefault()))
                .authBits(-1L)
                .videoRecvMode(1);
        // Room id comes from the user's own imId; inviteFriend(List) calls generateRoomId with the
        // same imId for the id it puts in the invitation.
        final int roomId = IliveUtil.generateRoomId(UserModel.getInstance().imId);
        ILVLiveManager.getInstance().createRoom(roomId, roomOption, new ILiveCallBack() {

            @Override
            public void onSuccess(Object data) {
                // Invitations go out only after the room exists, and the room id is recorded in
                // the shared state.
                inviteFriend(mRTModel.getImFriends());
                ILiveState.roomId = roomId;
                IliveUtil.sendOffLineStarVoice(conversation, true, UserModel.getInstance().imId,UserModel.getInstance().nickName);

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // On failure no invitation or notice is sent; the view is closed after the toast.
                ToastUtil.showToast(SDKConfig.getContext(), "创建房间失败 code=" + errCode);
                mView.over();

            }
        });


    }

    @Override
    public void destroy() {
        mEventDispatcher.unregister();
    }

    /**
     * Sends an already built custom message to the group as an online message; a send failure
     * closes the view, success needs no action.
     */
    public void inviteFriend(CustomMessage<RTGroupVoiceModel> model) {
        conversation.sendOnlineMessage(model.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showToast(SDKConfig.getContext(), "邀请加入房间失败 code=" + i);
                mView.over();

            }

            @Override
            public void onSuccess(TIMMessage timMessage) {

            }
        });

    }

    /**
     * 邀请好友加入多方房间
     *
     * @param friends
     */
    @Override
    public void inviteFriend(List<ImFriend> friends) {
        // The current user is both host and inviter of the invitation.
        RTGroupVoiceModel rtGroupModel = new RTGroupVoiceModel();
        rtGroupModel.setHostId(UserModel.getInstance().imId);
        rtGroupModel.setHostNickName(UserModel.getInstance().nickName);
        rtGroupModel.setHostPortrait(UserModel.getInstance().icon);
        rtGroupModel.setInviterId(UserModel.getInstance().imId);
        rtGroupModel.setRoomId(IliveUtil.generateRoomId(UserModel.getInstance().imId));
        rtGroupModel.setGroupId(mRTModel.getGroupId());
        List<RTGroupVoiceModel.Member> members = new ArrayList<>();
        // One Member per friend, in list order, copying portrait, identifier and nickname; an
        // empty list still sends an invitation with no members.
        for (int i = 0; i < friends.size(); i++) {
            ImFriend imFriend = friends.get(i);
            RTGroupVoiceModel.Member member = new RTGroupVoiceModel.Member();
            member.setPortrait(imFriend.getPortrait());
            member.setId(imFriend.getIdentifier());
            member.setNickName(imFriend.getNickName());
            members.add(member);
        }
        rtGroupModel.setMembers(members);
        CustomMessage<RTGroupVoiceModel> model = new CustomMessage<>(CustomMessage.Type.GROUP_VOICE_REQ, rtGroupModel);
        inviteFriend(model);
    }

    @Override
    public void inviteFriends() {
        // Re-sends to whatever friends remain, since declines and quits remove entries from this
        // list.
        inviteFriend(mRTModel.getImFriends());
    }

    @Override
    public void quiteRoom() {
        // Group-wide custom command with an empty parameter; its result is ignored and the local
        // teardown below does not wait for it.
        ILVCustomCmd ilvCustomCmd = new ILVCustomCmd();
        ilvCustomCmd.setCmd(0x801);
        ilvCustomCmd.setType(ILVText.ILVTextType.eGroupMsg);
        ilvCustomCmd.setDestId(mRTModel.getGroupId());
        ilvCustomCmd.setParam("");
        ILVLiveManager.getInstance().sendOnlineCustomCmd(ilvCustomCmd, new ILiveCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage data) {

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });

        // State is reset before the asynchronous quit, so a second quiteRoom call skips leaving
        // the room again.
        if (ILiveState.phoneState != ILiveState.IEISURE) {
            ILiveState.roomId = 0;
            ILiveState.phoneState = ILiveState.IEISURE;
            ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
                @Override
                public void onError(String module, int errCode, String errMsg) {
                    onSuccess(null);
                }

                @Override
                public void onSuccess(Object data) {
                    // The stop notice and SDK shutdown run once the quit finishes, whether it
                    // succeeds or fails.
                    IliveUtil.sendOffLineStopVoice(conversation, true, UserModel.getInstance().imId,UserModel.getInstance().nickName);
                    ILVLiveManager.getInstance().onDestory();
                    ILVLiveManager.getInstance().shutdown();
                }
            });
        }
        // These run on every call, whether or not a room was left.
        AudioPlayerUtil.getInstance().stopRing();
        GlobalTimer.getInstance(EventBus.getDefault()).cancelTimer();
        GlobalPopWindowHelper.getInstance().removePopView();

    }

    @Override
    public void sendDownMemberMsg(ImFriend freind) {
        // Only the identifier is passed on; the friend's status is updated later by the member
        // events.
        IliveUtil.inviteMemberDown(freind.getIdentifier());

    }

    @Override
    public void sendUpMemberMsg(ImFriend freind) {
        IliveUtil.inviteMemberUp(freind.getIdentifier());
    }


    /**
     * Linear scan returning the first friend with the identifier, or null.
     */
    private ImFriend getFriendFromIdentifier(String identifier) {
        for (int i = 0; i < mRTModel.getImFriends().size(); i++) {
            if (mRTModel.getImFriends().get(i).getIdentifier().equals(identifier)) {
                return mRTModel.getImFriends().get(i);
            }
        }
        return null;
    }

    /**
     * A null or empty identifier returns false without scanning.
     */
    private boolean hasFriend(String identifier) {
        if (!StringUtils.isEmpty(identifier)) {
            for (int i = 0; i < mRTModel.getImFriends().size(); i++) {
                if (mRTModel.getImFriends().get(i).getIdentifier().equals(identifier)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Changes the list mRTModel returns in place, the same list the other handlers read.
     */
    private void removeFriend(String identifier) {
        for (int i = 0; i < mRTModel.getImFriends().size(); i++) {
            if (mRTModel.getImFriends().get(i).getIdentifier().equals(identifier)) {
                mRTModel.getImFriends().remove(i);
            }
        }
    }

    /**
     * Events with empty bodies are ignored by the caller side.
     */
    public class LiveMemStatusChange implements LiveStatusChangeListener {
        @Override
        public void invite(String identifier) {

        }

        @Override
        public void inviteClose(String inviter) {

        }

        @Override
        public void singleVoiceAck(RTSingleVoiceModel rtSingleVoiceModel) {

        }

        @Override
        public void groupVoiceAck(RTGroupVoiceAckModel model) {
            // Only declines from friends still in the list count; joined acks and unknown guests
            // change nothing. With three friends invited, one decline leaves two and refreshes the
            // view; when the last declines the list is empty and the view closes.
            if (model == null)
                return;
            if (model.isJoined()) {
                return;
            }
            if (!hasFriend(model.getAckGuestId())) {
                return;
            }
            if (!model.isJoined()) {
                removeFriend(model.getAckGuestId());
            }
            mView.inviteFriendResult(model);
            mView.friendsUpdate();
            if (mRTModel.getImFriends().isEmpty()) {
                mView.over();
            }

        }

        @Override
        public void groupVoiceAddMember(RTGroupVoiceModel rtGroupModel) {

        }

        @Override
        public void memAddRoom(String[] identifier) {
            // A first identifier other than the user's own means someone else entered: the timer
            // starts, the ring stops and audio is enabled. Own imId "A" with event ["B"] starts
            // the call; ["A"] alone does not.
            if (identifier != null && identifier.length > 0 && !identifier[0].equals(UserModel.getInstance().imId)) {
                mView.startTimer();
                mAudioPlayerUtil.stopRing();
                ILiveSDK.getInstance().getAvAudioCtrl().enableMic(true);
                ILiveSDK.getInstance().getAvAudioCtrl().enableSpeaker(true);
            }
            // Each joined id that matches a friend gets member status 2 and an up invitation; the
            // inner break stops after the first match.
            for (String id : identifier) {
                for (ImFriend friend : mRTModel.getImFriends()) {
                    if (friend.getIdentifier().equals(id)) {
                        friend.setMemStats(2);
                        IliveUtil.inviteMemberUp(id);
                        break;
                    }
                }
            }

            mView.friendsUpdate();


        }

        @Override
        public void memAgreeDown(String identifier) {
            // Sets status 2 on the first friend with the identifier; a null identifier matches
            // nothing.
            for (int i = 0; i < mRTModel.getImFriends().size(); i++) {
                if (identifier != null && identifier.equals(mRTModel.getImFriends().get(i).getIdentifier())) {
                    mRTModel.getImFriends().get(i).setMemStats(2);
                    mView.friendsUpdate();
                    break;
                }
            }
        }

        @Override
        public void memAgreeUp(String identifier) {
            // A member agreeing to go up moves the shared phone state to CALLING.
            ILiveState.phoneState = ILiveState.CALLING;
            mView.inviteFriendUpMember(identifier, true);

        }

        @Override
        public void memDisAgreeDown(String identifier) {
            ToastUtil.showToast(SDKConfig.getContext(), "对方下麦失败");

        }

        @Override
        public void memDisAgreeUp(String identifier) {
            // Unknown identifiers are ignored; otherwise the friend is named in a toast, removed,
            // and the view closes if no one is left.
            ImFriend friend = getFriendFromIdentifier(identifier);
            if (getFriendFromIdentifier(identifier) == null)
                return;
            ToastUtil.showToast(SDKConfig.getContext(), friend.getNickName() + "拒绝上麦");
            removeFriend(identifier);
            if (mRTModel.getImFriends().isEmpty()) {
                mView.over();
            }
        }

        @Override
        public void memCustomQuiteRoom(String identifier) {

        }

        @Override
        public void memQuiteRoom(String[] identifier) {
            // For each leaving id the first matching friend is removed; an emptied list shows the
            // hang-up toast and closes the view, otherwise the view is refreshed.
            for (String id : identifier) {
                for (int i = 0; i < mRTModel.getImFriends().size(); i++) {
                    if (mRTModel.getImFriends().get(i).getIdentifier().equals(id)) {
                        mRTModel.getImFriends().remove(i);
                        if (mRTModel.getImFriends().size() == 0) {
                            ToastUtil.showToast(SDKConfig.getContext(), "对方挂断");
                            mView.over();

                        } else {
                            mView.friendsUpdate();
                        }
                        break;
                    }
                }
            }

        }
    }


}
