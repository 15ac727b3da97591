/*
 * Wraps the iLive live-room SDK for voice and video chat: it initializes the ILVLiveManager
 * singleton, changes the local member's role, sends custom commands to one user or to a group,
 * quits the room, and sends call start and stop IM messages. initIlive configures the manager that
 * every other method reaches through ILVLiveManager.getInstance(). downToNormal and
 * upToVideoMember report the outcome of a role change by calling the matching send*Result method.
 * Those methods build an ILVCustomCmd that carries an agree or refuse code and send it online.
 * quiteRoom reads and resets the shared static fields of ILiveState, so room state is kept there
 * and not in this class.
 */
package com.tencent.mstory2gamer.utils;

import com.tencent.TIMConversation;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.livesdk.ILVChangeRoleRes;
import com.tencent.livesdk.ILVCustomCmd;
import com.tencent.livesdk.ILVLiveConfig;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVText;
import com.tencent.mstory2gamer.api.model.im.CustomMessage;
import com.tencent.mstory2gamer.api.model.im.StartVoiceCall;
import com.tencent.mstory2gamer.presenter.im.event.MessageEvent;
import com.tencent.mstory2gamer.presenter.rtchat.ILiveState;
import com.tencent.mstory2gamer.presenter.rtchat.model.ILiveMsgPromulgator;
import com.tencent.mstory2gamer.ui.rtchat.GlobalPopWindowHelper;
import com.tencent.mstory2gamer.ui.rtchat.GlobalTimer;
import com.tencent.sdk.base.config.SDKConfig;

import org.greenrobot.eventbus.EventBus;

public final class IliveUtil {

    private static final String TAG = IliveUtil.class.getSimpleName();

    private IliveUtil() {
        // Throwing here blocks instantiation, even through reflection, so the class stays a holder
        // of static methods.
        throw new IllegalAccessError();
    }

    public static void downToNormal(final String id, final boolean isGroup) {
        // Asks the SDK to switch the local member to the "Livefeihan" role. A reply goes out
        // whether the switch succeeds or fails. isGroup decides whether id is used as a group
        // destination or as a single user.
        ILVLiveManager.getInstance().downToNorMember("Livefeihan", new ILiveCallBack<ILVChangeRoleRes>() {

            @Override
            public void onSuccess(ILVChangeRoleRes data) {
                if (isGroup)
                    sendGroupDownMemberResult(true, id);
                else
                    sendC2cDownMemberResult(true, id);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (isGroup)
                    sendGroupDownMemberResult(false, id);
                else
                    sendC2cDownMemberResult(false, id);
            }
        });
    }

    /**
     * Numeric strings map directly, so "1234" gives 1234. Strings that are not numbers, or that
     * overflow int (for example "12345678901"), throw NumberFormatException and fall back to
     * String.hashCode. That value is stable for the same string and may be negative. A null or
     * empty string gives 0.
     */
    public final static int generateRoomId(String roomId) {
        if (com.tencent.sdk.utils.StringUtils.isEmpty(roomId)) {
            return 0;
        }
        int mRoomId = 0;

        try {
            mRoomId = Integer.parseInt(roomId);
        } catch (NumberFormatException e) {
            mRoomId = roomId.hashCode();
        }
        return mRoomId;
    }

    public static void initIlive() {
        ILVLiveConfig liveConfig = new ILVLiveConfig();
        // The SDK gets an ILiveMsgPromulgator built on the default EventBus as its live-message
        // listener before init, so the listener is in place once the manager starts.
        liveConfig.setLiveMsgListener(new ILiveMsgPromulgator(EventBus.getDefault()));
        ILVLiveManager.getInstance().init(liveConfig);
    }

