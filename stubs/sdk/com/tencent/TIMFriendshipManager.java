// Stand-in for the Tencent IM SDK's friendship manager: friends, friend requests waiting in the peer's pending list, and profiles.
package com.tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMFriendshipManager {
    public static final long TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE = 0x1;
    public static final long TIM_FUTURE_FRIEND_PENDENCY_OUT_TYPE = 0x2;
    public static final long TIM_FUTURE_FRIEND_DECIDE_TYPE = 0x8;

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    private static boolean notLoggedIn(TIMValueCallBack<?> cb) {
        if (!IMStore.loggedIn()) {
            IMStore.fail(cb, 6014, "not logged in");
            return true;
        }
        return false;
    }

    private static List<TIMUserProfile> profiles(Iterable<String> ids) {
        List<TIMUserProfile> list = new ArrayList<>();
        for (String id : ids) {
            list.add(IMStore.profile(id));
        }
        return list;
    }

    /** Tells id's friendship listener, now or when id next logs in. */
    private static void proxy(String id, final ProxyEvent event) {
        IMStore.deliver(id, new Runnable() {
            @Override
            public void run() {
                TIMFriendshipProxyListener l = TIMManager.getInstance().mFriendshipProxyListener;
                if (l != null) {
                    event.tell(l);
                }
            }
        });
    }

    private interface ProxyEvent {
        void tell(TIMFriendshipProxyListener l);
    }

    private static void befriend(final String a, final String b) {
        IMStore.friends(a).add(b);
        IMStore.friends(b).add(a);
        proxy(a, new ProxyEvent() {
            @Override
            public void tell(TIMFriendshipProxyListener l) {
                l.OnAddFriends(Collections.singletonList(IMStore.profile(b)));
            }
        });
        proxy(b, new ProxyEvent() {
            @Override
            public void tell(TIMFriendshipProxyListener l) {
                l.OnAddFriends(Collections.singletonList(IMStore.profile(a)));
            }
        });
    }

    private static IMStore.FriendRequest pending(String from, String to) {
        for (IMStore.FriendRequest r : IMStore.REQUESTS) {
            if (!r.decided && r.from.equals(from) && r.to.equals(to)) {
                return r;
            }
        }
        return null;
    }

    public void getFriendList(TIMValueCallBack<List<TIMUserProfile>> cb) {
        if (!notLoggedIn(cb)) {
            IMStore.succeed(cb, profiles(IMStore.friends(IMStore.loginUser)));
        }
    }

    /** Profiles of those among ids who are the logged-in id's friends. */
    public void getFriendsProfile(List<String> ids, TIMValueCallBack<List<TIMUserProfile>> cb) {
        if (notLoggedIn(cb)) {
            return;
        }
        List<String> found = new ArrayList<>(ids);
        found.retainAll(IMStore.friends(IMStore.loginUser));
        IMStore.succeed(cb, profiles(found));
    }

    public void getUsersProfile(List<String> ids, TIMValueCallBack<List<TIMUserProfile>> cb) {
        if (!notLoggedIn(cb)) {
            IMStore.succeed(cb, profiles(ids));
        }
    }

    public void setNickName(String nick, TIMCallBack cb) {
        if (IMStore.loggedIn()) {
            IMStore.profile(IMStore.loginUser).mNickName = nick;
        }
        IMStore.answer(cb, IMStore.loggedIn() ? 0 : 6014, "not logged in");
    }

    public void setFaceUrl(String url, TIMCallBack cb) {
        if (IMStore.loggedIn()) {
            IMStore.profile(IMStore.loginUser).mFaceUrl = url;
        }
        IMStore.answer(cb, IMStore.loggedIn() ? 0 : 6014, "not logged in");
    }

    public void setGender(TIMFriendGenderType gender, TIMCallBack cb) {
        if (IMStore.loggedIn()) {
            IMStore.profile(IMStore.loginUser).mGender = gender;
        }
        IMStore.answer(cb, IMStore.loggedIn() ? 0 : 6014, "not logged in");
    }

    public void setAllowType(TIMFriendAllowType type, TIMCallBack cb) {
        if (IMStore.loggedIn()) {
            IMStore.profile(IMStore.loginUser).mAllowType = type;
        }
        IMStore.answer(cb, IMStore.loggedIn() ? 0 : 6014, "not logged in");
    }

    /** Ids that never logged in have no IM account: 6011. */
    public void addFriend(List<TIMAddFriendRequest> reqs, TIMValueCallBack<List<TIMFriendResult>> cb) {
        if (notLoggedIn(cb)) {
            return;
        }
        final String me = IMStore.loginUser;
        List<TIMFriendResult> results = new ArrayList<>();
        for (TIMAddFriendRequest req : reqs) {
            final String peer = req.mIdentifier;
            TIMUserProfile p = IMStore.PROFILES.get(peer);
            if (p == null || peer.equals(me)) {
                IMStore.fail(cb, 6011, "no such account: " + peer);
                return;
            }
            TIMFriendStatus status;
            if (IMStore.friends(me).contains(peer)) {
                status = TIMFriendStatus.TIM_ADD_FRIEND_STATUS_ALREADY_FRIEND;
            } else if (p.mAllowType == TIMFriendAllowType.TIM_FRIEND_DENY_ANY) {
                status = TIMFriendStatus.TIM_ADD_FRIEND_STATUS_FRIEND_SIDE_FORBID_ADD;
            } else if (p.mAllowType == TIMFriendAllowType.TIM_FRIEND_ALLOW_ANY) {
                befriend(me, peer);
                status = TIMFriendStatus.TIM_FRIEND_STATUS_SUCC;
            } else {
                IMStore.FriendRequest old = pending(me, peer);
                if (old != null) {
                    IMStore.REQUESTS.remove(old);
                }
                final IMStore.FriendRequest r = new IMStore.FriendRequest(me, peer, req.mAddWording, req.mAddSource, req.mRemark);
                IMStore.REQUESTS.add(r);
                proxy(peer, new ProxyEvent() {
                    @Override
                    public void tell(TIMFriendshipProxyListener l) {
                        l.OnAddFriendReqs(Collections.singletonList(new TIMSNSChangeInfo(r)));
                    }
                });
                status = TIMFriendStatus.TIM_ADD_FRIEND_STATUS_PENDING;
            }
            results.add(new TIMFriendResult(peer, status));
        }
        IMStore.succeed(cb, results);
    }

    /** Accepts or refuses the request the given id sent to the logged-in id. */
    public void addFriendResponse(TIMFriendAddResponse resp, TIMValueCallBack<TIMFriendResult> cb) {
        if (notLoggedIn(cb)) {
            return;
        }
        IMStore.FriendRequest r = pending(resp.mIdentifier, IMStore.loginUser);
        if (r == null) {
            IMStore.fail(cb, 30001, "no friend request from " + resp.mIdentifier);
            return;
        }
        if (resp.mType == TIMFriendResponseType.Reject) {
            IMStore.REQUESTS.remove(r);
        } else {
            r.decided = true;
            befriend(r.from, r.to);
        }
        IMStore.succeed(cb, new TIMFriendResult(r.from, TIMFriendStatus.TIM_FRIEND_STATUS_SUCC));
    }

    public void delFriend(TIMDelFriendType type, List<TIMAddFriendRequest> reqs, TIMValueCallBack<List<TIMFriendResult>> cb) {
        if (notLoggedIn(cb)) {
            return;
        }
        final String me = IMStore.loginUser;
        List<TIMFriendResult> results = new ArrayList<>();
        final List<String> gone = new ArrayList<>();
        for (TIMAddFriendRequest req : reqs) {
            final String peer = req.mIdentifier;
            boolean was = IMStore.friends(me).remove(peer);
            if (was) {
                gone.add(peer);
                if (type == TIMDelFriendType.TIM_FRIEND_DEL_BOTH && IMStore.friends(peer).remove(me)) {
                    proxy(peer, new ProxyEvent() {
                        @Override
                        public void tell(TIMFriendshipProxyListener l) {
                            l.OnDelFriends(Collections.singletonList(me));
                        }
                    });
                }
            }
            results.add(new TIMFriendResult(peer, was ? TIMFriendStatus.TIM_FRIEND_STATUS_SUCC
                    : TIMFriendStatus.TIM_DEL_FRIEND_STATUS_NO_FRIEND));
        }
        if (!gone.isEmpty()) {
            proxy(me, new ProxyEvent() {
                @Override
                public void tell(TIMFriendshipProxyListener l) {
                    l.OnDelFriends(gone);
                }
            });
        }
        IMStore.succeed(cb, results);
    }

    /**
     * Requests sent to the logged-in id (PENDENCY_IN), sent by it (PENDENCY_OUT) and accepted (DECIDE), as futureFlags
     * selects, newest first, all in one page.
     */
    public void getFutureFriends(long profileFlags, long futureFlags, List<String> custom, TIMFriendFutureMeta meta,
                                 TIMValueCallBack<TIMGetFriendFutureListSucc> cb) {
        // profileFlags, custom and meta are never read here, so each matching request comes back
        // with the whole profile and in one page. The SDK instead uses profileFlags to choose
        // which profile fields to fetch, and the meta it is given to page through the requests.
        if (notLoggedIn(cb)) {
            return;
        }
        String me = IMStore.loginUser;
        List<TIMFriendFutureItem> items = new ArrayList<>();
        long unread = 0;
        for (int i = IMStore.REQUESTS.size() - 1; i >= 0; i--) {
            IMStore.FriendRequest r = IMStore.REQUESTS.get(i);
            TIMFutureFriendType type = null;
            String other = r.to.equals(me) ? r.from : r.to;
            if (r.decided && (r.from.equals(me) || r.to.equals(me))) {
                type = (futureFlags & TIM_FUTURE_FRIEND_DECIDE_TYPE) != 0 ? TIMFutureFriendType.TIM_FUTURE_FRIEND_DECIDE_TYPE : null;
            } else if (!r.decided && r.to.equals(me)) {
                unread++;
                type = (futureFlags & TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE) != 0 ? TIMFutureFriendType.TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE : null;
            } else if (!r.decided && r.from.equals(me)) {
                type = (futureFlags & TIM_FUTURE_FRIEND_PENDENCY_OUT_TYPE) != 0 ? TIMFutureFriendType.TIM_FUTURE_FRIEND_PENDENCY_OUT_TYPE : null;
            }
            if (type != null) {
                items.add(new TIMFriendFutureItem(type, other, IMStore.profile(other)));
            }
        }
        IMStore.succeed(cb, new TIMGetFriendFutureListSucc(items, new TIMFriendFutureMeta(unread)));
    }
}
