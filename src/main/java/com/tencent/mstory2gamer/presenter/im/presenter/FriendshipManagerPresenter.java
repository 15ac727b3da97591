/*
 * Converts IM friendship and group data into the app's RoleModel lists and wraps the friend and
 * group calls of the IM SDK. Every list method runs asynchronously and answers through a Closure.
 * getMembers fetches a group roster; membersToRoleModels then looks up each member's profile and
 * builds models through userToRoleModels, appFriend and setProfile. fillProfiles does the same
 * profile pass for visitor and guild lists that already hold models. Throughout, a null list
 * handed to a closure means the fetch failed, while an empty list means there was nothing to
 * return. No state is shared between calls; the class holds only constants and static methods.
 */
package com.tencent.mstory2gamer.presenter.im.presenter;

import com.google.gson.Gson;
import com.tencent.TIMAddFriendRequest;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMFriendAddResponse;
import com.tencent.TIMFriendAllowType;
import com.tencent.TIMFriendFutureMeta;
import com.tencent.TIMFriendGenderType;
import com.tencent.TIMFriendResponseType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMFriendshipProxy;
import com.tencent.TIMGetFriendFutureListSucc;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupMemberResult;
import com.tencent.TIMGroupMemberRoleFilter;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMGroupMemberSuccV2;
import com.tencent.TIMManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.mstory2gamer.api.model.AccessModel;
import com.tencent.mstory2gamer.api.model.BindingData;
import com.tencent.mstory2gamer.api.model.ChatNotify;
import com.tencent.mstory2gamer.api.model.GuildMemberModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * IM friendship and group-member helpers: friend requests, friend profiles, group rosters as
 * RoleModels, group notices and the unread total.
 */
public class FriendshipManagerPresenter {
    // nick and face url, the profile fields the lists show
    private static final long PROFILE_FLAGS = 0x2 | 0x4;
    /**
     * Page size for the local paging in the paged getGroupMemberInfos; page 2 starts at member
     * 100.
     */
    private static final int MEMBER_PAGE_SIZE = 50;

    /**
     * Static helpers only; no instances.
     */
    private FriendshipManagerPresenter() {
    }

