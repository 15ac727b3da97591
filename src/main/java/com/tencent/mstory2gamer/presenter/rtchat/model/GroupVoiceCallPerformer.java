/*
 * Handles group voice call events for the user who placed the call, using the shared RTModel's
 * friend list as the set of invitees still in play. Members who join the room are marked and sent
 * an on-mic invite. Members who decline, leave or send a negative ack are removed from that list;
 * once it is empty, quiteRoom stops ringing, the timer and the popup and leaves the room. The
 * single instance is created lazily through getInstance, keeps its state in BaseApplication's
 * RTModel and the ILiveState statics, and leaves several LiveOptions methods empty.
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
import com.tencent.mstory2gamer.ui.rtchat.data.ImFriend;
import com.tencent.mstory2gamer.utils.AudioPlayerUtil;
import com.tencent.mstory2gamer.utils.IliveUtil;
import com.tencent.mstory2gamer.utils.ToastUtil;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.utils.StringUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 多人语音操作类
 */
public class GroupVoiceCallPerformer implements LiveOptions {

    private static final String TAG = "GroupVoiceCallPerformer";

    private static GroupVoiceCallPerformer instance = null;

    /**
     * Linear search of the RTModel friend list; returns the first friend whose identifier equals
     * the argument, or null when none matches.
     */
    private ImFriend getFriendFromIdentifier(String identifer) {
        ImFriend friend = null;
        RTModel model = BaseApplication.getInstance().getRTModel();
        for (int i = 0; i < model.getImFriends().size(); i++) {
            if (model.getImFriends().get(i).getIdentifier().equals(identifer)) {
                friend = model.getImFriends().get(i);
                break;
            }
        }
        return friend;
    }


    /**
     * Double-checked lazy creation. The lock is SingleVoiceCallPerformer's class object, which
     * GroupVoiceIncomingPerformer's getInstance also uses.
     */
    public static GroupVoiceCallPerformer getInstance() {
        if (instance == null) {
            synchronized (SingleVoiceCallPerformer.class) {
                if (instance == null) {
                    instance = new GroupVoiceCallPerformer();
                }
            }
        }
        return instance;
    }

