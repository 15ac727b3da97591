/*
 * Handles group voice events for a user who was invited, keeping the shared RTModel's group voice
 * model (host id, member list, group id) in step with who is in the call. When the host leaves,
 * through a member update or a custom quit command, a toast shows and IliveUtil.quiteRoom leaves
 * the room. Other leavers and non-joined acks are removed from the member list, and added members
 * are merged in without duplicates. On-mic invites and their closing switch this user's role in
 * the group.
 */
package com.tencent.mstory2gamer.presenter.rtchat.model;

import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceAckModel;
import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceModel;
import com.tencent.mstory2gamer.api.model.im.RTSingleVoiceModel;
import com.tencent.mstory2gamer.app.BaseApplication;
import com.tencent.mstory2gamer.utils.IliveUtil;
import com.tencent.mstory2gamer.utils.ToastUtil;
import com.tencent.sdk.base.config.SDKConfig;

/**
 * 多人语音接听人 操作类
 */
public class GroupVoiceIncomingPerformer implements LiveOptions {
    private static GroupVoiceIncomingPerformer instance = null;


    /**
     * Double-checked lazy creation, sharing SingleVoiceCallPerformer's class lock with the
     * caller-side performer.
     */
    public static GroupVoiceIncomingPerformer getInstance() {
        if (instance == null) {
            synchronized (SingleVoiceCallPerformer.class) {
                if (instance == null) {
                    instance = new GroupVoiceIncomingPerformer();
                }
            }
        }
        return instance;
    }

    /**
     * The host's id triggers a room quit and is not searched for among the members; any other id
     * removes matching members, each with a toast naming them. memList must be non-null. Example:
     * host h, members [a, b] and memList [a] remove a and keep the call going.
     */
    @Override
    public void memQuiteRoom(String[] memList) {
        RTModel model = BaseApplication.getInstance().getRTModel();
        for (String item : memList) {
            if (item.equals(model.getGroupVoiceModel().getHostId())) {
                ToastUtil.showToast(SDKConfig.getContext(), "对方已经挂断");
                IliveUtil.quiteRoom();

                continue;
            }
            for (int i = 0; i < model.getGroupVoiceModel().getMembers().size(); i++) {
                if (item.equals(model.getGroupVoiceModel().getMembers().get(i).getId())) {
                    RTGroupVoiceModel.Member member = model.getGroupVoiceModel().getMembers().remove(i);
                    ToastUtil.showToast(SDKConfig.getContext(), member.getNickName() + "退出群聊");
                }
            }
        }


    }

    @Override
    public void memAddRoom(String[] memList) {
    }

    @Override
    public void memAgreeUp(String identify) {

    }

    @Override
    public void memDisAgreeUp(String identify) {
    }

    /**
     * Reacts only when the quitting id is the host's; other ids are ignored here, while
     * memQuiteRoom removes them. item must be non-null.
     */
    @Override
    public void memCustomQuiteRoom(String item) {

        if (item.equals(BaseApplication.getInstance().getRTModel().getGroupVoiceModel().getHostId())) {
            ToastUtil.showToast(SDKConfig.getContext(), "对方挂断");
            IliveUtil.quiteRoom();
        }

    }

    @Override
    public void memAgreeDown(String identify) {

    }

    @Override
    public void memDisAgreeDown(String identify) {

    }

    @Override
    public void invite(String identifier) {
        // An invite moves this user up and inviteClose back down; the room's group hears the result.
        IliveUtil.upToVideoMember(BaseApplication.getInstance().getRTModel().getGroupVoiceModel().getGroupId(), true);
    }

    @Override
    public void inviteClose(String identifier) {

        IliveUtil.downToNormal(BaseApplication.getInstance().getRTModel().getGroupVoiceModel().getGroupId(), true);
    }

    @Override
    public void singleVoiceAck(RTSingleVoiceModel model) {
    }

    /**
     * When the guest did not join, removes members whose id equals the ack's guest id; joined acks
     * change nothing. model must be non-null.
     */
    @Override
    public void groupVoiceAck(RTGroupVoiceAckModel model) {
        RTModel rtModel = BaseApplication.getInstance().getRTModel();

        if (!model.isJoined()) {
            for (int i = 0; i < rtModel.getGroupVoiceModel().getMembers().size(); i++) {
                if (rtModel.getGroupVoiceModel().getMembers().get(i).getId().equals(model.getAckGuestId())) {
                    rtModel.getGroupVoiceModel().getMembers().remove(i);

                }
            }
        }


    }

    /**
     * Adds each incoming member whose id is not already present and keeps existing entries in
     * their order. Example: current [a, b] and incoming [b, c] give [a, b, c]. A repeated id in
     * the incoming list is added once, because the list being checked already holds the first
     * copy.
     */
    @Override
    public void groupVoiceAddMember(RTGroupVoiceModel model) {

        RTModel rtModel = BaseApplication.getInstance().getRTModel();
        for (RTGroupVoiceModel.Member member : model.getMembers()) {
            boolean contain = false;
            for (int i = 0; i < rtModel.getGroupVoiceModel().getMembers().size(); i++) {
                if (rtModel.getGroupVoiceModel().getMembers().get(i).getId().equals(member.getId())) {
                    contain = true;
                    break;
                }
            }
            if (!contain) {
                rtModel.getGroupVoiceModel().getMembers().add(member);
            }
        }

    }


}
