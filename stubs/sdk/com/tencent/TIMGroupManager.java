// Stand-in for the Tencent IM SDK's group manager: groups with members, roles, mute, name and notice, kept in the store; every change goes to the members as a tips message.
package com.tencent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    private static long sNextId;

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /** What createGroup(CreateGroupParam, …) makes. */
    public class CreateGroupParam {
        String mType = "Private";
        String mName = "";
        String mFaceUrl = "";
        long mMaxMemberNum;

        public void setGroupType(String type) {
            mType = type;
        }

        public void setGroupName(String name) {
            mName = name;
        }

        public void setFaceUrl(String url) {
            mFaceUrl = url;
        }

        public void setMaxMemberNum(long num) {
            mMaxMemberNum = num;
        }
    }

    private static boolean isAdmin(IMStore.Member m) {
        return m != null && m.role != TIMGroupMemberRoleType.Normal;
    }

    /** The group, when the logged-in id may act on it (as a member, or as an admin when admin is set); else the error is answered. */
    private static IMStore.Group checked(String groupId, boolean admin, TIMValueCallBack<?> vcb, TIMCallBack cb) {
        int code = 0;
        String desc = null;
        IMStore.Group g = IMStore.GROUPS.get(groupId);
        if (!IMStore.loggedIn()) {
            code = 6014;
            desc = "not logged in";
        } else if (g == null) {
            code = 10010;
            desc = "no such group: " + groupId;
        } else if (!g.members.containsKey(IMStore.loginUser)) {
            code = 10007;
            desc = "not a member of " + groupId;
        } else if (admin && !isAdmin(g.members.get(IMStore.loginUser))) {
            code = 10004;
            desc = "not an admin of " + groupId;
        }
        if (code == 0) {
            return g;
        }
        if (vcb != null) {
            IMStore.fail(vcb, code, desc);
        } else {
            IMStore.answer(cb, code, desc);
        }
        return null;
    }

    public void createGroup(CreateGroupParam param, TIMValueCallBack<String> cb) {
        create(param.mType, Collections.<String>emptyList(), param.mName, param.mFaceUrl, param.mMaxMemberNum, cb);
    }

    public void createGroup(String type, List<String> members, String name, TIMValueCallBack<String> cb) {
        create(type, members, name, "", 0, cb);
    }

    private void create(String type, List<String> members, String name, String face, long max, TIMValueCallBack<String> cb) {
        if (!IMStore.loggedIn()) {
            IMStore.fail(cb, 6014, "not logged in");
            return;
        }
        IMStore.Group g = new IMStore.Group("@TGS#" + type + (++sNextId), type);
        g.name = name;
        g.faceUrl = face;
        g.maxMembers = max;
        g.owner = IMStore.loginUser;
        g.members.put(g.owner, new IMStore.Member(g.owner, TIMGroupMemberRoleType.Owner));
        for (String m : members) {
            if (!g.members.containsKey(m)) {
                g.members.put(m, new IMStore.Member(m, TIMGroupMemberRoleType.Normal));
            }
        }
        IMStore.GROUPS.put(g.id, g);
        IMStore.conv(g.owner, TIMConversationType.Group, g.id);
        if (!members.isEmpty()) {
            IMStore.groupTips(g, TIMGroupTipsType.Join, g.owner, new ArrayList<>(members));
        }
        IMStore.succeed(cb, g.id);
    }

    /** 10013 when already a member, 10014 when the group is full. */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        IMStore.Group g = IMStore.GROUPS.get(groupId);
        String me = IMStore.loginUser;
        if (me == null) {
            IMStore.answer(cb, 6014, "not logged in");
        } else if (g == null) {
            IMStore.answer(cb, 10010, "no such group: " + groupId);
        } else if (g.members.containsKey(me)) {
            IMStore.answer(cb, 10013, "already a member of " + groupId);
        } else if (g.maxMembers > 0 && g.members.size() >= g.maxMembers) {
            IMStore.answer(cb, 10014, "group " + groupId + " is full");
        } else {
            // The reason is never read, and the id joins at once whatever the group's type. The
            // SDK instead passes the reason on to the group's admins with the application, and for
            // groups that need approval the id joins only after that approval.
            g.members.put(me, new IMStore.Member(me, TIMGroupMemberRoleType.Normal));
            IMStore.groupTips(g, TIMGroupTipsType.Join, me, Collections.singletonList(me));
            IMStore.answer(cb, 0, null);
        }
    }

    /** The owner can't quit (it dissolves the group instead). */
    public void quitGroup(String groupId, TIMCallBack cb) {
        IMStore.Group g = checked(groupId, false, null, cb);
        if (g == null) {
            return;
        }
        String me = IMStore.loginUser;
        if (me.equals(g.owner)) {
            IMStore.answer(cb, 10009, "the owner can't quit " + groupId);
            return;
        }
        g.members.remove(me);
        IMStore.groupTips(g, TIMGroupTipsType.Quit, me, Collections.singletonList(me));
        IMStore.answer(cb, 0, null);
    }

    public void inviteGroupMember(String groupId, List<String> ids, TIMValueCallBack<List<TIMGroupMemberResult>> cb) {
        IMStore.Group g = checked(groupId, false, cb, null);
        if (g == null) {
            return;
        }
        List<TIMGroupMemberResult> results = new ArrayList<>();
        List<String> joined = new ArrayList<>();
        for (String id : ids) {
            long r;
            if (g.members.containsKey(id)) {
                r = 2;
            } else if (g.maxMembers > 0 && g.members.size() >= g.maxMembers) {
                r = 0;
            } else {
                g.members.put(id, new IMStore.Member(id, TIMGroupMemberRoleType.Normal));
                joined.add(id);
                r = 1;
            }
            results.add(new TIMGroupMemberResult(id, r));
        }
        if (!joined.isEmpty()) {
            IMStore.groupTips(g, TIMGroupTipsType.Join, IMStore.loginUser, joined);
        }
        IMStore.succeed(cb, results);
    }

    public void deleteGroupMember(String groupId, List<String> ids, TIMValueCallBack<List<TIMGroupMemberResult>> cb) {
        IMStore.Group g = checked(groupId, true, cb, null);
        if (g == null) {
            return;
        }
        List<TIMGroupMemberResult> results = new ArrayList<>();
        List<String> kicked = new ArrayList<>();
        for (String id : ids) {
            boolean ok = !id.equals(g.owner) && g.members.remove(id) != null;
            if (ok) {
                kicked.add(id);
            }
            results.add(new TIMGroupMemberResult(id, ok ? 1 : 0));
        }
        if (!kicked.isEmpty()) {
            IMStore.groupTips(g, TIMGroupTipsType.Kick, IMStore.loginUser, kicked);
        }
        IMStore.succeed(cb, results);
    }

    /** Details of the groups the logged-in id belongs to. */
    public void getGroupDetailInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> cb) {
        infos(groupIds, true, cb);
    }

    /** Details of any existing groups. */
    public void getGroupPublicInfo(List<String> groupIds, TIMValueCallBack<List<TIMGroupDetailInfo>> cb) {
        infos(groupIds, false, cb);
    }

    private void infos(List<String> groupIds, boolean memberOnly, TIMValueCallBack<List<TIMGroupDetailInfo>> cb) {
        if (!IMStore.loggedIn()) {
            IMStore.fail(cb, 6014, "not logged in");
            return;
        }
        List<TIMGroupDetailInfo> list = new ArrayList<>();
        for (String id : groupIds) {
            IMStore.Group g = IMStore.GROUPS.get(id);
            if (g != null && (!memberOnly || g.members.containsKey(IMStore.loginUser))) {
                list.add(new TIMGroupDetailInfo(g));
            }
        }
        IMStore.succeed(cb, list);
    }

    /**
     * flags, custom and nextSeq are never read, so every member that the filter matches comes back
     * in one answer. The SDK instead returns members a page at a time and gives the seq of the
     * next page in its answer.
     */
    public void getGroupMembersByFilter(String groupId, long flags, TIMGroupMemberRoleFilter filter, List<String> custom,
                                        long nextSeq, TIMValueCallBack<TIMGroupMemberSuccV2> cb) {
        IMStore.Group g = checked(groupId, false, cb, null);
        if (g == null) {
            return;
        }
        List<TIMGroupMemberInfo> list = new ArrayList<>();
        for (IMStore.Member m : g.members.values()) {
            if (filter == TIMGroupMemberRoleFilter.All || filter.name().equals(m.role.name())) {
                list.add(new TIMGroupMemberInfo(m));
            }
        }
        IMStore.succeed(cb, new TIMGroupMemberSuccV2(list));
    }

    /** NotMember when the logged-in id is not in the group. */
    public void getSelfInfo(String groupId, TIMValueCallBack<TIMGroupSelfInfo> cb) {
        IMStore.Group g = IMStore.GROUPS.get(groupId);
        if (!IMStore.loggedIn()) {
            IMStore.fail(cb, 6014, "not logged in");
        } else if (g == null) {
            IMStore.fail(cb, 10010, "no such group: " + groupId);
        } else {
            IMStore.Member m = g.members.get(IMStore.loginUser);
            IMStore.succeed(cb, new TIMGroupSelfInfo(m == null ? TIMGroupMemberRoleType.NotMember : m.role));
        }
    }

    public void modifyGroupName(String groupId, String name, TIMCallBack cb) {
        IMStore.Group g = checked(groupId, true, null, cb);
        if (g != null) {
            g.name = name;
            IMStore.groupTips(g, TIMGroupTipsType.ModifyGroupInfo, IMStore.loginUser, Collections.<String>emptyList());
            IMStore.answer(cb, 0, null);
        }
    }

    public void modifyGroupNotification(String groupId, String notice, TIMCallBack cb) {
        IMStore.Group g = checked(groupId, true, null, cb);
        if (g != null) {
            g.notice = notice;
            IMStore.groupTips(g, TIMGroupTipsType.ModifyGroupInfo, IMStore.loginUser, Collections.<String>emptyList());
            IMStore.answer(cb, 0, null);
        }
    }

    /** Mutes user for the given seconds (0 lifts the mute). */
    public void modifyGroupMemberInfoSetSilence(String groupId, String user, long seconds, TIMCallBack cb) {
        IMStore.Group g = checked(groupId, true, null, cb);
        if (g == null) {
            return;
        }
        IMStore.Member m = g.members.get(user);
        if (m == null || m.role == TIMGroupMemberRoleType.Owner) {
            IMStore.answer(cb, 10004, "can't mute " + user);
            return;
        }
        m.silenceUntil = seconds > 0 ? IMStore.now() + seconds : 0;
        IMStore.groupTips(g, TIMGroupTipsType.ModifyMemberInfo, IMStore.loginUser, Collections.singletonList(user));
        IMStore.answer(cb, 0, null);
    }

    /** Only the owner sets a member's role to Admin or Normal. */
    public void modifyGroupMemberInfoSetRole(String groupId, String user, TIMGroupMemberRoleType role, TIMCallBack cb) {
        IMStore.Group g = checked(groupId, true, null, cb);
        if (g == null) {
            return;
        }
        IMStore.Member m = g.members.get(user);
        if (!IMStore.loginUser.equals(g.owner) || m == null || m.role == TIMGroupMemberRoleType.Owner
                || (role != TIMGroupMemberRoleType.Admin && role != TIMGroupMemberRoleType.Normal)) {
            IMStore.answer(cb, 10004, "can't set the role of " + user);
            return;
        }
        m.role = role;
        IMStore.groupTips(g, role == TIMGroupMemberRoleType.Admin ? TIMGroupTipsType.SetAdmin : TIMGroupTipsType.CancelAdmin,
                IMStore.loginUser, Collections.singletonList(user));
        IMStore.answer(cb, 0, null);
    }
}
