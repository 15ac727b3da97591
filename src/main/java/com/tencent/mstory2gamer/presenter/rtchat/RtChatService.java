/*
 * Runs in the background and routes call signalling carried in IM messages. onStartCommand
 * subscribes to the MessageEvent observable and onDestroy unsubscribes. update posts a
 * notification for every message, then dispatches custom messages by type. A new call is taken
 * only while ILiveState.phoneState is IEISURE: the live SDK is initialised, the ringtone starts,
 * the state becomes IN_THE_CALL and RTChatActivity opens; otherwise a busy ack is sent back. Acks,
 * and group requests for the current room, are forwarded as LiveModel events of types 8, 9 and 16
 * on the default EventBus.
 */
package com.tencent.mstory2gamer.presenter.rtchat;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.model.im.CustomMessage;
import com.tencent.mstory2gamer.api.model.im.Message;
import com.tencent.mstory2gamer.api.model.im.MessageFactory;
import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceAckModel;
import com.tencent.mstory2gamer.api.model.im.RTGroupVoiceModel;
import com.tencent.mstory2gamer.api.model.im.RTSingleVoiceModel;
import com.tencent.mstory2gamer.presenter.im.event.MessageEvent;
import com.tencent.mstory2gamer.presenter.rtchat.model.LiveModel;
import com.tencent.mstory2gamer.presenter.rtchat.model.RTModel;
import com.tencent.mstory2gamer.ui.rtchat.RTChatActivity;
import com.tencent.mstory2gamer.utils.AudioPlayerUtil;
import com.tencent.mstory2gamer.utils.IliveUtil;
import com.tencent.mstory2gamer.utils.im.PushUtil;

import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;

public class RtChatService extends Service implements Observer {

    private static final String TAG = "RtChatService";

    public RtChatService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this the destroyed service would keep receiving message updates.
        MessageEvent.getInstance().deleteObserver(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // java.util.Observable ignores an observer that is already registered, so repeated start
        // commands do not cause duplicate callbacks. START_STICKY asks the system to restart the
        // service if it is killed.
        MessageEvent.getInstance().addObserver(this);
        return START_STICKY;
        //保持常驻运行
    }

    @Override
    public void update(Observable observable, Object data) {
        // The observable is expected to deliver TIMMessage objects; a null payload returns before
        // any notification is posted.
        TIMMessage message = (TIMMessage) data;
        if (message == null) {
            return;
        }
        // The notification is posted for every non-null message, call signalling included, before
        // the type is checked.
        PushUtil.pushNotify(getApplicationContext(), message);
        Message msg = MessageFactory.getMessage(message);
        // Plain messages, and custom types other than the three below, stop after the
        // notification.
        if (msg instanceof CustomMessage) {
            CustomMessage.Type type = ((CustomMessage) msg).getType();
            if (type == CustomMessage.Type.SINGLE_VOICE) {
                dealWithSingleVoice((CustomMessage<RTSingleVoiceModel>) msg);
            } else if (type == CustomMessage.Type.GROUP_VOICE_REQ) {
                dealWithGroupVoice((CustomMessage<RTGroupVoiceModel>) msg);
            } else if (type == CustomMessage.Type.GROUP_VOICE_ACK) {
                dealWithGroupVoiceAckMsg((CustomMessage<RTGroupVoiceAckModel>) msg);
            }
        }
    }

    /**
     * True when the current user's IM id is among the members; a null member list gives false.
     */
    private boolean checkMemIsHasMe(RTGroupVoiceModel model) {
        boolean hasMe = false;
        for (int i = 0; model.getMembers() != null && i < model.getMembers().size(); i++) {
            if (model.getMembers().get(i).getId().equals(UserModel.getInstance().imId)) {
                hasMe = true;
                break;
            }
        }
        return hasMe;
    }

    /**
     * The ack goes out as LiveModel type 9 under the key "group_voice_ack", with no check of call
     * state or room; subscribers decide whether it applies to them.
     */
    private void dealWithGroupVoiceAckMsg(CustomMessage<RTGroupVoiceAckModel> message) {
        RTGroupVoiceAckModel model = message.getRealData();
        LiveModel lModel = new LiveModel();
        lModel.setType(9);
        Bundle bundle = new Bundle();
        bundle.putSerializable("group_voice_ack", model);
        lModel.setBundle(bundle);
        EventBus.getDefault().post(lModel);
    }

