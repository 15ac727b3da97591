// Stand-in for the iLive SDK's live manager: rooms with members and roles kept in memory, custom commands carried as IM messages through the IM stand-in (no audio or video).
package com.tencent.livesdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.IMStore;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveMemStatusLisenter;
import com.tencent.ilivesdk.ILiveSDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rooms are kept in a static map of this process, so only members within the same process can
 * share a room, unlike the real SDK, whose rooms are held by Tencent's servers.
 */
public class ILVLiveManager {
    private static final ILVLiveManager INSTANCE = new ILVLiveManager();
    // the rooms of every id in this process
    private static final Map<Integer, Room> ROOMS = new HashMap<>();

    private static final class Room {
        final LinkedHashMap<String, String> roles = new LinkedHashMap<>();
        final Map<String, ILiveMemStatusLisenter> listeners = new HashMap<>();
    }

    private ILVLiveConfig mConfig;

    private final TIMMessageListener mImListener = new TIMMessageListener() {
        @Override
        public boolean onNewMessages(List<TIMMessage> msgs) {
            ILVLiveConfig config = mConfig;
            if (config == null || config.mMsgListener == null) {
                return false;
            }
            for (TIMMessage msg : msgs) {
                dispatch(config.mMsgListener, msg);
            }
            return false;
        }
    };