    /**
     * Others may ask to become friends; each request waits for the user's answer.
     */
    public static void setFriendAllowType() {
        // The outcome is ignored; both callbacks are empty.
        TIMFriendshipManager.getInstance().setAllowType(TIMFriendAllowType.TIM_FRIEND_NEED_CONFIRM, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * A single request is wrapped in a list, so the callback's result list refers to that one id.
     */
    public static void addFriend(String identify, String remark, String source, String wording, TIMValueCallBack<List<TIMFriendResult>> callBack) {
        TIMAddFriendRequest request = new TIMAddFriendRequest();
        request.setIdentifier(identify);
        request.setRemark(remark);
        request.setAddSource(source);
        request.setAddWording(wording);
        TIMFriendshipManager.getInstance().addFriend(Collections.singletonList(request), callBack);
    }

    /**
     * AgreeAndAdd accepts the request and also adds the requester to the user's own friend list.
     */
    public static void acceptFriendRequest(String identify, TIMValueCallBack<TIMFriendResult> callBack) {
        TIMFriendAddResponse response = new TIMFriendAddResponse();
        response.setIdentifier(identify);
        response.setType(TIMFriendResponseType.AgreeAndAdd);
        TIMFriendshipManager.getInstance().addFriendResponse(response, callBack);
    }

    /**
     * Requests sent to the user and those already accepted.
     */
    public static void getFriendshipPendencyMessage(TIMValueCallBack<TIMGetFriendFutureListSucc> callBack) {
        // The two type flags are OR'd, so both incoming requests and decided ones come back in one
        // call, with the nick and face fields of PROFILE_FLAGS filled in.
        TIMFriendshipManager.getInstance().getFutureFriends(PROFILE_FLAGS,
                TIMFriendshipManager.TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE | TIMFriendshipManager.TIM_FUTURE_FRIEND_DECIDE_TYPE,
                null, new TIMFriendFutureMeta(), callBack);
    }

    /**
     * The friend's profile from the local friend list, or null when the id is no friend.
     */
    public static TIMUserProfile getFriendsProfileByid(String identify) {
        // Reads the local friend proxy rather than the server, so a null or empty answer means the
        // id is not a cached friend.
        List<TIMUserProfile> profiles = TIMFriendshipProxy.getInstance().getFriendsById(Collections.singletonList(identify));
        return profiles == null || profiles.isEmpty() ? null : profiles.get(0);
    }

    /**
     * One RoleModel per profile; with members given, each also gets the member's group role.
     */
    public static List<RoleModel> userToRoleModels(List<TIMUserProfile> profiles, List<TIMGroupMemberInfo> members) {
        ArrayList<RoleModel> roleModels = new ArrayList<>();
        // Output order follows profiles, not members.
        for (TIMUserProfile profile : profiles) {
            RoleModel roleModel = appFriend(profile.getIdentifier());
            // An empty BindingData is attached so later code can read role fields without a null
            // check.
            roleModel.mBindingData = new BindingData();
            setProfile(roleModel, profile);
            roleModel.Local_name = profile.getLocation();
            // A null members list skips this loop, leaving groupMemberRoleType at its default; if
            // an id appears twice, the last match wins.
            for (int i = 0; members != null && i < members.size(); i++) {
                if (StringUtils.equals(members.get(i).getUser(), roleModel.id)) {
                    roleModel.groupMemberRoleType = members.get(i).getRole();
                }
            }
            roleModels.add(roleModel);
        }
        return roleModels;
    }

    /**
     * An app friend with the IM id as id and QQ number.
     */
    private static RoleModel appFriend(String id) {
        RoleModel roleModel = new RoleModel();
        roleModel.id = id;
        roleModel.qq = id;
        roleModel.type_friend = RoleModel.APP_FRIEND;
        // isMe marks the signed-in user's own entry by comparing with UserModel's id.
        roleModel.isMe = StringUtils.equals(UserModel.getInstance().id, id);
        return roleModel;
    }

    /**
     * An empty nick or face keeps the value already set, for example a guild role name.
     */
    private static void setProfile(RoleModel roleModel, TIMUserProfile profile) {
        if (StringUtils.isNotEmpty(profile.getNickName())) {
            roleModel.nickName = profile.getNickName();
        }
        if (StringUtils.isNotEmpty(profile.getFaceUrl())) {
            roleModel.icon = profile.getFaceUrl();
        }
        // Gender is always overwritten: Female gives "2", and every other value, unknown included,
        // gives "1".
        roleModel.sex = profile.getGender() == TIMFriendGenderType.Female ? "2" : "1";
    }

    /**
     * Visitors of the user's page, with their IM nick and face where they have one.
     */
    public static void getAccessUserProfileByIds(List<AccessModel> accessModels, Closure<List<RoleModel>> closure) {
        List<RoleModel> roleModels = new ArrayList<>();
        // A null visitor list yields an empty list, which still goes through fillProfiles with no
        // ids.
        for (int i = 0; accessModels != null && i < accessModels.size(); i++) {
            RoleModel roleModel = appFriend(accessModels.get(i).getAccessQq());
            roleModel.icon = accessModels.get(i).getAccessHead();
            roleModels.add(roleModel);
        }
        // The visitor's head from the access record stays unless the IM profile has a face URL.
        fillProfiles(roleModels, closure);
    }

    /**
     * Guild members, named by their game role until their IM profile gives a nick.
     */
    public static void getGuildUserProfileByIds(List<GuildMemberModel> memberModels, Closure<List<RoleModel>> closure) {
        List<RoleModel> roleModels = new ArrayList<>();
        for (GuildMemberModel member : memberModels) {
            RoleModel roleModel = appFriend(member.getUin());
            roleModel.memberGrade = member.getMemberGrade();
            roleModel.mBindingData = new BindingData();
            // The role name goes into the binding data even when it is empty, but it only becomes
            // the nick when it is not empty.
            roleModel.mBindingData.role = member.getRoleName();
            if (StringUtils.isNotEmpty(member.getRoleName())) {
                roleModel.nickName = member.getRoleName();
            }
            roleModels.add(roleModel);
        }
        fillProfiles(roleModels, closure);
    }

    /**
     * Adds each id's IM nick, face and gender; without an answer the models go on as they are.
     */
    private static void fillProfiles(final List<RoleModel> roleModels, final Closure<List<RoleModel>> closure) {
        List<String> ids = new ArrayList<>();
        for (RoleModel roleModel : roleModels) {
            ids.add(roleModel.id);
        }
        // The closure always runs once: on error with the models unchanged, on success after
        // merging the profiles.
        TIMFriendshipManager.getInstance().getUsersProfile(ids, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                closure.execute(roleModels);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                // Profiles are matched by id for each model, so a model with no returned profile
                // keeps its earlier values.
                for (RoleModel roleModel : roleModels) {
                    for (TIMUserProfile profile : profiles) {
                        if (StringUtils.equals(roleModel.id, profile.getIdentifier())) {
                            setProfile(roleModel, profile);
                        }
                    }
                }
                closure.execute(roleModels);
            }
        });
    }

