// Stand-in for the Tencent IM service behind the IM SDK: one in-memory store per process, shared by every id.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class IMStore {
    static String loginUser;
    static String loginSig;
    static long seq;
    static final Map<String, TIMUserProfile> PROFILES = new HashMap<>();
    static final Map<String, Set<String>> FRIENDS = new HashMap<>();
    static final List<FriendRequest> REQUESTS = new ArrayList<>();
    static final Map<String, Group> GROUPS = new LinkedHashMap<>();
    static final Map<String, Conv> CONVS = new LinkedHashMap<>();
    // events for an id that is not logged in wait here until it logs in
    static final Map<String, List<Runnable>> WAITING = new HashMap<>();

    static final class Conv {
        final TIMConversationType type;
        final String peer;
        final List<TIMMessage> msgs = new ArrayList<>();
        long readSeq;
        TIMMessageDraft draft;

        Conv(TIMConversationType type, String peer) {
            this.type = type;
            this.peer = peer;
        }
    }

    static final class Member {
        final String user;
        TIMGroupMemberRoleType role;
        long silenceUntil;

        Member(String user, TIMGroupMemberRoleType role) {
            this.user = user;
            this.role = role;
        }
    }

    static final class Group {
        final String id;
        final String type;
        String name;
        String notice = "";
        String faceUrl = "";
        String owner;
        long maxMembers;
        final LinkedHashMap<String, Member> members = new LinkedHashMap<>();

        Group(String id, String type) {
            this.id = id;
            this.type = type;
        }
    }

    static final class FriendRequest {
        final String from;
        final String to;
        final String wording;
        final String source;
        final String remark;
        boolean decided;

        FriendRequest(String from, String to, String wording, String source, String remark) {
            this.from = from;
            this.to = to;
            this.wording = wording;
            this.source = source;
            this.remark = remark;
        }
    }

    private IMStore() {
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static <T> void fail(final TIMValueCallBack<T> cb, final int code, final String desc) {
        if (cb != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    cb.onError(code, desc);
                }
            });
        }
    }

    static <T> void succeed(final TIMValueCallBack<T> cb, final T value) {
        if (cb != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    cb.onSuccess(value);
                }
            });
        }
    }

    static void answer(final TIMCallBack cb, final int code, final String desc) {
        if (cb != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (code == 0) {
                        cb.onSuccess();
                    } else {
                        cb.onError(code, desc);
                    }
                }
            });
        }
    }

    /** The IM service started afresh (with the app's server stand-in): no accounts, friends, groups or messages. */
    public static void reset() {
        loginUser = null;
        loginSig = null;
        PROFILES.clear();
        FRIENDS.clear();
        REQUESTS.clear();
        GROUPS.clear();
        CONVS.clear();
        WAITING.clear();
    }

    /** The IM service's own group import, which the app's server calls to open a chat room: the group under the id given, owned by owner; an existing one is kept. */
    public static void importGroup(String id, String name, String owner) {
        if (!GROUPS.containsKey(id)) {
            Group g = new Group(id, "ChatRoom");
            g.name = name;
            g.owner = owner;
            g.members.put(owner, new Member(owner, TIMGroupMemberRoleType.Owner));
            GROUPS.put(id, g);
        }
    }

    /** The IM service's own account import, which the app's server calls at sign-in: the account with its nick and face. */
    public static void importAccount(String id, String nick, String faceUrl) {
        TIMUserProfile p = profile(id);
        p.mNickName = nick;
        p.mFaceUrl = faceUrl;
    }

    static boolean loggedIn() {
        return loginUser != null;
    }

    static TIMUserProfile profile(String id) {
        TIMUserProfile p = PROFILES.get(id);
        if (p == null) {
            p = new TIMUserProfile(id);
            PROFILES.put(id, p);
        }
        return p;
    }

    static Set<String> friends(String id) {
        Set<String> s = FRIENDS.get(id);
        if (s == null) {
            s = new LinkedHashSet<>();
            FRIENDS.put(id, s);
        }
        return s;
    }

    static Conv conv(String owner, TIMConversationType type, String peer) {
        String key = owner + "|" + type + "|" + peer;
        Conv c = CONVS.get(key);
        if (c == null) {
            c = new Conv(type, peer);
            CONVS.put(key, c);
        }
        return c;
    }

    static List<Conv> convsOf(String owner) {
        List<Conv> list = new ArrayList<>();
        for (Map.Entry<String, Conv> e : CONVS.entrySet()) {
            if (e.getKey().startsWith(owner + "|")) {
                list.add(e.getValue());
            }
        }
        return list;
    }

    /** Runs the event now (on the main thread) when id is logged in, else when it next logs in; the iLive stand-in's room events go this way too. */
    public static void deliver(String id, Runnable event) {
        if (id.equals(loginUser)) {
            post(event);
        } else {
            List<Runnable> list = WAITING.get(id);
            if (list == null) {
                list = new ArrayList<>();
                WAITING.put(id, list);
            }
            list.add(event);
        }
    }

    static void flushWaiting(String id) {
        List<Runnable> list = WAITING.remove(id);
        if (list != null) {
            for (Runnable r : list) {
                post(r);
            }
        }
    }

    static void deliverMessage(final String id, final TIMMessage msg) {
        deliver(id, new Runnable() {
            @Override
            public void run() {
                TIMManager.getInstance().notifyNewMessage(msg);
            }
        });
    }

    /** Stores msg from its sender into every conversation it belongs to and tells the receivers. */
    static void store(TIMMessage msg, boolean online) {
        List<String> receivers = new ArrayList<>();
        if (msg.mConvType == TIMConversationType.Group) {
            receivers.addAll(GROUPS.get(msg.mPeer).members.keySet());
        } else {
            receivers.add(msg.mSender);
            if (!msg.mPeer.equals(msg.mSender)) {
                receivers.add(msg.mPeer);
            }
        }
        for (String id : receivers) {
            if (!online) {
                String peer = msg.mConvType == TIMConversationType.Group || id.equals(msg.mSender) ? msg.mPeer : msg.mSender;
                conv(id, msg.mConvType, peer).msgs.add(msg);
            }
            if (!id.equals(msg.mSender)) {
                deliverMessage(id, msg);
            }
        }
    }

    /** A group tips message from opUser, kept in the group's conversations and told to its members. */
    static void groupTips(Group g, TIMGroupTipsType type, String opUser, List<String> users) {
        TIMGroupTipsElem elem = new TIMGroupTipsElem(type, opUser, users);
        for (String u : users) {
            Member m = g.members.get(u);
            if (m != null) {
                elem.mChanged.put(u, new TIMGroupMemberInfo(m));
            }
        }
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        msg.stamp(opUser, TIMConversationType.Group, g.id);
        LinkedHashSet<String> told = new LinkedHashSet<>(g.members.keySet());
        told.addAll(users);
        for (String id : told) {
            conv(id, TIMConversationType.Group, g.id).msgs.add(msg);
            if (!id.equals(opUser)) {
                deliverMessage(id, msg);
            }
        }
    }
}