    /**
     * 邀请成员下麦
     *
     * @param id 成员id
     */
    public static void inviteMemberDown(String id) {
        final ILVCustomCmd ilvCustomCmd = new ILVCustomCmd();
        // Sends command 1797 as an online C2C message to the member. Appending "" turns a null id
        // into the text "null". The callbacks are empty, so the caller never learns whether the
        // send failed.
        ilvCustomCmd.setCmd(1797);
        ilvCustomCmd.setType(ILVText.ILVTextType.eC2CMsg);
        ilvCustomCmd.setDestId(id + "");
        ilvCustomCmd.setParam("");
        ILVLiveManager.getInstance().sendOnlineCustomCmd(ilvCustomCmd, new ILiveCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage timMessage) {
            }

            @Override
            public void onError(String s, int i, String s1) {

            }
        });
    }

    /**
     * 邀请成员上麦
     *
     * @param id 成员id
     */
    public static void inviteMemberUp(String id) {
        final ILVCustomCmd ilvCustomCmd = new ILVCustomCmd();
        // Same as inviteMemberDown, but with command 1795.
        ilvCustomCmd.setCmd(1795);
        ilvCustomCmd.setType(ILVText.ILVTextType.eC2CMsg);
        ilvCustomCmd.setDestId(id + "");
        ilvCustomCmd.setParam("");
        ILVLiveManager.getInstance().sendOnlineCustomCmd(ilvCustomCmd, new ILiveCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage timMessage) {
            }

            @Override
            public void onError(String s, int i, String s1) {

            }
        });
    }

    public static void quiteRoom() {
        // The ring, the timer and the global popup are cleared on every call, even when the phone
        // state is already IEISURE.
        AudioPlayerUtil.getInstance().stopRing();
        GlobalTimer.getInstance(EventBus.getDefault()).cancelTimer();
        GlobalPopWindowHelper.getInstance().removePopView();
        if (ILiveState.phoneState != ILiveState.IEISURE) {
            // roomId and phoneState are reset before the asynchronous quit finishes. A second call
            // made meanwhile therefore sees IEISURE and does not quit again.
            ILiveState.roomId = 0;
            ILiveState.phoneState = ILiveState.IEISURE;
            ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // The manager is destroyed and shut down once the quit finishes, whether it
                    // succeeds or fails.
                    ILVLiveManager.getInstance().onDestory();
                    ILVLiveManager.getInstance().shutdown();
                }

                @Override
                public void onError(String s, int i, String s1) {
                    onSuccess(null);
                }
            });
        }
    }

    public static void sendC2cDownMemberResult(boolean isAgree, String id) {
        ILVCustomCmd ilvCustomCmd = new ILVCustomCmd();
        // Agree sends 2050 and refuse sends 2051, the same codes sendGroupDownMemberResult uses.
        // Only the message type tells the two apart.
        if (isAgree) {
            ilvCustomCmd.setCmd(2050);
        } else {
            ilvCustomCmd.setCmd(2051);
        }
        ilvCustomCmd.setType(ILVText.ILVTextType.eC2CMsg);
        ilvCustomCmd.setDestId(id);
        ilvCustomCmd.setParam("");
        ILVLiveManager.getInstance().sendOnlineCustomCmd(ilvCustomCmd, new ILiveCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage timMessage) {
            }

            @Override
            public void onError(String s, int i, String s1) {

            }
        });
    }

    public static void sendC2cUpMemberResult(boolean isAgree, String id) {
        ILVCustomCmd ilvCustomCmd = new ILVCustomCmd();
        // Agree sends 1798 and refuse sends 1799, shared with sendGroupUpMemberResult.
        if (isAgree) {
            ilvCustomCmd.setCmd(1798);
        } else {
            ilvCustomCmd.setCmd(1799);
        }
        ilvCustomCmd.setType(ILVText.ILVTextType.eC2CMsg);
        ilvCustomCmd.setDestId(id);
        ilvCustomCmd.setParam("");
        ILVLiveManager.getInstance().sendOnlineCustomCmd(ilvCustomCmd, new ILiveCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage timMessage) {
            }

            @Override
            public void onError(String s, int i, String s1) {

            }
        });
    }

    /**
     * 申请下麦回复
     *
     * @param id
     */
    public static void sendGroupDownMemberResult(boolean isAgree, String id) {
        ILVCustomCmd ilvCustomCmd = new ILVCustomCmd();
        if (isAgree) {
            ilvCustomCmd.setCmd(2050);
        } else {
            ilvCustomCmd.setCmd(2051);
        }
        // eGroupMsg makes id the group destination, so every member of that group receives the
        // reply.
        ilvCustomCmd.setType(ILVText.ILVTextType.eGroupMsg);
        ilvCustomCmd.setDestId(id);
        ilvCustomCmd.setParam("");
        ILVLiveManager.getInstance().sendOnlineCustomCmd(ilvCustomCmd, new ILiveCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage timMessage) {
            }

            @Override
            public void onError(String s, int i, String s1) {

            }
        });
    }

    /**
     * 申请上麦回复
     *
     * @param isAgree
     */
    public static void sendGroupUpMemberResult(boolean isAgree, String id) {
        ILVCustomCmd ilvCustomCmd = new ILVCustomCmd();
        if (isAgree) {
            ilvCustomCmd.setCmd(1798);
        } else {
            ilvCustomCmd.setCmd(1799);
        }
        ilvCustomCmd.setType(ILVText.ILVTextType.eGroupMsg);
        ilvCustomCmd.setDestId(id);
        ilvCustomCmd.setParam("");

        ILVLiveManager.getInstance().sendOnlineCustomCmd(ilvCustomCmd, new ILiveCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage timMessage) {
            }

            @Override
            public void onError(String s, int i, String s1) {

            }
        });
    }

    public static void sendOffLineStarVoice(TIMConversation conversation, boolean isVideo, String identifier, String nickName) {
        StartVoiceCall startVoiceCall = new StartVoiceCall();
        // type is 1 for video and 0 for voice. The time stamp is taken when the message is built.
        startVoiceCall.setType(isVideo ? 1 : 0);
        startVoiceCall.setIdentifier(identifier);
        startVoiceCall.setNickName(nickName);
        startVoiceCall.setTime(System.currentTimeMillis());
        CustomMessage customMessage = new CustomMessage<StartVoiceCall>(CustomMessage.Type.START_VOICE_CALL, startVoiceCall);
        conversation.sendMessage(customMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(TIMMessage timMessage) {

            }
        });
        // The message goes to MessageEvent right away and not inside the send callback, so it is
        // reported whether or not the send later succeeds.
        MessageEvent.getInstance().onNewMessage(customMessage.getMessage());
    }

    /**
     * Builds the same StartVoiceCall payload as sendOffLineStarVoice, but wraps it as
     * STOP_VOICE_CALL.
     */
    public static void sendOffLineStopVoice(TIMConversation conversation, boolean isVideo, String identifier, String nickName) {
        StartVoiceCall startVoiceCall = new StartVoiceCall();
        startVoiceCall.setType(isVideo ? 1 : 0);
        startVoiceCall.setIdentifier(identifier);
        startVoiceCall.setNickName(nickName);
        startVoiceCall.setTime(System.currentTimeMillis());
        CustomMessage customMessage = new CustomMessage<StartVoiceCall>(CustomMessage.Type.STOP_VOICE_CALL, startVoiceCall);
        conversation.sendMessage(customMessage.getMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(TIMMessage timMessage) {

            }
        });
        MessageEvent.getInstance().onNewMessage(customMessage.getMessage());
    }

    public static void upToVideoMember(final String id, final boolean isGroup) {
        // Switches the local member to the "Livemaple" role and sends the agree or refuse reply
        // the same way downToNormal does.
        ILVLiveManager.getInstance().upToVideoMember("Livemaple", false, true, new ILiveCallBack<ILVChangeRoleRes>() {
            @Override
            public void onSuccess(ILVChangeRoleRes data) {
                //成功后的回执命令
                if (isGroup)
                    sendGroupUpMemberResult(true, id);
                else
                    sendC2cUpMemberResult(true, id);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (isGroup)
                    sendGroupUpMemberResult(false, id);
                else
                    sendC2cUpMemberResult(false, id);
                // On failure the user also sees a toast with the SDK's error message and code.
                ToastUtil.showToast(SDKConfig.getContext(), "上麦失败:" + errMsg + "\nerrCode:" + errCode);
            }
        });
    }
}
