/*
 * Shows the settings screen of one chat group. It reads the group id, creator, room type, the
 * user's member role and the group state from the launching Intent. The admin line and a grid of
 * up to five faces come from the shared GroupMembersConstant member cache or from a server fetch,
 * while a TIMGroupManager detail request fills the name, notice, member count and online count.
 * Owners and admins get extra controls: rename, edit the notice, clear members, set admins, mute
 * all or lift it, and dismiss an official room. Dismiss, mute and unmute go through the presenter,
 * whose success callbacks broadcast a chat-room change, notify the open ChatActivity and close
 * both screens.
 */
package com.tencent.mstory2gamer.ui.im;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberResult;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMManager;
import com.tencent.TIMValueCallBack;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.ChatNotify;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.RoomType;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.presenter.chat.ChatRoomContract;
import com.tencent.mstory2gamer.presenter.chat.ChatRoomPrensenter;
import com.tencent.mstory2gamer.presenter.im.presenter.FriendshipManagerPresenter;
import com.tencent.mstory2gamer.ui.BaseGameActivity;
import com.tencent.mstory2gamer.ui.adapter.GroupFaceGridAdapter;
import com.tencent.mstory2gamer.ui.friend.OtherInfoIndexActivity;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.sdk.base.model.ErrorItem;
import com.tencent.sdk.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室聊天设置
 */

public class GroupSettingActivity extends BaseGameActivity implements ChatRoomContract.SettingCallBack {

    /**
     * Current member list. It starts empty, so getName yields an empty admin line until the cached
     * or fetched list replaces it.
     */
    private List<RoleModel> roleModels = new ArrayList<>();
    private RoomType roomType;
    private TIMGroupMemberRoleType groupMemberRoleType;
    /**
     * cerater is the creator id from the Intent and is passed to the clear-members request;
     * groupState is compared with "NORMAL" to choose between muting everyone and lifting that
     * mute.
     */
    private String cerater, groupState;
    private String groupId;
    private TextView createrView;
    private TextView numView;
    /**
     * Request code used for both the name editor and the notice editor; any result for it triggers
     * a fresh detail fetch.
     */
    private final int request_INFO = 11;
    private final int request_member = 12;
    private GroupFaceGridAdapter groupFaceGridAdapter;
    /**
     * True for the Admin or Owner role. It decides which controls are visible and whether the edit
     * and clear listeners are attached.
     */
    private boolean isowner = false;
    private boolean hasChangeMember = false;
    private ProgressDialog progressDialog;
    /**
     * Assigned only through setPresenter; the dismiss and mute-all buttons call it.
     */
    private ChatRoomContract.Presenter presenter;

