/*
 * Lists chat rooms, with the official rooms from the presenter plus an optional guild room at the
 * top, and opens a group chat when one is tapped. Loading runs presenter.chatRoomList, then
 * chatRooms rebuilds initData, fetches each group's public info through TIMGroupManager and saves
 * the list to the database, then asks for guild info. guildModel and getGuildChatId then add the
 * guild room. A tap runs findGroupStatus, joinGroup, getGroupRole and finally startChatActivity,
 * and isApplyAction blocks further taps until that chain ends. The presenter field is set only
 * through setPresenter, and it must be set before onCreateView calls initData.
 */
package com.tencent.mstory2gamer.ui.index.fragment.friend;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMGroupSelfInfo;
import com.tencent.TIMManager;
import com.tencent.TIMValueCallBack;
import com.tencent.mstory2gamer.Manifest;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.ChatRoom;
import com.tencent.mstory2gamer.api.model.ChatRoomGroup;
import com.tencent.mstory2gamer.api.model.GuildModel;
import com.tencent.mstory2gamer.api.model.RoomType;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.database.manager.ChatGroupSqlManager;
import com.tencent.mstory2gamer.database.manager.impl.ChatGroupSqlManagerImpl;
import com.tencent.mstory2gamer.presenter.chat.ChatRoomContract;
import com.tencent.mstory2gamer.presenter.chat.ChatRoomPrensenter;
import com.tencent.mstory2gamer.ui.BaseGameFragment;
import com.tencent.mstory2gamer.ui.adapter.ChatRoomListAdapter;
import com.tencent.mstory2gamer.ui.im.ChatActivity;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.DateUtils;
import com.tencent.sdk.widgets.refreshsview.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomFragment extends BaseGameFragment implements ChatRoomContract.CallBack {

    /**
     * The same list object is handed to the adapter in initView, so each change followed by
     * notifyDataSetChanged redraws the list; when a guild room exists it sits at index 0.
     */
    protected ArrayList<ChatRoomGroup> initData = new ArrayList<>();
    private static ChatRoomFragment chatRoomFragment;
    private LinearLayout goTeamTalkLayout;
    private RefreshListView refreshListView;
    private ChatRoomListAdapter chatFriendListAdapter;
    private ChatRoomContract.Presenter presenter;
    private ChatGroupSqlManager chatGroupSqlManager;
    /**
     * Set on tap and cleared on every path that ends the join chain: the full-room error, other
     * join errors, and both outcomes of the role lookup.
     */
    private boolean isApplyAction = false;
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any "broad_cast_chat_room" broadcast reloads the whole room list.
            presenter.chatRoomList();
        }
    };

    public static ChatRoomFragment newInstance(String anchor, String fromChatUrl) {
        // The new instance is also kept in the static field.
        chatRoomFragment = new ChatRoomFragment();
        return chatRoomFragment;
    }

    private void getGroupItem(List<String> groups, final Closure<String> closure) {

        // A null or empty id list returns without calling the closure, so an empty room list is
        // never written to the database.
        if (groups == null || groups.size() == 0) {
            return;
        }

        TIMGroupManager.getInstance().getGroupPublicInfo(groups, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int i, String s) {
                // The error is reported only when the SDK's logged-in user differs from
                // UserModel's id; in both cases the closure still runs, so the list is saved even
                // without details.
                if (!StringUtils.equals(UserModel.getInstance().id, TIMManager.getInstance().getLoginUser())) {
                    handleErrorAction(new ErrorItem(String.valueOf(4), ""));
                }

                if (closure != null) {
                    closure.execute(null);
                }
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                // Details are matched by group id. A room with no match keeps no detail info, and
                // startChatActivity then opens the chat without name and creator.
                for (ChatRoomGroup chatRoomItem : initData) {
                    for (TIMGroupDetailInfo groupDetailInfo : timGroupDetailInfos) {
                        if (StringUtils.equals(chatRoomItem.getGroupId(), groupDetailInfo.getGroupId())) {
                            chatRoomItem.setGroupDetailInfo(groupDetailInfo);
                        }
                    }
                }
                chatFriendListAdapter.notifyDataSetChanged();
                if (closure != null) {
                    closure.execute(null);
                }
            }
        });
    }

    private void getGroupRole(final ChatRoomGroup roomGroup) {
        // Looks up the user's own role in the group; that role is passed to the chat screen, and a
        // failure clears the tap lock without opening anything.
        TIMGroupManager.getInstance().getSelfInfo(roomGroup.getGroupId(), new TIMValueCallBack<TIMGroupSelfInfo>() {
            @Override
            public void onError(int i, String s) {
                isApplyAction = false;
            }

            @Override
            public void onSuccess(TIMGroupSelfInfo timGroupSelfInfo) {
                isApplyAction = false;
                startChatActivity(roomGroup, timGroupSelfInfo.getRole());
            }
        });
    }

    private void joinGroup(final ChatRoomGroup roomGroup) {

        // Only guild rooms record the "Guild_chat" click.
        if (roomGroup.getRoomType() == RoomType.GUILD_ROOM) {
            mtaClickRecord("Guild_chat");
        }

        // Both a successful join and error 10013 go on to the role lookup; only those paths can
        // open the chat.
        TIMGroupManager.getInstance().applyJoinGroup(roomGroup.getGroupId(), "", new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

                // 10014: room is full, 10013: already a member
                if (i == 10014) {
                    createAlertDialog(mContext, "", "聊天室已经满员啦！", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                    isApplyAction = false;
                } else if (i == 10013) {
                    getGroupRole(roomGroup);
                } else {
                    isApplyAction = false;
                }
            }

            @Override
            public void onSuccess() {
                getGroupRole(roomGroup);
            }
        });
    }

    /**
     * Name and creator are passed only when getGroupItem filled in the group detail info for this
     * room.
     */
    private void startChatActivity(ChatRoomGroup roomGroup, TIMGroupMemberRoleType roleType) {
        Intent intent = new Intent(mContext, ChatActivity.class);
        // The room type, the role and the stored state go along with the group id.
        intent.putExtra("type", TIMConversationType.Group);
        intent.putExtra("group_type", roomGroup.getRoomType());
        intent.putExtra("group_member_role", roleType);
        intent.putExtra("group_state", roomGroup.getState());
        intent.putExtra("identify", roomGroup.getGroupId());
        if (roomGroup.getGroupDetailInfo() != null) {
            intent.putExtra("name", roomGroup.getGroupDetailInfo().getGroupName());
            intent.putExtra("creater", roomGroup.getGroupDetailInfo().getGroupOwner());
        }
        startActivity(intent);
    }

    @Override
    public void chatRooms(List<ChatRoom> chatRooms) {
        // Rebuilds the list from scratch, with every room typed as official; a null list leaves it
        // empty. Because the list is cleared here, the guild room is added again each time through
        // the guildInfo request at the end.
        initData.clear();

        List<String> groups = new ArrayList();

        if (chatRooms != null) {
            for (int i = 0, length = chatRooms.size(); i < length; i++) {
                ChatRoom room = chatRooms.get(i);
                groups.add(room.getGroupId());
                ChatRoomGroup chatRoomGroup = new ChatRoomGroup(room.getGroupId(), RoomType.OFFICAL_ROOM, room.getStatus());
                initData.add(chatRoomGroup);
            }
        }
        chatFriendListAdapter.notifyDataSetChanged();

        // Once group details arrive, or fail to arrive, the whole current list is saved, including
        // the guild room if it has been added by then.
        getGroupItem(groups, new Closure<String>() {
            @Override
            public void execute(String data) {
                chatGroupSqlManager.asyUpdateAllGroup(initData);
            }
        });

        // Sent right after the detail request starts, without waiting for it to finish.
        presenter.guildInfo();
    }

    public AlertDialog createAlertDialog(Context context, String title, String text, DialogInterface.OnClickListener buttonAction) {
        // Outside touches cannot close the dialog; the back key closes it and still returns false,
        // so the key event is left unconsumed.
        AlertDialog dialog = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setTitle(title)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton("确定", buttonAction).setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                        }
                        return false;
                    }
                }).create();
        return dialog;
    }

    @Override
    public void getError(ErrorItem error) {

    }

    @Override
    public String getFragmentTitle() {
        return "聊天室";
    }

    @Override
    public void getGuildChatId(String guildChatId, String name) {
        // An empty id adds nothing. Otherwise the room is put first in the list and only its own
        // details are fetched before the list is saved again.
        if (StringUtils.isNotEmpty(guildChatId)) {
            initData.add(0, new ChatRoomGroup(guildChatId, RoomType.GUILD_ROOM, name));
            chatFriendListAdapter.notifyDataSetChanged();
            List<String> groups = new ArrayList();
            groups.add(guildChatId);
            getGroupItem(groups, new Closure<String>() {
                @Override
                public void execute(String data) {
                    chatGroupSqlManager.asyUpdateAllGroup(initData);
                }
            });
        }
    }

    @Override
    public void guildModel(GuildModel model) {
        // A guild chat is requested only when both the guild id and the owner are non-empty.
        if (StringUtils.isNotEmpty(model.getGuildId()) && StringUtils.isNotEmpty(model.getOwner())) {
            presenter.getGuildChat(model.getGuildId(), model.getOwner(), model.getGuildName());
        }
    }

    @Override
    protected void initData() {
        presenter.chatRoomList();
    }

    @Override
    protected void initView(String title) {

        // Created here, before initData starts loading, because the load callbacks write through
        // it.
        chatGroupSqlManager = new ChatGroupSqlManagerImpl(mContext);

        goTeamTalkLayout = (LinearLayout) getView(R.id.layout_team_talk);
        refreshListView = (RefreshListView) getView(R.id.mRefreshListView);
        chatFriendListAdapter = new ChatRoomListAdapter(mContext, initData);
        refreshListView.setAdapter(chatFriendListAdapter);
        refreshListView.setPullLoadEnable(false);
        refreshListView.setFooterDividersEnabled(true);
        refreshListView.setXListViewListener(new RefreshListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // onFinish is called right after the request is sent, so the refresh indicator
                // stops before the new data arrives.
                refreshListView.setRefreshTime(DateUtils.getNowTime());
                presenter.chatRoomList();
                refreshListView.onFinish();
            }

            @Override
            public void onLoadMore() {

            }
        });

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Drops taps while an earlier join chain is still running.
                if (!isApplyAction) {
                    final ChatRoomGroup roomGroup = (ChatRoomGroup) adapterView.getAdapter().getItem(i);
                    isApplyAction = true;
                    // 请求服务器获取该群状态
                    presenter.findGroupStatus(roomGroup.getGroupId(), new Closure<String>() {
                        @Override
                        public void execute(String data) {
                            if (!StringUtils.equals(roomGroup.getState(), data)) {
                                roomGroup.setState(data);
                                presenter.chatRoomList();
                            }
                            joinGroup(roomGroup);
                        }
                    }, new Closure<String>() {
                        @Override
                        public void execute(String data) {
                            joinGroup(roomGroup);
                        }
                    });
                }
            }
        });
        // The team-talk entry is always hidden here.
        goTeamTalkLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ChatRoomPrensenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_friend_chat, container, false);
        initView("");
        initData();
        // Registration requires the app's BROADCAST permission from the sender and happens each
        // time the view is created; onDestroy unregisters once.
        IntentFilter intentFilter = new IntentFilter("broad_cast_chat_room");
        mContext.registerReceiver(broadcastReceiver, intentFilter, Manifest.permission.BROADCAST, null);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            try {
                // Exceptions from unregistering are caught and printed, so destruction carries on.
                mContext.unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setPresenter(ChatRoomContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