    /**
     * The whole roster of the group as an ArrayList, or null when it can't be had.
     */
    public static void getGroupMemberInfos(String groupId, Closure<List<RoleModel>> closure) {
        // Passing true keeps owners and admins in the list.
        getGroupMemberInfos(groupId, closure, true);
    }

    /**
     * Without admins only the plain members come back (those that can be muted or made admin).
     */
    public static void getGroupMemberInfos(String groupId, final Closure<List<RoleModel>> closure, final boolean hasAdmin) {
        getMembers(groupId, new Closure<List<TIMGroupMemberInfo>>() {
            @Override
            public void execute(List<TIMGroupMemberInfo> members) {
                // A null roster passes through unfiltered, so the closure still gets null for a
                // failure.
                if (members != null && !hasAdmin) {
                    List<TIMGroupMemberInfo> normal = new ArrayList<>();
                    for (TIMGroupMemberInfo member : members) {
                        if (member.getRole() == TIMGroupMemberRoleType.Normal) {
                            normal.add(member);
                        }
                    }
                    members = normal;
                }
                membersToRoleModels(members, closure);
            }
        });
    }

    /**
     * One page of the roster (page 0 is the first); nextPage hears the page to ask for next, 0
     * when this one was the last.
     */
    public static void getGroupMemberInfos(String groupId, final long page, final Closure<List<RoleModel>> closure, final Closure<Long> nextPage) {
        getMembers(groupId, new Closure<List<TIMGroupMemberInfo>>() {
            @Override
            public void execute(List<TIMGroupMemberInfo> members) {
                if (members != null) {
                    // The full roster is fetched every time and cut locally. With 120 members,
                    // page 1 gives from 50 and to 100; since 100 < 120, next is 2. Page 2 gives
                    // 100 to 120, and next is 0. A page past the end gives from = to = 120, an
                    // empty list and next 0.
                    int from = (int) Math.min(page * MEMBER_PAGE_SIZE, members.size());
                    int to = Math.min(from + MEMBER_PAGE_SIZE, members.size());
                    // nextPage is called before the closure, and only when the fetch succeeded; on
                    // failure only the closure runs, with null.
                    nextPage.execute(to < members.size() ? page + 1 : 0L);
                    // Copying the subList detaches the page from the SDK's list.
                    members = new ArrayList<>(members.subList(from, to));
                }
                membersToRoleModels(members, closure);
            }
        });
    }