    /**
     * Identifiers that StringUtils.isEmpty rejects give false before the list is read; otherwise
     * the result is true when any friend has exactly this identifier.
     */
    private boolean hasFriend(String identifier) {
        if (StringUtils.isEmpty(identifier)) {
            return false;
        }
        RTModel model = BaseApplication.getInstance().getRTModel();
        for (int i = 0; i < model.getImFriends().size(); i++) {
            if (model.getImFriends().get(i).getIdentifier().equals(identifier)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The local cleanup (ring, call timer, popup) runs on every call, even when no call is active;
     * only leaving the room depends on the phone state. The conversation passed in receives the
     * stop-voice notice after the room is left.
     */
    private void quiteRoom(final TIMConversation conversation) {

        AudioPlayerUtil.getInstance()
                       .stopRing();
        GlobalTimer.getInstance(EventBus.getDefault())
                   .cancelTimer();
        GlobalPopWindowHelper.getInstance()
                             .removePopView();


        // 256: 当前不在通话中
        if (ILiveState.phoneState != ILiveState.IEISURE) {
            // On success and on error the state is reset to 256, so a repeated call skips the
            // quit.
            ILVLiveManager.getInstance()
                          .quitRoom(new ILiveCallBack() {
                              @Override
                              public void onSuccess(Object data) {
                                  // Tells the conversation that this user stopped the voice call,
                                  // using the current user's IM id and nickname, before the call
                                  // state is cleared.
                                  IliveUtil.sendOffLineStopVoice(conversation,
                                                                 true,
                                                                 UserModel.getInstance().imId,
                                                                 UserModel.getInstance().nickName);

                                  ILiveState.roomId = 0;
                                  ILiveState.phoneState = ILiveState.IEISURE;


                                  // The live manager is destroyed and shut down after every quit,
                                  // whether the quit succeeded or failed.
                                  ILVLiveManager.getInstance()
                                                .onDestory();
                                  ILVLiveManager.getInstance()
                                                .shutdown();
                              }

                              @Override
                              public void onError(String module, int errCode, String errMsg) {
                                  // Errors are handled the same way as success; the null data is
                                  // never read by onSuccess.
                                  onSuccess(null);
                              }
                          });
        }
    }

    /**
     * Removes friend entries whose identifier equals the argument, scanning the live list by
     * index.
     */
    private void removeFriend(String identifier) {
        RTModel model = BaseApplication.getInstance().getRTModel();
        for (int i = 0; i < model.getImFriends().size(); i++) {
            if (model.getImFriends().get(i).getIdentifier().equals(identifier)) {
                model.getImFriends().remove(i);
            }
        }
    }


    /**
     * For each id that left, removes the first matching friend and moves on to the next id. The
     * room is left as soon as a removal empties the list, after a hang-up toast; ids that match no
     * friend change nothing. memList must be non-null. Example: friends [a, b] and memList [a, b]
     * remove a, then b, and quit once, after b.
     */
    @Override
    public void memQuiteRoom(String[] memList) {
        RTModel model = BaseApplication.getInstance().getRTModel();


        for (String item : memList) {
            for (int i = 0; i < model.getImFriends().size(); i++) {
                if (model.getImFriends().get(i).getIdentifier().equals(item)) {
                    model.getImFriends().remove(i);
                    if (model.getImFriends().size() == 0) {
                        ToastUtil.showToast(SDKConfig.getContext(), "对方挂断");
                        quiteRoom(TIMManager.getInstance()
                                            .getConversation(TIMConversationType.Group,
                                                             model.getGroupId()));
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void memAddRoom(String[] memList) {
        // Only the first entry is compared with the current user's IM id. When someone else joins,
        // the call is treated as answered: ringing stops, the call timer starts, and mic and
        // speaker are switched on. A null or empty list skips this step.
        if (memList != null && memList.length > 0 && !memList[0].equals(UserModel.getInstance().imId)) {
            GlobalTimer.getInstance(EventBus.getDefault())
                       .startTimer();
            AudioPlayerUtil.getInstance()
                           .stopRing();

            // 开启 mic 以及扬声器
            ILiveSDK.getInstance()
                    .getAvAudioCtrl()
                    .enableMic(true);
            ILiveSDK.getInstance()
                    .getAvAudioCtrl()
                    .enableSpeaker(true);
        }


        if (memList == null) {
            return;
        }
        RTModel model = BaseApplication.getInstance().getRTModel();
        // Each joined id that matches a friend sets that friend's memStats to 2 and sends it an
        // on-mic invite; ids not in the list are ignored. Example: memList [x, y], where only y is
        // a friend, sends one invite, to y.
        for (String item : memList) {

            for (ImFriend friend : model.getImFriends()) {
                if (friend.getIdentifier()
                          .equals(item)) {
                    friend.setMemStats(2);

                    // 发送通知
                    inviteUp(item);

                    break;
                }
            }
        }

    }


    /**
     * Sends custom command 1795 as a one-to-one message to the given id; ILiveMsgBaseListener
     * routes 1795 to its invite hook on the receiving side. Both result callbacks are empty, so a
     * failed send is neither retried nor reported.
     */
    public void inviteUp(String identify) {
        ILVCustomCmd cmd = new ILVCustomCmd();
        cmd.setCmd(1795);
        cmd.setType(ILVText.ILVTextType.eC2CMsg);
        // Concatenating with "" turns a null id into the string "null" instead of passing null.
        cmd.setDestId("" + identify);
        cmd.setParam("");
        ILVLiveManager.getInstance()
                      .sendOnlineCustomCmd(cmd, new ILiveCallBack<TIMMessage>() {
                          @Override
                          public void onSuccess(TIMMessage data) {
                          }

                          @Override
                          public void onError(String module, int errCode, String errMsg) {
                          }
                      });

    }


    /**
     * Marks the call as in progress as soon as any invitee agrees, then sets memStats to 1 on
     * every friend with this identifier. A null friend list only skips the loop.
     */
    @Override
    public void memAgreeUp(String identify) {
        ILiveState.phoneState = ILiveState.CALLING;
        ArrayList<ImFriend> friends = BaseApplication.getInstance()
                                                     .getRTModel()
                                                     .getImFriends();
        for (int i = 0; friends != null && i < friends.size(); i++) {
            if (friends.get(i)
                       .getIdentifier()
                       .equals(identify)) {
                friends.get(i)
                       .setMemStats(1);
            }
        }

    }

    @Override
    public void memDisAgreeUp(String identify) {
        // Looks up the friend to get its nickname before it is removed; an unknown identifier does
        // nothing, not even a toast.
        ImFriend friend = getFriendFromIdentifier(identify);
        if (getFriendFromIdentifier(identify) != null) {
            ToastUtil.showToast(SDKConfig.getContext(), friend.getNickName() + "拒绝上麦");
            removeFriend(identify);
            //  全部拒绝后 直接 挂断
            if (BaseApplication.getInstance()
                               .getRTModel()
                               .getImFriends()
                               .isEmpty()) {
                quiteRoom(TIMManager.getInstance()
                                    .getConversation(TIMConversationType.Group,
                                                     BaseApplication.getInstance()
                                                                    .getRTModel()
                                                                    .getGroupId()));
            }
        }
    }


    @Override
    public void invite(String identify) {
        // 无需处理
    }

    @Override
    public void inviteClose(String identify) {
        // 无需处理
    }


    @Override
    public void memCustomQuiteRoom(String item) {
        // 无需处理
    }

    /**
     * Sets memStats back to 2, the value memAddRoom sets, on the first friend with this
     * identifier; a null identify matches nothing.
     */
    @Override
    public void memAgreeDown(String identify) {
        RTModel model = BaseApplication.getInstance().getRTModel();
        for (int i = 0; i < model.getImFriends().size(); i++) {
            if (identify != null && identify.equals(model.getImFriends().get(i).getIdentifier())) {
                model.getImFriends().get(i).setMemStats(2);
                break;
            }
        }
    }

    @Override
    public void memDisAgreeDown(String identify) {
        // 无需处理
    }

    @Override
    public void singleVoiceAck(RTSingleVoiceModel model) {
        // 无需处理
    }

    /**
     * Only negative acks for a known invitee matter: null models, joined acks and guest ids not in
     * the friend list return early. A remaining ack removes that guest; if no invitees remain, the
     * group conversation is fetched by the RTModel group id and the room is left. Example: friends
     * [a] and a non-joined ack from a empty the list, so quiteRoom runs.
     */
    @Override
    public void groupVoiceAck(RTGroupVoiceAckModel model) {

        if (model == null || model.isJoined()) {
            return;
        }


        if (!hasFriend(model.getAckGuestId())) {
            return;
        }


        // Always true here, because joined acks already returned above.
        if (!model.isJoined()) {
            removeFriend(model.getAckGuestId());

        }

        if (BaseApplication.getInstance()
                           .getRTModel()
                           .getImFriends()
                           .isEmpty()) {
            // cancel 呼叫！
            TIMConversation conversation = TIMManager.getInstance()
                                                     .getConversation(TIMConversationType.Group,
                                                                      BaseApplication.getInstance()
                                                                                     .getRTModel()
                                                                                     .getGroupId());
            quiteRoom(conversation);
        }
    }

    @Override
    public void groupVoiceAddMember(RTGroupVoiceModel model) {
        // 无需处理
    }
}