    @Override
    public void setPresenter(ChatRoomContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getLayout_id() {
        return R.layout.group_setting_activity;
    }

    @Override
    protected void initView() {
        // The new presenter is not stored here; the presenter field gets its value only through
        // setPresenter.
        new ChatRoomPrensenter(this);
        initTopTitle("群组设置");
        createrView = (TextView) findViewById(R.id.creater);
        numView = (TextView) findViewById(R.id.num);
        cerater = getIntent().getStringExtra("creater");
        groupId = getIntent().getStringExtra("identify");
        roomType = (RoomType) getIntent().getSerializableExtra("group_type");
        groupMemberRoleType = (TIMGroupMemberRoleType) getIntent().getSerializableExtra("group_member_role");
        groupState = getIntent().getStringExtra("group_state");
        // Read before the groupId check. setupViews fetches from the server when this cached list
        // is null, empty or held for another group.
        ArrayList<RoleModel> socials = GroupMembersConstant.getGroupMemberInfos();
        // Without a group id nothing can be requested, so the screen closes before any view setup.
        if (groupId == null) {
            finish();
            return;
        }

        isowner = groupMemberRoleType == TIMGroupMemberRoleType.Admin || groupMemberRoleType == TIMGroupMemberRoleType.Owner;

        setupViews(socials);

    }

    /**
     * Returns RESULT_OK with "role_finish" set to true to the caller, then closes.
     */
    private void finishChat() {
        Intent it = new Intent();
        it.putExtra("role_finish", true);
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Runs whatever the editor's result code is, so a cancelled edit also reloads the details.
        if (requestCode == request_INFO) {
            getGroupDetails(groupId);
        }
    }


    private void getGroupDetails(final String groupId) {
        final LinearLayout button_admin = (LinearLayout) findViewById(R.id.layout_admin);
        final LinearLayout button_member = (LinearLayout) findViewById(R.id.layout_members);

        // Owners and admins see the admin layout and everyone else sees the member layout, so
        // exactly one of the two is shown.
        button_admin.setVisibility(isowner ? View.VISIBLE : View.GONE);
        button_member.setVisibility(isowner ? View.GONE : View.VISIBLE);


        List<String> ids = new ArrayList<>();
        ids.add(groupId);
        TIMGroupManager.getInstance().getGroupDetailInfo(ids, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int i, String s) {

                // A failure while the app's user id differs from the IM login user is treated as a
                // lost login: this screen and the open chat close and "broad_cast_logout" is sent.
                // Otherwise only a toast appears.
                if (!StringUtils.equals(UserModel.getInstance().id, TIMManager.getInstance().getLoginUser())) {
                    finish();

                    if (ChatActivity.chatActivity != null)
                        ChatActivity.chatActivity.finish();
                    sendBroadcast(new Intent("broad_cast_logout"));
                } else
                    ToastHelper.showDefaultToast("获取群组信息失败!");
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                // Only one id was requested, so the first entry is this group. The online count
                // shows as, for example, "在线12人 >".
                setupButoons(timGroupDetailInfos.get(0));
                numView.setText("在线" + timGroupDetailInfos.get(0).getOnlineMemberNum() + "人 >");
                setupOnline();
            }
        });
    }


    private void getGroupMemner(final String groupId) {
        // The cache is used only when it is non-null and tagged with this group id. An empty list
        // for this group is accepted here, unlike in setupViews.
        if (GroupMembersConstant.getGroupMemberInfos() != null && StringUtils.equals(groupId, GroupMembersConstant.getGroupId())) {
            roleModels = GroupMembersConstant.getGroupMemberInfos();
            setTitleName();
            setupGride();
            setupOnline();
        } else {
            FriendshipManagerPresenter.getGroupMemberInfos(groupId, new Closure<List<RoleModel>>() {
                @Override
                public void execute(final List<RoleModel> vlaue) {
                    if (vlaue != null) {
                        // Stores the result in the shared cache, tagged with groupId, so later
                        // visits skip the request. A null result leaves the list and views
                        // untouched.
                        GroupMembersConstant.setGroupMemberInfos(groupId, (ArrayList) vlaue);
                        roleModels = vlaue;
                        setTitleName();
                        setupGride();
                        setupOnline();
                    }

                }
            });

        }

    }

    /**
     * Joins the names of Owner and Admin members with a full-width comma, using the id when the
     * nickname is "游客". Example: an admin "A" and a guest with id "42" give "A，42，", and the
     * trailing comma is cut to give "A，42".
     */
    private String getName() {
        String result = "";
        for (int i = 0; i < roleModels.size(); i++) {
            RoleModel model = roleModels.get(i);

            if (model.groupMemberRoleType == TIMGroupMemberRoleType.Owner || model.groupMemberRoleType == TIMGroupMemberRoleType.Admin) {
                String name = "";
                if (StringUtils.equals(model.nickName, "游客"))
                    name = model.id;
                else
                    name = model.nickName;
                result = result + (name + "，");

            }
        }
        //去掉最后一个逗号
        if (result.length() > 0 && StringUtils.endsWith(result, "，")) {
            result = StringUtils.substring(result, 0, result.length() - 1);
        }
        return result;
    }


    private void setTitleName() {
        createrView.setText("管理员 : " + getName());
    }

    private void setupButoons(final TIMGroupDetailInfo info) {
        // The group name fills both the title bar and the name row.
        mTv_title.setText(info.getGroupName());

        RelativeLayout btn_set_name = (RelativeLayout) findViewById(R.id.btn_set_name);
        RelativeLayout btn_set_notice = (RelativeLayout) findViewById(R.id.btn_set_notice);
        RelativeLayout btn_set_notalk = (RelativeLayout) findViewById(R.id.btn_set_notalk);
        RelativeLayout btn_clear_member = (RelativeLayout) findViewById(R.id.btn_clear_member);
        RelativeLayout btn_set_admin = (RelativeLayout) findViewById(R.id.btn_set_admin);
        TextView btn_quite = (TextView) findViewById(R.id.btn_quite);
        TextView btn_close = (TextView) findViewById(R.id.btn_close);
        TextView groupNameView = (TextView) findViewById(R.id.group_name);
        final TextView noticeView = (TextView) findViewById(R.id.group_notice);
        final TextView noticeMView = (TextView) findViewById(R.id.text_member_notice);
        TextView groupMemberView = (TextView) findViewById(R.id.group_member_num);
        //群名称
        groupNameView.setText(info.getGroupName());
        //群公告

        FriendshipManagerPresenter.imGetChatNotify(info.getGroupNotification(), new Closure<ChatNotify>() {
            @Override
            public void execute(ChatNotify value) {
                noticeView.setText(value.getContent());
                noticeMView.setText("公告:" + value.getContent());
            }
        });
        //群成员数
        groupMemberView.setText("成员数：" + info.getMemberNum() + "人");
        // The dismiss button shows only for an owner or admin of an official room.
        btn_quite.setVisibility(isowner && roomType == RoomType.OFFICAL_ROOM ? View.VISIBLE : View.GONE);
        // State "NORMAL" labels the button "mute all", and any other state labels it "lift
        // mute-all". The click handler below uses the same test.
        btn_close.setText(StringUtils.equals(groupState, "NORMAL") ? "全员禁言" : "解除全员禁言");
        btn_close.setVisibility(isowner ? View.VISIBLE : View.GONE);
        btn_clear_member.setVisibility(isowner ? View.VISIBLE : View.GONE);
        btn_set_admin.setVisibility(isowner ? View.VISIBLE : View.GONE);
        // Only owners and admins get the listeners for editing the name and notice and for
        // clearing members; for others these rows do nothing when tapped.
        if (isowner) {
            btn_set_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(GroupSettingActivity.this, GroupNameEditActivity.class);
                    intent.putExtra("identify", groupId);
                    startActivityForResult(intent, request_INFO);

                }
            });
            btn_set_notice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(GroupSettingActivity.this, GroupNotificationEditActivity.class);
                    intent.putExtra("identify", groupId);
                    intent.putExtra("group_type", roomType);
                    startActivityForResult(intent, request_INFO);
                }
            });
            btn_clear_member.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog is created at the end of setupViews; it is dismissed in this
                    // callback and in onDestroy.
                    if (progressDialog != null)
                        progressDialog.show();
                    FriendshipManagerPresenter.clearGroupMemebers(groupId , cerater , new Closure<List<TIMGroupMemberResult>>() {
                        @Override
                        public void execute(List<TIMGroupMemberResult> vlaue) {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            // Success needs a non-empty result whose first entry reports 1. Then
                            // the chat-room change is broadcast and both this screen and the chat
                            // close.
                            if (vlaue != null && vlaue.size() > 0 && vlaue.get(0).getResult() == 1) {
                                ToastHelper.showDefaultToast("已清空成员！");
                                sendBroadcast(new Intent("broad_cast_chat_room"));
                                finish();
                                if (ChatActivity.chatActivity != null)
                                    ChatActivity.chatActivity.finish();
                            } else
                                ToastHelper.showDefaultToast("清空失败！");
                        }
                    });
                }
            });
        }
        // These four listeners are attached for every role; the visibility set above decides which
        // of dismiss, mute-all and set-admin can be tapped.
        btn_quite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.destoryGroup(groupId);
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // groupState is not changed on this screen. Each presenter success closes the
                // screen, so the label is never reused after a change.
                if (StringUtils.equals(groupState, "NORMAL")) {
                    presenter.closeGroup(groupId);
                } else {
                    presenter.openGroup(groupId);
                }
            }
        });
        btn_set_notalk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupSettingActivity.this, GroupSilenceActivity.class);
                intent.putExtra("identify", groupId);
                // Type 0 opens the screen in silence mode; the admin row below passes 1 for admin
                // selection.
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
        btn_set_admin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupSettingActivity.this, GroupSilenceActivity.class);
                intent.putExtra("identify", groupId);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
    }

    @Override
    public void destorySuccess() {
        ToastHelper.showDefaultToast("当前聊天室已解散！");
        sendBroadcast(new Intent("broad_cast_chat_room"));
        if (ChatActivity.chatActivity != null) {
            ChatActivity.chatActivity.sendGroupChange(2);
            ChatActivity.chatActivity.finish();
        }
        finish();
    }

    @Override
    public void closeSuccess() {
        ToastHelper.showDefaultToast("当前聊天室已关闭！");
        sendBroadcast(new Intent("broad_cast_chat_room"));
        if (ChatActivity.chatActivity != null) {
            ChatActivity.chatActivity.sendGroupChange(1);
            ChatActivity.chatActivity.finish();
        }
        finish();
    }

    @Override
    public void openSuccess() {
        ToastHelper.showDefaultToast("当前聊天室已打开！");
        sendBroadcast(new Intent("broad_cast_chat_room"));
        if (ChatActivity.chatActivity != null) {
            ChatActivity.chatActivity.sendGroupChange(0);
            ChatActivity.chatActivity.finish();
        }
        finish();
    }

    /**
     * Shows at most the first five members; for example, eight members give faces for indexes 0 to
     * 4. subList is a view over roleModels, not a copy.
     */
    private void setupGride() {
        List<RoleModel> mRoleModel = new ArrayList<>();
        if (roleModels.size() > 5)
            mRoleModel = roleModels.subList(0, 5);
        else
            mRoleModel.addAll(roleModels);

        GridView gridView = (GridView) findViewById(R.id.grid_view);

        groupFaceGridAdapter = new GroupFaceGridAdapter(this, mRoleModel);
        gridView.setAdapter(groupFaceGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's row view tag holds its RoleModel; rows without one are ignored.
                RoleModel model = (RoleModel) view.getTag();
                if (model != null) {
                    Intent intent = new Intent(GroupSettingActivity.this, OtherInfoIndexActivity.class);
                    intent.putExtra("role_key", model);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Tapping the online count opens the full member list for this group. The listener is attached
     * again after each detail or member load.
     */
    private void setupOnline() {

        numView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupSettingActivity.this, GroupMemberListActivity.class);

                // Seeds the shared cache when it is empty or holds another group, so the member
                // list screen reads this group.
                if ((GroupMembersConstant.getGroupMemberInfos() == null || !StringUtils.equals(groupId, GroupMembersConstant.getGroupId())) && roleModels != null) {
                    GroupMembersConstant.setGroupMemberInfos(groupId, (ArrayList) roleModels);
                }
                intent.putExtra("identify", groupId);
                startActivity(intent);
            }
        });
    }

    /**
     * The title is set first from whatever list is current. A non-empty cached list of this group
     * is then used as it is, while any other triggers a fetch. The progress dialog is created last.
     */
    private void setupViews(List<RoleModel> optiMemberRoles) {
        setTitleName();
        if (optiMemberRoles == null || optiMemberRoles.size() == 0 || !StringUtils.equals(groupId, GroupMembersConstant.getGroupId())) {
            getGroupMemner(groupId);
        } else {
            roleModels = optiMemberRoles;
            setTitleName();
            setupGride();
        }
        getGroupDetails(groupId);
        // Created after the fetches start; the callbacks and the clear button check it for null
        // before using it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在清空请稍等...");

    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog does not outlive its window.
        if (progressDialog != null)
            progressDialog.dismiss();
        super.onDestroy();
    }


    @Override
    protected void onLeftIvClick() {
        // When hasChangeMember is set, RESULT_OK is returned before the base class handles the
        // back button.
        if (hasChangeMember) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        super.onLeftIvClick();
    }

    @Override
    public void getError(ErrorItem item) {
        handleErrorAction(item);
    }
}