    private void dealWithSingleVoice(CustomMessage<RTSingleVoiceModel> message) {
        RTSingleVoiceModel model = message.getRealData();
        // Type 1 starts the incoming-call path. Any other type is forwarded as an ack event,
        // LiveModel type 8 under "rt_single_ack_model".
        if (model.getType() == 1) {
            if (ILiveState.phoneState != ILiveState.IEISURE) {
                refuseSingleVoiceCall(model);
            } else {
                IliveUtil.initIlive();
                // The state becomes IN_THE_CALL before the activity starts, so a second invitation
                // arriving meanwhile is refused.
                ILiveState.phoneState = ILiveState.IN_THE_CALL;
                AudioPlayerUtil.getInstance().startIncomingRing();
                //转发给listen activity single
                Intent intent = new Intent(this, RTChatActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a Service
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Role passed to RTChatActivity: a room not created by this user, type 2, carrying
                // the received invitation.
                RTModel role = new RTModel();
                role.setCreatedRoom(false);
                role.setType(2);
                role.setrTSingleVoiceModel(model);
                intent.putExtra("intent_key_rt_role_model", role);
                startActivity(intent);
            }
        } else {
            LiveModel lModel = new LiveModel();
            lModel.setType(8);

            Bundle bundle = new Bundle();
            bundle.putSerializable("rt_single_ack_model", model);
            lModel.setBundle(bundle);
            EventBus.getDefault().post(lModel);
        }

    }

    private void dealWithGroupVoice(CustomMessage<RTGroupVoiceModel> msg1) {
        RTGroupVoiceModel model = msg1.getRealData();
        // Requests that match neither the stored room id nor list this user are dropped silently.
        // For example, with roomId 5 stored and busy, a room-5 request that does not list the user
        // still passes and is posted as a type-16 event.
        if (ILiveState.roomId == model.getRoomId() || checkMemIsHasMe(model)) {
            if (ILiveState.phoneState != ILiveState.IEISURE) {
                // A request for the current room while busy is an update from other members, so it
                // is forwarded; a request for another room while busy is refused.
                if (ILiveState.roomId == model.getRoomId()) {
                    // 用来处理 讨论组其他成员的 加入/拒绝结果
                    LiveModel liveModel = new LiveModel();
                    liveModel.setType(16);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("group_voice_model", model);
                    liveModel.setBundle(bundle);

                    EventBus.getDefault().post(liveModel);
                } else {
                    refuseGroupVoiceCall(model);
                }
            } else {
                IliveUtil.initIlive();
                AudioPlayerUtil.getInstance().startIncomingRing();
                ILiveState.phoneState = ILiveState.IN_THE_CALL;

                //启动群聊通话界面
                Intent intent = new Intent(this, RTChatActivity.class);
                // Type 4 with the group model, under the same extra key the single-call path uses.
                RTModel model1 = new RTModel();
                model1.setType(4);
                model1.setGroupVoiceModel(model);
                intent.putExtra("intent_key_rt_role_model", model1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

    }

    /**
     * Picks the busy text from the phone state: CALLING and IN_THE_CALL each have their own text,
     * and any other state keeps the default. The ack is sent with type 3 and joined=false to the
     * request's group. Send results are ignored, and the room is not quit here.
     */
    private void refuseGroupVoiceCall(RTGroupVoiceModel model) {
        String msg = "对方正在忙碌，请稍后再拨";
        if (ILiveState.phoneState == ILiveState.CALLING) {
            msg = "对方正在通话中，请稍后在拨";
        } else if (ILiveState.phoneState == ILiveState.IN_THE_CALL) {
            msg = "对方正在通话中，请稍后再拨";
        }

        RTGroupVoiceAckModel model1 = new RTGroupVoiceAckModel();
        model1.setAckGuestId(UserModel.getInstance().imId);
        model1.setAckType(3);
        model1.setAckMsg(msg);
        model1.setJoined(false);

        CustomMessage<RTGroupVoiceAckModel> message = new CustomMessage(CustomMessage.Type.GROUP_VOICE_ACK, model1);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, model.getGroupId())
                .sendMessage(message.getMessage(), new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {

                    }
                });
    }

    /**
     * Sends a busy reply to the caller's C2C conversation, keyed by host id. Send results are
     * ignored.
     */
    private void refuseSingleVoiceCall(RTSingleVoiceModel model) {
        String msg = "对方正在忙碌，请稍后再拨";
        if (ILiveState.phoneState == ILiveState.CALLING) {
            msg = "对方正在通话中，请稍后在拨";
        } else if (ILiveState.phoneState == ILiveState.IN_THE_CALL) {
            msg = "对方正在通话中，请稍后再拨";
        }
        // The received invitation is reused as the reply. Changing its type from 1 to 2 makes the
        // caller's dealWithSingleVoice take the ack branch.
        model.setType(2);
        model.setAckJoined(false);
        model.setAckGuestId(UserModel.getInstance().imId);
        model.setAckMsg(msg);
        model.setAckType(3);
        CustomMessage<RTSingleVoiceModel> message = new CustomMessage(CustomMessage.Type.SINGLE_VOICE, model);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, model.getHostId())
                .sendMessage(message.getMessage(), new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onSuccess(TIMMessage timMessage) {

                    }
                });
    }
}
