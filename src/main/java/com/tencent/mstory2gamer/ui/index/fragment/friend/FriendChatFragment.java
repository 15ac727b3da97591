/*
 * Builds the conversation list from the IM SDK. initData asks each conversation for its latest
 * message, waits for every answer with a shared counter, and then showConversations sorts the
 * rows, shows them and fills in user profiles and group info in two further async requests.
 * Tapping a single chat hands a RoleModel to the host with code 12; tapping a group goes through
 * joinGroup and startGroupChat, which open ChatActivity. The chat-room cache mRooms is loaded from
 * the local database alongside and is read only when a group is tapped.
 */
package com.tencent.mstory2gamer.ui.index.fragment.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupSelfInfo;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.ChatRoomGroup;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.database.manager.ChatGroupSqlManager;
import com.tencent.mstory2gamer.database.manager.impl.ChatGroupSqlManagerImpl;
import com.tencent.mstory2gamer.database.model.LastTIMMessage;
import com.tencent.mstory2gamer.presenter.im.event.MessageEvent;
import com.tencent.mstory2gamer.ui.BaseGameFragment;
import com.tencent.mstory2gamer.ui.adapter.ChatFriendListAdapter;
import com.tencent.mstory2gamer.ui.im.ChatActivity;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.utils.DateUtils;
import com.tencent.sdk.utils.ToastHelper;
import com.tencent.sdk.widgets.refreshsview.RefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * The recent single and group conversations, newest first, each with its last message. Reloaded
 * on resume, on pull and on every new message; a tap opens that chat.
 */
public class FriendChatFragment extends BaseGameFragment implements Observer {

    /**
     * The adapter holds this same list, so it is always cleared and refilled in place, never
     * replaced.
     */
    private ArrayList<LastTIMMessage> mInitData = new ArrayList<>();
    private RefreshListView mRefreshListView;
    private ChatFriendListAdapter mAdapter;
    private ChatGroupSqlManager mChatGroupSqlManager;
    // cached chat rooms, for the room type and state of a group conversation
    private List<RoleModel> mRooms = new ArrayList<>();

    /**
     * Both parameters are ignored.
     */
    public static FriendChatFragment newInstance(String param1, String param2) {
        return new FriendChatFragment();
    }

