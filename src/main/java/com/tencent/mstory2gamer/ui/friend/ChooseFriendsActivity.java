/*
 * Lets the user pick people from a searchable list of IM friends, locally stored groups and
 * chat-enabled game friends, then acts on the picks in one of three ways set by the launching
 * intent: return them to the caller for forwarding, create a new private group with them, or turn
 * an existing group's membership into the picked set. initView reads the intent extras and builds
 * the adapter, which holds the selection. initData then fills allRoleModels, the one shared list
 * that search, the clear button and the game-list merge all reset the adapter to. The confirm
 * button reads the adapter's chosen list and drives the group calls, finishing the screen only
 * from their success callbacks.
 */
package com.tencent.mstory2gamer.ui.friend;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberResult;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMGroupSelfInfo;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.database.manager.ChatGroupSqlManager;
import com.tencent.mstory2gamer.database.manager.impl.ChatGroupSqlManagerImpl;
import com.tencent.mstory2gamer.database.manager.impl.GameFriendSqlManagerImpl;
import com.tencent.mstory2gamer.presenter.im.presenter.FriendshipManagerPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.ChooseFriendListAdapter;
import com.tencent.mstory2gamer.ui.im.ChatActivity;
import com.tencent.mstory2gamer.ui.view.ClearEditText;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.utils.ToastHelper;
import com.tencent.sdk.widgets.refreshsview.RefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseFriendsActivity extends BaseGameActivity implements AdapterView.OnItemClickListener {


    private Context context;

    private RefreshListView mRefreshListView;
    private ChooseFriendListAdapter listAdapter;

    /**
     * Members the group had when this screen opened, parsed from the role_key JSON extra. It stays
     * null when no list was passed or parsing failed, and updateMembers then treats the group as
     * empty.
     */
    private List<RoleModel> memberList;
    /**
     * Every candidate shown when no search is active; initData and getGameList append to it and it
     * is never cleared here.
     */
    private List<RoleModel> allRoleModels = new ArrayList<RoleModel>();

    /**
     * Taken from the boolean creater extra and passed with memberList to the adapter's
     * preselection.
     */
    private boolean isOnwer = false;
    /**
     * True when opened for forwarding (relay_chat extra): the title changes, stored groups are
     * loaded as targets, and confirm returns the picks instead of touching any group.
     */
    private boolean relayChat = false;

    /**
     * Existing group id from the identify extra; empty or missing means confirm creates a new
     * group.
     */
    private String groupId;

    private Gson gson = new Gson();

    private ChatGroupSqlManager chatGroupSqlManager;

    @Override
    protected void initData() {
        // Uses chatGroupSqlManager and listAdapter from initView, so initView must have run first.
        // Stored groups are offered as targets only when forwarding.
        if (relayChat) {
            chatGroupSqlManager.asyFindAllGroup(new Closure<List<RoleModel>>() {
                @Override
                public void execute(List<RoleModel> roleModels) {
                    allRoleModels.addAll(roleModels);
                    listAdapter.setRoleModels(allRoleModels);
                }
            });
        }
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {

            @Override
            public void onError(int i, String s) {
                // Even on failure the game list still loads, so game friends remain selectable.
                ToastHelper.showDefaultToast("获取好友列表失败！");
                getGameList();
            }


            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                List<RoleModel> appRoleModels = FriendshipManagerPresenter.userToRoleModels(timUserProfiles, null);
                allRoleModels.addAll(appRoleModels);
                listAdapter.notifyDataSetChanged();
                // The game list loads only after the friend list returns, because getGameList
                // de-duplicates by qq against what allRoleModels already holds.
                getGameList();
            }
        });
    }

    @Override
    protected void initView() {
        this.context = this;
        chatGroupSqlManager = new ChatGroupSqlManagerImpl(context);
        String rlProfiles = getIntent().getStringExtra("role_key");
        // A malformed extra is only logged, leaving memberList null.
        try {
            memberList = gson.fromJson(rlProfiles,
                    new com.google.gson.reflect.TypeToken<ArrayList<RoleModel>>() {
                    }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        groupId = getIntent().getStringExtra("identify");
        isOnwer = getIntent().getBooleanExtra("creater", false);
        relayChat = getIntent().getBooleanExtra("relay_chat", false);
        initTopTitle(relayChat ? "转发给好友" : "群聊设置");
        mTv_right.setText("确定");
        mTv_right.setVisibility(View.VISIBLE);
        mRefreshListView = (RefreshListView) getView(R.id.list_view);
        // Paging is off, and pull-to-refresh ends at once because nothing is refetched.
        mRefreshListView.setPullLoadEnable(false);
        mRefreshListView.setXListViewListener(new RefreshListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                mRefreshListView.onFinish();
            }

            @Override
            public void onLoadMore() {

            }
        });
        mRefreshListView.setOnItemClickListener(this);
        listAdapter = new ChooseFriendListAdapter(context);
        listAdapter.setShowGRole(false);
        mRefreshListView.setAdapter(listAdapter);
        // Preselects the current members, so confirming without changes produces empty add and
        // delete sets.
        if (memberList != null) {
            listAdapter.setChooseList(isOnwer, memberList);
        }
        searchItemView();

        setupItemView();
    }

    private void searchItemView() {
        TextView tvSearch = (TextView) getView(R.id.mBtnSearch);
        ClearEditText mEtClear = (ClearEditText) getView(R.id.mEtClear);

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String keys = mEtClear.getText().toString().trim();
                setTask(keys);

            }
        });
        mEtClear.setOnClickClearButton(new ClearEditText.onClickClearButton() {
            @Override
            public void onClickClear() {
                listAdapter.setRoleModels(allRoleModels);
            }
        });
    }

    private void setTask(final String keys) {
        // A blank query (already trimmed by the click handler) restores the full list instead of
        // searching.
        if (StringUtils.isEmpty(keys)) {
            listAdapter.setRoleModels(allRoleModels);
        } else {
            new AsyncTask<Void, Void, Void>() {
                List<RoleModel> search = new ArrayList<RoleModel>();
                // The snapshot is taken when the task object is built on the main thread, so the
                // background loop never walks allRoleModels while getGameList may be appending to
                // it.
                final List<RoleModel> roles = new ArrayList<RoleModel>(allRoleModels);

                @Override
                protected Void doInBackground(Void... params) {
                    for (int i = 0; i < roles.size(); i++) {
                        RoleModel role = roles.get(i);
                        // Matches qq, then nickname, then bound role name, each as a substring,
                        // and the else-if chain adds each role at most once. For example, the
                        // query 12 matches qq 51234 even when the nickname has no 12.
                        if (StringUtils.indexOf(role.qq, keys) >= 0) {
                            search.add(role);
                        } else if (role.nickName != null
                                && StringUtils.indexOf(role.nickName, keys) >= 0) {
                            search.add(role);
                        } else if (role.mBindingData != null
                                && role.mBindingData.role != null
                                && StringUtils.indexOf(role.mBindingData.role,
                                keys) >= 0) {
                            search.add(role);
                        }

                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    // Results replace the adapter's list; clearing the field or searching blank
                    // goes back to allRoleModels.
                    listAdapter.setRoleModels(search);
                }

            }.execute();
        }
    }

    private void setupItemView() {
        // The layout_item panel starts hidden, and its delete icon only hides it again.
        ImageView buttonDel = (ImageView) findViewById(R.id.image_del);
        final RelativeLayout itemView = (RelativeLayout) findViewById(R.id.layout_item);
        itemView.setVisibility(View.GONE);
        buttonDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Matches by qq over allRoleModels; used to keep a game friend who is already present as an IM
     * friend from appearing twice.
     */
    private boolean contains(String qq) {
        for (RoleModel role : allRoleModels) {
            if (StringUtils.equals(role.qq, qq)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches by IM id rather than qq, against whichever list is given; used for the membership
     * diff.
     */
    private boolean contains(List<RoleModel> oldList, String imId) {
        for (RoleModel role : oldList) {
            if (StringUtils.equals(imId, role.id)) {
                return true;
            }
        }
        return false;
    }

    private void getGameList() {
        new AsyncTask<Void, Void, List<RoleModel>>() {

            @Override
            protected List<RoleModel> doInBackground(Void... params) {
                return GameFriendSqlManagerImpl.getInstance(context).findRoleModels();
            }

            @Override
            protected void onPostExecute(List<RoleModel> roles) {
                // The list on screen is appended to here, on the main thread, as its adapter is told.
                for (int i = 0, len = roles.size(); i < len; i++) {
                    // A game friend is added only when no entry with the same qq is already
                    // present and gameCanChat is set.
                    if (!contains(roles.get(i).qq) &&
                            roles.get(i).gameCanChat) {
                        allRoleModels.add(roles.get(i));
                    }

                }
                listAdapter.setRoleModels(allRoleModels);
            }
        }.execute();
    }

    @Override
    protected void onRightTvClick() {
        final List<RoleModel> chooseItems = listAdapter.getChooseList();
        // Nothing is sent or returned when the selection is empty.
        if (chooseItems.size() == 0) {
            ToastHelper.showDefaultToast("请选择好友！");
            return;
        }
        if (relayChat) {
            Intent intent = new Intent();
            // The caller receives the chosen RoleModel list as a Serializable under identify and
            // reads it back with getSerializableExtra.
            intent.putExtra("identify", (Serializable) chooseItems);
            this.setResult(RESULT_OK, intent);
            finish();
        } else if (com.tencent.sdk.utils.StringUtils.isEmpty(groupId)) {
            UserModel user = UserModel.getInstance();
            final List<String> members = new ArrayList<String>();
            // The current user's own entry is filtered out by imId; the list passed to createGroup
            // holds IM ids.
            for (int i = 0; i < chooseItems.size(); i++) {
                if (!StringUtils.equals(chooseItems.get(i).id, user.imId)) {
                    members.add(chooseItems.get(i).id);
                }
            }
            final String finalGroupName = user.nickName + "发起的群聊";
            TIMGroupManager.getInstance().createGroup("Private", members, finalGroupName,
                    new TIMValueCallBack<String>() {
                        @Override
                        public void onError(int i, String s) {
                            ToastHelper.showDefaultToast("群组创建失败！");
                        }

                        @Override
                        public void onSuccess(String s) {
                            // Only a non-empty returned group id opens the chat; an empty one
                            // leaves this screen open with no message.
                            if (StringUtils.isNotEmpty(s)) {
                                Intent intent = new Intent(getApplicationContext(),
                                        ChatActivity.class);
                                // The chat screen gets the picked roles as JSON, the group
                                // conversation type, the new id and the generated name.
                                intent.putExtra("role_key", gson.toJson(chooseItems));
                                intent.putExtra("type",
                                        TIMConversationType.Group);
                                intent.putExtra("identify", s);
                                intent.putExtra("name", finalGroupName);
                                intent.putExtra("creater", UserModel.getInstance().id);
                                startActivity(intent);
                                finish();
                            }
                        }
                    });
        } else {
            updateMembers(chooseItems);
        }
    }

    /**
     * Diffs the original members against the selection by IM id. Example: members A, B, C and
     * picks B, C, D give delete A and add D. D is invited first, A is removed in that call's
     * success callback, and then the picks are returned as role_key JSON. With nothing to add or
     * delete, the screen finishes without setting a result.
     */
    private void updateMembers(final List<RoleModel> chooseItems) {
        UserModel user = UserModel.getInstance();
        final List<String> add = new ArrayList<String>();
        final List<String> delete = new ArrayList<String>();
        if (memberList == null) {
            for (RoleModel info : chooseItems) {
                add.add(info.id);
            }
        } else {
            for (RoleModel info : memberList) {
                if (!contains(chooseItems, info.id)) {
                    delete.add(info.id);
                }
            }
            for (RoleModel info : chooseItems) {
                // The current user is never invited, even when picked and absent from memberList.
                if (!contains(memberList, info.id) &&
                        !StringUtils.equals(info.id, user.imId)) {
                    add.add(info.id);
                }
            }
        }
        if (add.size() > 0) {
            TIMGroupManager.getInstance().inviteGroupMember(groupId, add,
                    new TIMValueCallBack<List<TIMGroupMemberResult>>() {

                        @Override
                        public void onError(int i, String s) {
                            ToastHelper.showDefaultToast("添加成员失败！");
                        }

                        @Override
                        public void onSuccess(List<TIMGroupMemberResult> timGroupMemberResults) {

                            // Deletion waits for the invite to succeed; if the invite fails,
                            // nothing is deleted and the screen stays open.
                            if (delete.size() > 0) {
                                delMembers(delete, chooseItems);
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("role_key", gson.toJson(chooseItems));
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    });
        } else if (delete.size() > 0) {
            delMembers(delete, chooseItems);
        } else {
            finish();
        }
    }

    /**
     * Removes the given ids from groupId and, on success, returns the picks as role_key JSON; on
     * failure only a toast is shown.
     */
    private void delMembers(List<String> delete, final List<RoleModel> chooseItems) {
        TIMGroupManager.getInstance().deleteGroupMember(groupId, delete,
                new TIMValueCallBack<List<TIMGroupMemberResult>>() {
                    @Override
                    public void onError(int i, String s) {
                        ToastHelper.showDefaultToast("删除成员失败！");
                    }

                    @Override
                    public void onSuccess(List<TIMGroupMemberResult> timGroupMemberResults) {
                        Intent intent = new Intent();
                        intent.putExtra("role_key", gson.toJson(chooseItems));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i,
                            long l) {
        // The row's RoleModel comes from the view tag set by the adapter, not from position i.
        final RoleModel roleModel = (RoleModel) view.getTag();
        // An entry with type_friend 5 whose groupState is not NORMAL can be picked only when the
        // user is Admin or Owner there; every other entry toggles directly.
        if (roleModel.type_friend == 5 &&
                !com.tencent.sdk.utils.StringUtils.equals(roleModel.groupState, "NORMAL")) {
            // The role type is cached on the RoleModel, so the SDK is queried at most once per
            // entry. A failed query caches NotMember, and later clicks just show the toast.
            if (roleModel.groupMemberRoleType == null) {
                TIMGroupManager.getInstance().getSelfInfo(roleModel.id, new TIMValueCallBack<TIMGroupSelfInfo>() {
                    @Override
                    public void onError(int i, String s) {
                        roleModel.groupMemberRoleType = TIMGroupMemberRoleType.NotMember;
                        ToastHelper.showDefaultToast("该聊天室已被关闭，无法发送消息!");
                    }

                    @Override
                    public void onSuccess(TIMGroupSelfInfo timGroupSelfInfo) {
                        roleModel.groupMemberRoleType = timGroupSelfInfo.getRole();
                        if (timGroupSelfInfo.getRole() == TIMGroupMemberRoleType.Admin ||
                                timGroupSelfInfo.getRole() == TIMGroupMemberRoleType.Owner) {
                            listAdapter.toggleItem(roleModel);
                        } else {
                            ToastHelper.showDefaultToast("该聊天室已被关闭，无法发送消息!");
                        }
                    }
                });
            } else if (roleModel.groupMemberRoleType == TIMGroupMemberRoleType.Admin ||
                    roleModel.groupMemberRoleType == TIMGroupMemberRoleType.Owner) {
                listAdapter.toggleItem(roleModel);
            } else {
                ToastHelper.showDefaultToast("该聊天室已被关闭，无法发送消息!");
            }
        } else {
            listAdapter.toggleItem(roleModel);
        }
    }

    @Override
    public int getLayout_id() {
        return R.layout.choose_friend_activity;
    }


}