    private static void getMembers(String groupId, final Closure<List<TIMGroupMemberInfo>> closure) {
        // The All filter returns every role, so the callers above do their own filtering.
        TIMGroupManager.getInstance().getGroupMembersByFilter(groupId, 0, TIMGroupMemberRoleFilter.All, null, 0,
                new TIMValueCallBack<TIMGroupMemberSuccV2>() {
                    @Override
                    public void onError(int code, String desc) {
                        // Callers read null as a failed fetch.
                        closure.execute(null);
                    }

                    @Override
                    public void onSuccess(TIMGroupMemberSuccV2 succ) {
                        closure.execute(succ.getMemberInfoList());
                    }
                });
    }

    private static void membersToRoleModels(final List<TIMGroupMemberInfo> members, final Closure<List<RoleModel>> closure) {
        // Passes a failure on as null without asking for profiles.
        if (members == null) {
            closure.execute(null);
            return;
        }
        List<String> ids = new ArrayList<>();
        for (TIMGroupMemberInfo member : members) {
            ids.add(member.getUser());
        }
        TIMFriendshipManager.getInstance().getUsersProfile(ids, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                closure.execute(null);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                // The member list is passed along so that each model also carries its group role.
                closure.execute(userToRoleModels(profiles, members));
            }
        });
    }

    /**
     * Removes every member but the creator and the user; the results are per member (1 done).
     */
    public static void clearGroupMemebers(final String groupId, final String creater, final Closure<List<TIMGroupMemberResult>> closure) {
        getMembers(groupId, new Closure<List<TIMGroupMemberInfo>>() {
            @Override
            public void execute(List<TIMGroupMemberInfo> members) {
                if (members == null) {
                    closure.execute(null);
                    return;
                }
                List<String> ids = new ArrayList<>();
                for (TIMGroupMemberInfo member : members) {
                    // The signed-in user is read from TIMManager at this point, so whoever is
                    // logged in when the roster arrives is the one kept.
                    if (!StringUtils.equals(member.getUser(), creater)
                            && !StringUtils.equals(member.getUser(), TIMManager.getInstance().getLoginUser())) {
                        ids.add(member.getUser());
                    }
                }
                // When no one else is in the group, the callback gets an empty list and no delete
                // request is sent.
                if (ids.isEmpty()) {
                    closure.execute(new ArrayList<TIMGroupMemberResult>());
                    return;
                }
                TIMGroupManager.getInstance().deleteGroupMember(groupId, ids, new TIMValueCallBack<List<TIMGroupMemberResult>>() {
                    @Override
                    public void onError(int code, String desc) {
                        // Both a failed roster fetch and a failed delete reach the closure as
                        // null.
                        closure.execute(null);
                    }

                    @Override
                    public void onSuccess(List<TIMGroupMemberResult> results) {
                        closure.execute(results);
                    }
                });
            }
        });
    }

    /**
     * A group notice is either plain text or a Gson ChatNotify (text and encrypted link).
     */
    public static void imGetChatNotify(String notice, Closure<ChatNotify> closure) {
        ChatNotify chatNotify = null;
        // Text that is not valid JSON makes Gson throw a RuntimeException, which means the notice
        // is plain text.
        try {
            chatNotify = new Gson().fromJson(notice, ChatNotify.class);
        } catch (RuntimeException e) {
            // plain text
        }
        // Plain text, JSON without content, and a null notice (for which Gson returns null) all
        // become a ChatNotify holding the raw notice and no link.
        if (chatNotify == null || chatNotify.getContent() == null) {
            chatNotify = new ChatNotify(notice, null);
        }
        closure.execute(chatNotify);
    }

    /**
     * Unread messages of all the user's chats.
     */
    public static int hasUnread() {
        // The sum is kept in a long and cast to int only at the end; UnreadEvent publishes this
        // total to its observers.
        long unread = 0;
        for (TIMConversation conversation : TIMManager.getInstance().getConversionList()) {
            unread += conversation.getUnreadMessageNum();
        }
        return (int) unread;
    }
}