    public static ILVLiveManager getInstance() {
        return INSTANCE;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static <T> void answer(final ILiveCallBack<T> cb, final T data, final String module, final int code, final String msg) {
        if (cb == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    cb.onSuccess(data);
                } else {
                    cb.onError(module, code, msg);
                }
            }
        });
    }

    private static String me() {
        String id = TIMManager.getInstance().getLoginUser();
        return id.isEmpty() ? null : id;
    }

    /** The room the logged-in id is in. */
    private static Integer currentRoom() {
        String me = me();
        for (Map.Entry<Integer, Room> e : ROOMS.entrySet()) {
            if (me != null && e.getValue().roles.containsKey(me)) {
                return e.getKey();
            }
        }
        return null;
    }

    private static void dispatch(ILVLiveConfig.ILVLiveMsgListener listener, TIMMessage msg) {
        TIMElem elem = msg.getElement(0);
        if (elem instanceof TIMCustomElem) {
            try {
                JSONObject json = new JSONObject(new String(((TIMCustomElem) elem).getData(), "UTF-8"));
                ILVCustomCmd cmd = new ILVCustomCmd();
                cmd.mCmd = json.getInt("userAction");
                cmd.mParam = json.optString("actionParam");
                cmd.mType = msg.getConversation().getType() == TIMConversationType.Group
                        ? ILVText.ILVTextType.eGroupMsg : ILVText.ILVTextType.eC2CMsg;
                cmd.mDestId = msg.getConversation().getPeer();
                listener.onNewCustomMsg(cmd, msg.getSender(), msg.getSenderProfile());
                return;
            } catch (JSONException | java.io.UnsupportedEncodingException e) {
                // not a command: handed on as another message
            }
        } else if (elem instanceof TIMTextElem) {
            listener.onNewTextMsg(new ILVText(((TIMTextElem) elem).getText()), msg.getSender(), msg.getSenderProfile());
            return;
        }
        listener.onNewOtherMsg(msg);
    }

    public int init(ILVLiveConfig config) {
        mConfig = config;
        TIMManager.getInstance().addMessageListener(mImListener);
        return 0;
    }

    public void shutdown() {
        TIMManager.getInstance().removeMessageListener(mImListener);
        mConfig = null;
    }

    /** Leaves the room the logged-in id is still in. */
    public void onDestory() {
        Integer id = currentRoom();
        if (id != null) {
            leave(id, me());
        }
    }

    /** No camera or audio runs here: nothing to pause. */
    public void onPause() {
    }

    /** No camera or audio runs here: nothing to resume. */
    public void onResume() {
    }

    /** Tells every other member of the room (on its own device: when it is logged in) that id came (1) or went (2). */
    private static void tellOthers(Room room, final String id, final int event) {
        for (final Map.Entry<String, ILiveMemStatusLisenter> e : room.listeners.entrySet()) {
            if (!e.getKey().equals(id) && e.getValue() != null) {
                IMStore.deliver(e.getKey(), new Runnable() {
                    @Override
                    public void run() {
                        e.getValue().onEndpointsUpdateInfo(event, new String[]{id});
                    }
                });
            }
        }
    }

    private static void enter(int roomId, Room room, ILVLiveRoomOption option) {
        String me = me();
        room.roles.put(me, option.mRole);
        tellOthers(room, me, 1);
        room.listeners.put(me, option.mMemberListener);
        ILiveSDK.getInstance().getAvAudioCtrl().enableMic(option.mAutoMic);
        ILiveSDK.getInstance().getAvAudioCtrl().enableSpeaker(option.mAutoSpeaker);
        // the one who enters learns who is in the room
        final ILiveMemStatusLisenter l = option.mMemberListener;
        final String[] ids = room.roles.keySet().toArray(new String[0]);
        if (l != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onEndpointsUpdateInfo(1, ids);
                }
            });
        }
    }

    private static void leave(int roomId, String id) {
        Room room = ROOMS.get(roomId);
        room.roles.remove(id);
        room.listeners.remove(id);
        tellOthers(room, id, 2);
        if (room.roles.isEmpty()) {
            ROOMS.remove(roomId);
        }
    }

    public int createRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack cb) {
        if (me() == null) {
            answer(cb, null, "ILiveSDK", 8006, "not logged in");
            return 8006;
        }
        if (ROOMS.containsKey(roomId) || currentRoom() != null) {
            answer(cb, null, "AVSDK", 1003, "room " + roomId + " exists or already in a room");
            return 1003;
        }
        Room room = new Room();
        ROOMS.put(roomId, room);
        enter(roomId, room, option);
        answer(cb, null, null, 0, null);
        return 0;
    }

    public int joinRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack cb) {
        Room room = ROOMS.get(roomId);
        if (me() == null) {
            answer(cb, null, "ILiveSDK", 8006, "not logged in");
            return 8006;
        }
        if (room == null) {
            answer(cb, null, "AVSDK", 1201, "no room " + roomId);
            return 1201;
        }
        if (currentRoom() != null) {
            answer(cb, null, "AVSDK", 1003, "already in a room");
            return 1003;
        }
        enter(roomId, room, option);
        answer(cb, null, null, 0, null);
        return 0;
    }

    public int quitRoom(ILiveCallBack cb) {
        Integer id = currentRoom();
        if (id == null) {
            answer(cb, null, "ILiveSDK", 8005, "not in a room");
            return 8005;
        }
        leave(id, me());
        answer(cb, null, null, 0, null);
        return 0;
    }

    private int changeRole(String role, ILiveCallBack<ILVChangeRoleRes> cb) {
        Integer id = currentRoom();
        if (id == null) {
            answer(cb, null, "ILiveSDK", 8005, "not in a room");
            return 8005;
        }
        ROOMS.get(id).roles.put(me(), role);
        answer(cb, new ILVChangeRoleRes(role), null, 0, null);
        return 0;
    }

    /**
     * The camera argument is ignored here, whereas the real SDK opens or closes the camera with
     * it; only the mic flag and the role change.
     */
    public int upToVideoMember(String role, boolean camera, boolean mic, ILiveCallBack<ILVChangeRoleRes> cb) {
        ILiveSDK.getInstance().getAvAudioCtrl().enableMic(mic);
        return changeRole(role, cb);
    }

    public int downToNorMember(String role, ILiveCallBack<ILVChangeRoleRes> cb) {
        ILiveSDK.getInstance().getAvAudioCtrl().enableMic(false);
        return changeRole(role, cb);
    }

    /** Sent as an online IM custom message {"userAction":cmd,"actionParam":param} to the id or group. */
    public int sendOnlineCustomCmd(ILVCustomCmd cmd, final ILiveCallBack<TIMMessage> cb) {
        JSONObject json = new JSONObject();
        try {
            json.put("userAction", cmd.mCmd);
            json.put("actionParam", cmd.mParam);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.toString().getBytes());
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        TIMConversationType type = cmd.mType == ILVText.ILVTextType.eGroupMsg ? TIMConversationType.Group : TIMConversationType.C2C;
        TIMManager.getInstance().getConversation(type, cmd.mDestId).sendOnlineMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                if (cb != null) {
                    cb.onError("IMSDK", code, desc);
                }
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                if (cb != null) {
                    cb.onSuccess(sent);
                }
            }
        });
        return 0;
    }
}