    @Override
    protected void initView(String data) {
        // Created here because initData, which onResume also calls, needs it; onCreateView runs
        // initView before that can happen.
        mChatGroupSqlManager = new ChatGroupSqlManagerImpl(mContext);
        getView(R.id.layout_team_talk).setVisibility(View.GONE);
        mRefreshListView = (RefreshListView) getView(R.id.mRefreshListView);
        mAdapter = new ChatFriendListAdapter(mContext, mInitData);
        mRefreshListView.setAdapter(mAdapter);
        // Only pull-to-refresh is used, so onLoadMore is left empty.
        mRefreshListView.setPullLoadEnable(false);
        mRefreshListView.setXListViewListener(new RefreshListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mRefreshListView.setRefreshTime(DateUtils.getNowTime());
                // initData only starts async requests, so the refresh header finishes straight
                // away, before the new rows arrive.
                initData();
                mRefreshListView.onFinish();
            }

            @Override
            public void onLoadMore() {

            }
        });
        mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item comes from the list view's own adapter; a null item is ignored.
                LastTIMMessage item = (LastTIMMessage) adapterView.getAdapter().getItem(i);
                if (item == null) {
                    return;
                }
                // For a single chat the role is built from the peer id, plus nickname and avatar
                // only if the profile has already loaded.
                if (item.getConversationType() == TIMConversationType.C2C) {
                    RoleModel role = new RoleModel();
                    role.id = item.getPeer();
                    role.type_friend = RoleModel.APP_FRIEND;
                    if (item.getUserProfile() != null) {
                        role.nickName = item.getUserProfile().getNickName();
                        role.icon = item.getUserProfile().getFaceUrl();
                    }
                    mListener.onFragmentInteraction(role, 12);
                } else {
                    joinGroup(item);
                }
            }
        });
    }

    /**
     * Reads every conversation's last message, then shows them once all have answered.
     */
    @Override
    protected void initData() {
        // The room cache is refreshed alongside the message requests, and its answer may come
        // before or after them.
        mChatGroupSqlManager.asyFindAllGroup(new Closure<List<RoleModel>>() {
            @Override
            public void execute(List<RoleModel> rooms) {
                mRooms = rooms;
            }
        });
        List<TIMConversation> conversations = TIMManager.getInstance().getConversionList();
        final List<LastTIMMessage> lastMessages = new ArrayList<>();
        // A one-element array lets the callbacks count down; an error counts as an answer. For
        // example, with three conversations, where one fails, one is empty and one has a message,
        // the list is shown after the third answer with one row.
        final int[] left = {conversations.size()};
        // With no conversations no callback will ever fire, so the now empty list is shown at
        // once.
        if (left[0] == 0) {
            showConversations(lastMessages);
        }
        for (final TIMConversation conversation : conversations) {
            conversation.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int i, String s) {
                    if (--left[0] == 0) {
                        showConversations(lastMessages);
                    }
                }

                @Override
                public void onSuccess(List<TIMMessage> messages) {
                    // A conversation with no messages gets no row.
                    if (!messages.isEmpty()) {
                        lastMessages.add(new LastTIMMessage(conversation.getPeer(), messages.get(0), conversation.getType()));
                    }
                    if (--left[0] == 0) {
                        showConversations(lastMessages);
                    }
                }
            });
        }
    }

    private void showConversations(final List<LastTIMMessage> lastMessages) {
        // Newest first: b is compared to a, so timestamps 100 and 200 put the 200 row on top.
        Collections.sort(lastMessages, new Comparator<LastTIMMessage>() {
            @Override
            public int compare(LastTIMMessage a, LastTIMMessage b) {
                return Long.valueOf(b.getMessage().timestamp()).compareTo(a.getMessage().timestamp());
            }
        });
        mInitData.clear();
        mInitData.addAll(lastMessages);
        mAdapter.notifyDataSetChanged();

        // Every type other than C2C is counted as a group for the info lookup.
        List<String> users = new ArrayList<>();
        List<String> groups = new ArrayList<>();
        for (LastTIMMessage item : lastMessages) {
            (item.getConversationType() == TIMConversationType.C2C ? users : groups).add(item.getPeer());
        }
        if (!users.isEmpty()) {
            // On error nothing changes, and those rows keep showing without a profile.
            TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess(List<TIMUserProfile> profiles) {
                    // Each row is matched to its profile by comparing peer and identifier; the
                    // group lookup below matches on group id the same way.
                    for (LastTIMMessage item : lastMessages) {
                        for (TIMUserProfile profile : profiles) {
                            if (StringUtils.equals(item.getPeer(), profile.getIdentifier())) {
                                item.setUserProfile(profile);
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
        if (!groups.isEmpty()) {
            TIMGroupManager.getInstance().getGroupPublicInfo(groups, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess(List<TIMGroupDetailInfo> infos) {
                    for (LastTIMMessage item : lastMessages) {
                        for (TIMGroupDetailInfo info : infos) {
                            if (StringUtils.equals(item.getPeer(), info.getGroupId())) {
                                item.setGroupDetailInfo(info);
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * A chat room is joined again first (leaving its chat quits it); 10013 means already a member.
     */
    private void joinGroup(final LastTIMMessage item) {
        // Linear search of the cached rooms; if an id appears twice, the last match wins.
        RoleModel room = null;
        for (RoleModel model : mRooms) {
            if (StringUtils.equals(model.id, item.getPeer())) {
                room = model;
            }
        }
        final RoleModel finalRoom = room;
        // A group that is not a known chat room is opened directly, without joining.
        if (room == null) {
            startGroupChat(item, null);
            return;
        }
        // Asks to join with an empty reason. 10014 only shows a "full" toast, 10013 opens the chat
        // as if the join had worked, and any other error does nothing.
        TIMGroupManager.getInstance().applyJoinGroup(item.getPeer(), "", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if (i == 10014) {
                    ToastHelper.showDefaultToast("聊天室已经满员啦！");
                } else if (i == 10013) {
                    startGroupChat(item, finalRoom);
                }
            }

            @Override
            public void onSuccess() {
                startGroupChat(item, finalRoom);
            }
        });
    }

    private void startGroupChat(final LastTIMMessage item, final RoleModel room) {
        // The member's own role in the group is fetched first, because ChatActivity gets it as
        // group_member_role; on failure the SDK's message is shown and nothing opens.
        TIMGroupManager.getInstance().getSelfInfo(item.getPeer(), new TIMValueCallBack<TIMGroupSelfInfo>() {
            @Override
            public void onError(int i, String s) {
                ToastHelper.showDefaultToast(s);
            }

            @Override
            public void onSuccess(TIMGroupSelfInfo timGroupSelfInfo) {
                Intent intent = new Intent(mContext, ChatActivity.class);
                intent.putExtra("type", TIMConversationType.Group);
                intent.putExtra("identify", item.getPeer());
                intent.putExtra("group_member_role", timGroupSelfInfo.getRole());
                // A group that is not a room opens with a null type and the NORMAL state.
                intent.putExtra("group_type", room == null ? null : room.groupType);
                intent.putExtra("group_state", room == null ? ChatRoomGroup.NORMAL : room.groupState);
                // Name and owner are sent only once the group info lookup has answered for this
                // row.
                if (item.getGroupDetailInfo() != null) {
                    intent.putExtra("name", item.getGroupDetailInfo().getGroupName());
                    intent.putExtra("creater", item.getGroupDetailInfo().getGroupOwner());
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
        // Messages that arrive before initView has built the adapter are ignored.
        if (mAdapter != null) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public boolean onBackPressed() {
        // Back is never consumed here.
        return false;
    }

    @Override
    public String getFragmentTitle() {
        return "消息";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initView is called here, after inflation, because it looks up views in mRootView; the
        // observer is removed in onDestroyView, so a destroyed view is no longer reloaded.
        mRootView = inflater.inflate(R.layout.fragment_friend_chat, container, false);
        initView("");
        MessageEvent.getInstance().addObserver(this);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MessageEvent.getInstance().deleteObserver(this);
    }
}
