/*
 * Runs a one-to-one (C2C) or group chat screen. It reads the conversation type and the peer or
 * group from the launching intent, builds a ChatPresenter for that conversation, and fills
 * messageList, which ChatAdapter shows in a pull-to-refresh list. Input from ChatInput (text,
 * voice, images, files, video, GIF, typing) becomes a Message whose TIM message goes to the
 * presenter, and sent or received messages come back through showMessage. Group chats also load
 * the group details, notice and admin list, listen for group tip events, and make ordinary members
 * leave on destroy outside guild rooms. Most send paths first call checkImLogout, which closes the
 * screen when the IM login no longer matches the app user.
 */
package com.tencent.mstory2gamer.ui.im;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupEventListener;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupMemberRoleFilter;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMGroupMemberSuccV2;
import com.tencent.TIMGroupSelfInfo;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMGroupTipsType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMValueCallBack;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.ChatNotify;
import com.tencent.mstory2gamer.api.model.GameAreaModel;
import com.tencent.mstory2gamer.api.model.GameDataModel;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.RoomType;
import com.tencent.mstory2gamer.api.model.TLogModel;
import com.tencent.mstory2gamer.api.model.UserModel;
import com.tencent.mstory2gamer.api.model.im.CustomMessage;
import com.tencent.mstory2gamer.api.model.im.FileMessage;
import com.tencent.mstory2gamer.api.model.im.GroupState;
import com.tencent.mstory2gamer.api.model.im.ImageMessage;
import com.tencent.mstory2gamer.api.model.im.Message;
import com.tencent.mstory2gamer.api.model.im.MessageFactory;
import com.tencent.mstory2gamer.api.model.im.TextMessage;
import com.tencent.mstory2gamer.api.model.im.VideoMessage;
import com.tencent.mstory2gamer.api.model.im.VoiceMessage;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.app.BaseApplication;
import com.tencent.mstory2gamer.gallery.Picker;
import com.tencent.mstory2gamer.gallery.engine.GlideEngine;
import com.tencent.mstory2gamer.gallery.utils.PicturePickerUtils;
import com.tencent.mstory2gamer.presenter.im.presenter.ChatPresenter;
import com.tencent.mstory2gamer.presenter.im.presenter.FriendshipManagerPresenter;
import com.tencent.mstory2gamer.presenter.im.viewfeatures.ChatView;
import com.tencent.mstory2gamer.presenter.rtchat.ILiveState;
import com.tencent.mstory2gamer.presenter.rtchat.model.CustomMsgFilter;
import com.tencent.mstory2gamer.presenter.rtchat.model.RTModel;
import com.tencent.mstory2gamer.ui.adapter.im.ChatAdapter;
import com.tencent.mstory2gamer.ui.friend.ChooseFriendsActivity;
import com.tencent.mstory2gamer.ui.im.view.ChatInput;
import com.tencent.mstory2gamer.ui.im.view.SetSilenceView;
import com.tencent.mstory2gamer.ui.im.view.VoiceSendingView;
import com.tencent.mstory2gamer.ui.rtchat.GlobalPopWindowHelper;
import com.tencent.mstory2gamer.ui.rtchat.RTChatActivity;
import com.tencent.mstory2gamer.ui.signed.ComplaintsActivity;
import com.tencent.mstory2gamer.ui.webview.WebViewActivity;
import com.tencent.mstory2gamer.utils.ActivityUtils;
import com.tencent.mstory2gamer.utils.Closure;
import com.tencent.mstory2gamer.utils.IliveUtil;
import com.tencent.mstory2gamer.utils.StringUtils;
import com.tencent.mstory2gamer.utils.WebViewUtil;
import com.tencent.mstory2gamer.utils.gif.GifMessageModel;
import com.tencent.mstory2gamer.utils.gif.GifModel;
import com.tencent.mstory2gamer.utils.im.FileUtil;
import com.tencent.mstory2gamer.utils.im.MediaUtil;
import com.tencent.mstory2gamer.utils.im.RecorderUtil;
import com.tencent.sdk.base.config.SDKConfig;
import com.tencent.sdk.utils.Aes4Utils;
import com.tencent.sdk.utils.BeanUtils;
import com.tencent.sdk.utils.DateUtils;
import com.tencent.sdk.utils.FileUtils;
import com.tencent.sdk.utils.ToastHelper;
import com.tencent.sdk.widgets.refreshsview.RefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChatActivity extends FragmentActivity implements ChatView {
    /**
     * Besides being read from outside, onDestroy compares this field with the closing instance to
     * decide whether the global group event listener belongs to it.
     */
    public static ChatActivity chatActivity;
    private static final String TAG = "ChatActivity";
    /**
     * These request codes go to startActivityForResult and are matched in onActivityResult. Group
     * settings uses the literal 11 instead of a constant, so new codes must differ from it as
     * well.
     */
    private static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 100;
    private static final int IMAGE_STORE = 200;
    private static final int FILE_CODE = 300;
    private static final int IMAGE_PREVIEW = 400;
    private static final int RELAY_MESSAGE = 500;
    private static final int VIDEO_CODE = 600;
    /**
     * Holds the list positions of messages that arrived while the user was scrolled up, counted
     * with the header row. Its size is the number on unReadImage, and checkIds removes every copy
     * of a position at once.
     */
    private List<Integer> unReadIds = new ArrayList<>();
    private ChatPresenter presenter;
    private ChatAdapter adapter;
    /**
     * Backing list shared by reference with ChatAdapter, with index 0 as the oldest loaded
     * message. History pages are put at the front and new messages at the end, and every change
     * needs adapter.notifyDataSetChanged to show.
     */
    private List<Message> messageList = new ArrayList<>();
    private RefreshListView listView;
    private ChatInput input;
    /**
     * One recorder is reused for every clip. endSendVoice reads its interval and file path right
     * after stopRecording.
     */
    private RecorderUtil recorder = new RecorderUtil();
    private VoiceSendingView voiceSendingView;
    private TIMConversationType type;
    /**
     * Output location of the camera capture. sendPhoto sets it and onActivityResult reads it back
     * when the capture returns.
     */
    private Uri fileUri;
    /**
     * Used only for the typing indicator, so a pending resetTitle can be cancelled and posted
     * again on the same handler.
     */
    private Handler handler = new Handler();
    /**
     * Shown in the title bar. resetTitle restores it after a typing notice, and setupOnlineVideo
     * uses it to look up a chat video.
     */
    private String titleStr;
    /**
     * Holds the peer user id for C2C or the group id for groups. The presenter, the group SDK
     * calls, reporting and preferences all key off this value.
     */
    private String identify;
    /**
     * Index in messageList of the message picked for forwarding, kept across the friend-picker
     * round trip. A value of -1 means nothing is pending.
     */
    private int currentIndex = -1;
    private SetSilenceView setSilenceView;
    private RoomType roomType;
    private TIMGroupMemberRoleType groupMemberRoleType;
    /**
     * Any group state other than "NORMAL" puts ordinary members into the silence view. A reopen
     * message sets it back to "NORMAL".
     */
    private String groupState;
    /**
     * Stays true until the first history batch arrives. That first batch scrolls to the bottom,
     * while later pages keep the reader's place.
     */
    private boolean isFrist = true;
    private String creater;
    /**
     * Member profiles the adapter uses to draw senders. For C2C it holds only the peer; for groups
     * it holds the cached members until setupGroupMember replaces the list.
     */
    private ArrayList<RoleModel> roleModelList = new ArrayList<>();
    private TextView unReadImage;

    //标题
    protected TextView mTv_title;
    //左侧按钮buttn和图片
    protected TextView mTv_left;
    protected ImageView mIv_left;
    //右侧按钮
    protected TextView mTv_right;
    //右侧图片
    protected ImageView mIv_right;

    private ImageView mIvSetting, mIvVideo, mIvReport;
    private RoleModel mRoleModel;
    private RelativeLayout noticeLayout;
    private TextView notification;
    /**
     * Embedded page for a group's chat video. It is set up only when GameDataModel returns a model
     * with an id for this title.
     */
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static reference is set on every onCreate, so it always points at the most recently
        // created chat screen; onDestroy clears it when it is still this one.
        chatActivity = this;
        setContentView(R.layout.activity_chat);
        // Binds the title bar views and their click handlers. It has to run right after
        // setContentView because later steps write to mTv_title, mIvSetting and mIvVideo. The
        // empty title leaves the text as it is.
        initTop("");

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The type extra decides every C2C or Group branch in this class.
        type = (TIMConversationType) getIntent().getSerializableExtra("type");

        if (type == TIMConversationType.C2C) {
            // For C2C the full peer RoleModel arrives in the intent. Its id becomes identify and
            // it is the only entry in roleModelList.
            mRoleModel = (RoleModel) getIntent().getSerializableExtra("role_key");
            identify = mRoleModel.id;
            roleModelList.add(mRoleModel);
            titleStr = mRoleModel.nickName;
            // Logs a different event name for a friend chat than for a chatting room.
            TLogModel model = new TLogModel("FriendChat", null, UserModel.getInstance().id);
            QQGameInfoHelper.tlog(model);
        } else if (type == TIMConversationType.Group) {
            identify = getIntent().getStringExtra("identify");
            roomType = (RoomType) getIntent().getSerializableExtra("group_type");
            groupMemberRoleType = (TIMGroupMemberRoleType) getIntent().getSerializableExtra("group_member_role");
            groupState = getIntent().getStringExtra("group_state");
            // The cached member list is reused only when it was stored for this same group id, so
            // a cache left by another group is ignored. setupGroupMember refreshes it afterwards
            // in any case.
            if (GroupMembersConstant.getGroupMemberInfos() != null && StringUtils.equals(identify, GroupMembersConstant.getGroupId())) {
                roleModelList = GroupMembersConstant.getGroupMemberInfos();
            }
            titleStr = getIntent().getStringExtra("name");
            creater = getIntent().getStringExtra("creater");
            TLogModel model = new TLogModel("ChattingRoom", null, UserModel.getInstance().id);
            QQGameInfoHelper.tlog(model);
            // Runs after titleStr and identify are read because it needs both. mIvVideo was
            // already bound by initTop.
            setupOnlineVideo();
        }
        presenter = new ChatPresenter(this, identify, type);
        input = (ChatInput) findViewById(R.id.input_panel);
        input.setChatView(this);
        // Needs groupState and groupMemberRoleType, which were read from the intent above.
        setChatInputVisibility();
        setSilenceView = (SetSilenceView) findViewById(R.id.set_silence_view);
        adapter = new ChatAdapter(this, R.layout.item_message, messageList, roleModelList, creater);
        listView = (RefreshListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        // Only pull-down refresh for older history is used. Loading more at the bottom stays off.
        listView.setPullLoadEnable(false);
        // With normal transcript mode, the list follows new rows only when the last row is already
        // visible.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        // Touching the list closes any open input panel. It returns false so that scrolling and
        // item clicks still get the event.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        input.setInputMode(ChatInput.InputMode.NONE);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // Long-press actions are wired only for group owners and admins. Long-pressing a member
        // opens the silence settings for that user, and long-pressing a name inserts an @mention
        // into the input.
        if (type == TIMConversationType.Group && (groupMemberRoleType == TIMGroupMemberRoleType.Owner
                || groupMemberRoleType == TIMGroupMemberRoleType.Admin)) {
            adapter.setOnLongClickClosure(new Closure<RoleModel>() {
                @Override
                public void execute(RoleModel roleModel) {
                    setSilenceView.modifyGroupMemberSilence(identify, roleModel.id);
                }
            });

            adapter.setOnLongTitleClickClosure(new Closure<String>() {
                @Override
                public void execute(String name) {
                    if (input != null && StringUtils.isNotEmpty(name)) {
                        input.appendText("@" + name);
                    }
                }
            });
        }
        // Tapping a failed message's error mark offers a resend. The old entry is removed first
        // because a successful send appends the message again through onSendMessageSuccess. When
        // the login check fails, the entry is gone and the screen closes.
        adapter.setOnErrorClickClosure(new Closure<Integer>() {
            @Override
            public void execute(final Integer position) {
                AlertDialog.Builder alert = new AlertDialog.Builder(ChatActivity.this);
                alert.setMessage("是否重发？").
                        setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Message message = messageList.get(position);
                                if (message != null) {
                                    messageList.remove(message);
                                    if (!checkImLogout())
                                        presenter.sendMessage(message.getMessage());
                                }
                            }
                        }).
                        setNegativeButton("否", null).
                        create().show();
            }
        });
        // Pull-down asks the presenter for history older than the first loaded message, or with
        // null when the list is empty. The page comes back through showMessage(List). onFinish is
        // called at once, not when the page arrives.
        listView.setXListViewListener(new RefreshListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                listView.setRefreshTime(DateUtils.getNowTime());
                presenter.getMessage(messageList.size() > 0 ? messageList.get(0).getMessage() : null);
                listView.onFinish();
            }

            @Override
            public void onLoadMore() {

            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The last visible row clears any unread marker stored for that list position.
                checkIds(firstVisibleItem + visibleItemCount - 1);
            }
        });
        // A long press on a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(listView);
        mTv_title.setText(titleStr);
        // The settings and video buttons apply only to groups. INVISIBLE keeps their space in the
        // title bar for C2C.
        switch (type) {
            case C2C:
                mIvSetting.setVisibility(View.INVISIBLE);
                mIvVideo.setVisibility(View.INVISIBLE);
                break;
            case Group:
                mIvSetting.setVisibility(View.VISIBLE);
                mIvVideo.setVisibility(View.VISIBLE);
                break;
        }
        voiceSendingView = (VoiceSendingView) findViewById(R.id.voice_sending);
        // The ChatView callbacks the presenter uses touch listView, adapter, input and
        // voiceSendingView, so it starts only after all of them are bound.
        presenter.start();
        // These two group calls do nothing for C2C.
        setupGroupInfo();
        setupGroupMember();
    }

    /**
     * Removes every copy of the given list position from unReadIds and updates the badge. Nothing
     * changes when the position is not pending. For example, with [12, 13] and last visible row
     * 13, the list becomes [12] and the badge shows 1. it.next() is unboxed, so == compares
     * values.
     */
    private void checkIds(int id) {
        if (unReadIds.contains(id)) {
            Iterator<Integer> it = unReadIds.iterator();
            while (it.hasNext()) {
                if (it.next() == id) {
                    it.remove();
                }
            }
            unReadImage.setText("" + unReadIds.size());
            unReadImage.setVisibility(unReadIds.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置聊天输入区域可见性
     */
    private void setChatInputVisibility() {
        // Only groups are checked. Owners and admins keep the normal input even when the state is
        // not "NORMAL", and every other member gets the silence view. C2C chats and NORMAL groups
        // keep the input as built.
        if (type == TIMConversationType.Group) {
            if (!StringUtils.equals(groupState, "NORMAL") && (groupMemberRoleType == TIMGroupMemberRoleType.Admin
                    || groupMemberRoleType == TIMGroupMemberRoleType.Owner)) {
                return;
            }
            if (!StringUtils.equals(groupState, "NORMAL")) {
                input.setShowSilenceView(true);
                return;
            }
        }
    }

    /**
     * Binds the title bar, the unread badge and the web view, and wires their clicks. The title
     * argument is applied only when it is non-empty.
     */
    protected void initTop(String title) {
        mTv_title = (TextView) findViewById(R.id.tilte_text);
        mIv_left = (ImageView) findViewById(R.id.mIvLeft);
        mIvReport = (ImageView) findViewById(R.id.mIvReport);
        mIvSetting = (ImageView) findViewById(R.id.mIvSetting);
        mIvVideo = (ImageView) findViewById(R.id.mIvVideo);
        unReadImage = (TextView) findViewById(R.id.text_unread);
        webView = (WebView) findViewById(R.id.layout_webview);

        if (!BeanUtils.isEmpty(title)) {
            mTv_title.setText(title);
        }
        mIv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Reporting works for both chat types and passes the peer or group id as key_id.
        mIvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ComplaintsActivity.class);
                intent.putExtra("key_id", identify);
                startActivity(intent);
            }
        });

        // Opens group settings with the group's type, role, state, creator and id. The result
        // returns under code 11.
        mIvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChatActivity.this, GroupSettingActivity.class);
                intent.putExtra("group_type", roomType);
                intent.putExtra("group_member_role", groupMemberRoleType);
                intent.putExtra("group_state", groupState);
                intent.putExtra("creater", creater);
                intent.putExtra("identify", identify);
                startActivityForResult(intent, 11);
            }
        });

        // Tapping the badge jumps to the newest message and drops all pending unread positions.
        unReadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifationList(true);
                unReadIds.clear();
                unReadImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handles results by request code. Camera shots go to ImagePreviewActivity before sending.
     * Gallery picks are sent right away as originals. Files and videos are turned into paths and
     * sent. A friend-picker result forwards the remembered message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE) {
            // fileUri is null when sendPhoto could not create a temp file, and then no preview
            // opens.
            if (resultCode == RESULT_OK && fileUri != null) {
                showImagePreview(fileUri.getPath());
            }
        } else if (requestCode == IMAGE_STORE) {
            if (resultCode == RESULT_OK) {
                // Each picked Uri becomes a File and is sent with isOri true. An exception on one
                // image is printed and the loop goes on with the rest.
                List<Uri> imageUriList = PicturePickerUtils.obtainResult(data);
                if (imageUriList != null) {
                    for (int i = 0; i < imageUriList.size(); i++) {
                        try {
                            File file = FileUtils.uri2File(this, imageUriList.get(i));
                            sendImageMessage(file, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } else if (requestCode == FILE_CODE) {
            if (resultCode == RESULT_OK) {
                String imagePath = FileUtil.getFilePath(this, data.getData());
                sendFile(imagePath);
            }
        } else if (requestCode == VIDEO_CODE) {
            if (resultCode == RESULT_OK) {
                sendVideo(FileUtil.getFilePath(this, data.getData()));
            }
        } else if (requestCode == IMAGE_PREVIEW) {
            if (resultCode == RESULT_OK) {
                // The preview returns the path to send and whether to send the original, which
                // defaults to false.
                boolean isOri = data.getBooleanExtra("isOri", false);
                //拍照后在预览界面发送图片
                String path = data.getStringExtra("path");
                File file = new File(path);
                sendImageMessage(file, isOri);
            }
        } else if (requestCode == 11) {
            setupGroupInfo();
            if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("role_finish", false)) {
                finish();
            }
        } else if (requestCode == RELAY_MESSAGE) {
            if (resultCode == RESULT_OK) {
                // Forwards the message at currentIndex to each chosen target. A type_friend of 5
                // is sent as a Group conversation and any other value as C2C. A cancelled picker
                // leaves currentIndex set.
                List<RoleModel> roleModelList = (List<RoleModel>) data.getSerializableExtra("identify");
                if (roleModelList != null && currentIndex >= 0) {
                    if (checkImLogout()) return;
                    for (RoleModel roleModel : roleModelList) {
                        presenter.relayMessage(roleModel.id, roleModel.type_friend == 5 ? TIMConversationType.Group : TIMConversationType.C2C, messageList.get(currentIndex).getMessage());
                    }
                    currentIndex = -1;
                }
            }
        }
    }

    /**
     * Builds the long-press menu for the pressed row. Adapter positions are one past messageList
     * indices, hence position - 1. Delete always appears, resend only for failed sends, save for
     * images and files, forward for every non-text message, and copy for text.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) menuInfo;
        Message message = messageList.get(acmi.position - 1);
        menu.add(0, 1, 0, getString(R.string.chat_del));
        if (message.isSendFail()) {
            menu.add(0, 2, 0, getString(R.string.chat_resend));
        }
        if (message instanceof ImageMessage || message instanceof FileMessage) {
            menu.add(0, 3, 0, getString(R.string.chat_save));
        }

        if (!(message instanceof TextMessage)) {
            menu.add(0, 4, 0, getString(R.string.chat_send_friend));
        }
        if (message instanceof TextMessage) {
            menu.add(0, 5, 0, getString(R.string.chat_copy));
        }
    }

    /**
     * Acts on messageList[position - 1]. Item ids must match those from onCreateContextMenu.
     * Forward only stores the index and opens the picker, and the send happens under RELAY_MESSAGE
     * in onActivityResult.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        Message message = messageList.get(menuInfo.position - 1);
        switch (item.getItemId()) {

            case 1:
                // Deletes through the message itself and from the local list. The adapter is
                // refreshed so the row disappears.
                message.remove();
                messageList.remove(menuInfo.position - 1);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                if (!checkImLogout()) {
                    // The local entry is removed before sending, so the result is appended fresh
                    // at the end rather than shown twice.
                    messageList.remove(message);
                    presenter.sendMessage(message.getMessage());
                }
                break;
            case 3:
                message.save();
                break;
            case 4:
                currentIndex = menuInfo.position - 1;
                Intent intent = new Intent(this, ChooseFriendsActivity.class);
                intent.putExtra("relay_chat", true);
                startActivityForResult(intent, RELAY_MESSAGE);
                break;
            // Copies only non-empty text to the clipboard and confirms with a toast.
            case 5:
                if (message instanceof TextMessage) {
                    String text = ((TextMessage) message).getMessageTextStr();
                    if (StringUtils.isNotEmpty(text)) {
                        ActivityUtils.setClipboardText(text);
                        ToastHelper.showDefaultToast("已复制到剪切板");
                    }
                }
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }


    /**
     * Fetches the details of this one group, sets the title to the group name, and shows or hides
     * the notice bar. After that it loads the admin list for the adapter. On error, a login
     * mismatch closes the screen and broadcasts logout; otherwise only a toast appears.
     */
    private void getGroupInfo() {
        ArrayList<String> groupList = new ArrayList<>();
        groupList.add(identify);
        TIMGroupManager.getInstance().getGroupDetailInfo(groupList, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
                    @Override
                    public void onError(int i, String s) {
                        if (!StringUtils.equals(UserModel.getInstance().id, TIMManager.getInstance().getLoginUser())) {
                            finish();
                            sendBroadcast(new Intent("broad_cast_logout"));
                        } else {
                            ToastHelper.showDefaultToast("获取群组信息失败!");
                        }
                    }

                    @Override
                    public void onSuccess(List<TIMGroupDetailInfo> timGroupDetailInfos) {
                        // Only one group id was requested, so the first entry is this group.
                        mTv_title.setText(timGroupDetailInfos.get(0).getGroupName());
                        String contentStr = timGroupDetailInfos.get(0).getGroupNotification();
                        if (StringUtils.isEmpty(contentStr)) {
                            noticeLayout.setVisibility(View.GONE);
                        } else {
                            // The raw notice text is parsed asynchronously into a ChatNotify. A
                            // non-empty des is decrypted with Aes4Utils into a URL that opens in
                            // WebViewActivity on tap, and the notice text gets an underline.
                            FriendshipManagerPresenter.imGetChatNotify(contentStr, new Closure<ChatNotify>() {
                                @Override
                                public void execute(final ChatNotify chatNotify) {
                                    noticeLayout.setVisibility(View.VISIBLE);
                                    notification.setText("公告：" + chatNotify.getContent());
                                    if (StringUtils.isNotEmpty(chatNotify.getDes())) {
                                        notification.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                        notification.getPaint().setAntiAlias(true);
                                        final String url = Aes4Utils.decryptURL(chatNotify.getDes());
                                        notification.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(ChatActivity.this, WebViewActivity.class);
                                                intent.putExtra("key_url", url);
                                                startActivity(intent);
                                            }
                                        });
                                    } else {
                                        // Clears the underline and sets an empty click handler, so
                                        // a link from an earlier notice stops working after the
                                        // info reloads.
                                        notification.getPaint().setFlags(0);
                                        notification.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        });
                                    }
                                }
                            });
                        }

                        // Asks only for Admin-role members and passes their user ids to the
                        // adapter. An error or an empty result leaves the adapter's admin list as
                        // it was.
                        TIMGroupManager.getInstance().getGroupMembersByFilter(identify, 0x00000020, TIMGroupMemberRoleFilter.Admin,
                                new ArrayList<String>(), 0, new TIMValueCallBack<TIMGroupMemberSuccV2>() {
                                    @Override
                                    public void onError(int i, String s) {

                                    }

                                    @Override
                                    public void onSuccess(TIMGroupMemberSuccV2 timGroupMemberSuccV2) {
                                        List<TIMGroupMemberInfo> memberInfos = timGroupMemberSuccV2.getMemberInfoList();
                                        if (memberInfos != null && memberInfos.size() > 0) {
                                            List<String> identifyList = new ArrayList<String>();
                                            for (TIMGroupMemberInfo memberInfo : memberInfos) {
                                                identifyList.add(memberInfo.getUser());
                                            }
                                            adapter.setAdmins(identifyList);
                                        }
                                    }
                                });
                    }
                }
        );
    }

    /**
     * Group only: binds the notice views, loads the group info, and sets a group event listener on
     * TIMManager. The listener reloads the info on ModifyGroupInfo tips and closes the screen on
     * Kick. The listener is global, so the newest chat screen replaces an older one's. The method
     * runs again after group settings return.
     */
    private void setupGroupInfo() {
        if (type == TIMConversationType.Group) {
            noticeLayout = (RelativeLayout) findViewById(R.id.layout_noitce);
            notification = (TextView) findViewById(R.id.text_notice);
            ((ImageView) findViewById(R.id.image_del)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeLayout.setVisibility(View.GONE);
                }
            });
            getGroupInfo();
            TIMManager.getInstance().setGroupEventListener(new TIMGroupEventListener() {
                @Override
                public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                    if (elem.getTipsType() == TIMGroupTipsType.ModifyGroupInfo) {
                        getGroupInfo();
                    }
                    if (elem.getTipsType() == TIMGroupTipsType.Kick) {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Loads member profiles asynchronously, then keeps them as roleModelList, stores them in
     * GroupMembersConstant under this group id, and hands them to the adapter. The adapter was
     * built with the earlier list, so it must be told.
     */
    private void setupGroupMember() {
        if (type == TIMConversationType.Group) {
            FriendshipManagerPresenter.getGroupMemberInfos(identify, new Closure<List<RoleModel>>() {

                @Override
                public void execute(List<RoleModel> get) {
                    if (get != null) {
                        roleModelList = (ArrayList<RoleModel>) get;
                        GroupMembersConstant.setGroupMemberInfos(identify, (ArrayList<RoleModel>) get);
                        adapter.setRoleModelList(roleModelList);
                    }
                }
            });
        }
    }

    /**
     * Looks up a chat video for this group by title and uses the model's id as the page URL. A
     * per-group preference defaults to true and is set to false right away, so the page opens by
     * itself only on the first visit to this group. The video button then toggles it: hiding
     * reloads and pauses the page, and showing loads the URL again.
     */
    private void setupOnlineVideo() {
        final GameAreaModel model = GameDataModel.getInstance().findChatVideo(titleStr);
        if (model != null && StringUtils.isNotEmpty(model.getId())) {
            WebViewUtil.ininteWebView(webView);
            if (SDKConfig.getBoolean("KEY_CHAT_ROOM_WEB" + identify, true)) {
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(model.getId());
            }
            SDKConfig.setSPValue("KEY_CHAT_ROOM_WEB" + identify, false);
            mIvVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (webView.getVisibility() == View.VISIBLE) {
                        webView.setVisibility(View.GONE);
                        webView.reload();
                        webView.onPause();
                    } else {
                        webView.setVisibility(View.VISIBLE);
                        webView.loadUrl(model.getId());
                    }
                }
            });
        }
    }

    /**
     * The preview's result returns under IMAGE_PREVIEW with the path and the original flag.
     */
    private void showImagePreview(String imagePath) {
        if (imagePath != null) {
            Intent intent = new Intent(this, ImagePreviewActivity.class);
            intent.putExtra("path", imagePath);
            startActivityForResult(intent, IMAGE_PREVIEW);
        }
    }

    /**
     * Refreshes the adapter, then scrolls to the end only when asked.
     */
    private void notifationList(boolean isScrollEnd) {
        adapter.notifyDataSetChanged();
        selectList(isScrollEnd);
    }

    /**
     * Jumps to the last row at once and again after 800 ms. The second jump reads the adapter
     * count at that later time, so rows added in between are included. Nothing happens when
     * isScrollEnd is false.
     */
    private void selectList(boolean isScrollEnd) {
        if (isScrollEnd) {
            listView.setSelection(adapter.getCount() - 1);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(adapter.getCount() - 1);
                }
            }, 800);
        }
    }

    //文件过大，文件不存在，非法账号
    private void sendFile(String imagePath) {
        // A null path is ignored with no message. The limit is 10 * 1024 * 1024 = 10,485,760
        // bytes, so a file of exactly that size is still sent.
        if (imagePath != null) {
            File file = new File(imagePath);
            if (!file.exists()) {
                Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
            } else {
                if (file.length() > 10 * 1024 * 1024) {
                    Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
                } else {
                    if (checkImLogout()) return;
                    Message message = new FileMessage(imagePath);
                    presenter.sendMessage(message.getMessage());
                }
            }
        }
    }

    /**
     * Rejects a missing or zero-length file, then one over 10,485,760 bytes, before it builds the
     * ImageMessage. isOri goes to ImageMessage unchanged.
     */
    private void sendImageMessage(File file, boolean isOri) {
        if (!file.exists() || file.length() <= 0) {
            Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
        } else {

            if (file.length() > 10 * 1024 * 1024) {
                Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
            } else {
                if (checkImLogout()) return;
                Message message = new ImageMessage(file.getPath(), isOri);
                presenter.sendMessage(message.getMessage());
            }
        }
    }

    /**
     * Launches only when a camera app can handle the intent. If no temp file can be created,
     * fileUri keeps its earlier value, which is null on first use.
     */
    @Override
    public void sendPhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File file = FileUtil.getTempFile(FileUtil.FileType.IMG);
            if (file != null) {
                fileUri = Uri.fromFile(file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    /**
     * Opens the gallery picker with up to 3 picks and no camera tile. The results return under
     * IMAGE_STORE.
     */
    @Override
    public void sendImage() {
        Picker.from(this)
                .count(3)
                .enableCamera(false)
                .setEngine(new GlideEngine())
                .forResult(IMAGE_STORE);
    }

    @Override
    public void sendFile() {
        // The chosen Uri returns under FILE_CODE and goes through sendFile(String), which checks
        // existence and size.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");  //设置类型，我这里是任意类型，任意后缀的可以这样写。
        startActivityForResult(intent, FILE_CODE);
    }

    /**
     * Shows the recording overlay and starts the recorder. endSendVoice is the matching stop.
     */
    @Override
    public void startSendVoice() {
        voiceSendingView.setVisibility(View.VISIBLE);
        voiceSendingView.showRecording();
        recorder.startRecording();
    }

    /**
     * Always stops the recorder and hides the overlay first. An interval below 1, as reported by
     * getTimeInterval, gets a toast instead of being sent.
     */
    @Override
    public void endSendVoice() {
        voiceSendingView.release();
        voiceSendingView.setVisibility(View.GONE);
        recorder.stopRecording();
        if (recorder.getTimeInterval() < 1) {
            Toast.makeText(this, getResources().getString(R.string.chat_audio_too_short), Toast.LENGTH_SHORT).show();
        } else {
            if (checkImLogout()) return;
            Message message = new VoiceMessage(recorder.getTimeInterval(), recorder.getFilePath());
            presenter.sendMessage(message.getMessage());
        }
    }

    @Override
    public void cancelSendVoice() {
    }

    /**
     * Builds the message from the current input and clears the field after handing it to the
     * presenter. When the login check fails, the text stays and the screen closes.
     */
    @Override
    public void sendText() {
        if (checkImLogout()) return;
        Message message = new TextMessage(input.getText());
        presenter.sendMessage(message.getMessage());
        input.setText("");
    }

    /**
     * Typing notice sent only for C2C, as a TYPING custom message through sendOnlineMessage. Group
     * chats send nothing. The receiving side handles it in the TYPING branch of showMessage.
     */
    @Override
    public void sending() {
        if (checkImLogout()) return;
        if (type == TIMConversationType.C2C) {
            Message message = new CustomMessage(CustomMessage.Type.TYPING);
            presenter.sendOnlineMessage(message.getMessage());
        }
    }

    /**
     * Sends a group state change whose state receivers read in showMessage: 0 reopens the room, 1
     * closes it and 2 dissolves it. Unlike the other send paths, it does not call checkImLogout.
     */
    public void sendGroupChange(int position) {
        GroupState state = new GroupState(position);
        Message message = new CustomMessage(CustomMessage.Type.GOROUP_STATE_CHANGE, state);
        presenter.sendMessage(message.getMessage());
    }

    /**
     * Only the GIF's path is copied into the custom message payload.
     */
    @Override
    public void sendGif(GifModel model) {
        if (checkImLogout()) return;
        GifMessageModel model1 = new GifMessageModel();
        model1.setPath(model.getPath());
        Message message = new CustomMessage(CustomMessage.Type.GIF, model1);
        presenter.sendMessage(message.getMessage());
    }

    /**
     * When no call is active (phoneState IEISURE), it sets up the live SDK and starts
     * RTChatActivity with a new RTModel. That model has type 1 with the peer for C2C, or type 5
     * with all members and the group id for groups. Otherwise it returns to the ongoing call using
     * the application's stored RTModel, starts from the application context with NEW_TASK, and
     * removes the floating pop view.
     */
    @Override
    public void sendVoiceCall() {
        if (ILiveState.phoneState == ILiveState.IEISURE) {
            IliveUtil.initIlive();
            Intent intent = new Intent(this, RTChatActivity.class);
            if (type == TIMConversationType.C2C) {
                RTModel rtModel = new RTModel();
                rtModel.setType(1);
                rtModel.setRoleModel(mRoleModel);
                intent.putExtra("intent_key_rt_role_model", rtModel);
            } else if (type == TIMConversationType.Group) {
                RTModel rtModel = new RTModel();
                rtModel.setType(5);
                rtModel.setAllFriends(roleModelList);
                rtModel.setGroupId(identify);
                intent.putExtra("intent_key_rt_role_model", rtModel);
            }
            startActivity(intent);
        } else {
            Intent intent = new Intent(SDKConfig.getContext(), RTChatActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("intent_key_rt_role_model", BaseApplication.getInstance().getRTModel());
            BaseApplication.getInstance().startActivity(intent);
            GlobalPopWindowHelper.getInstance().removePopView();
        }
    }

    @Override
    public void sendVideo() {
        // Opens the system video recorder. The result returns under VIDEO_CODE and its path goes
        // to sendVideo(String).
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), VIDEO_CODE);
    }

    @Override
    public void sendVideo(String filePath) {
        if (checkImLogout()) return;
        Message message = new VideoMessage(this, filePath);
        presenter.sendMessage(message.getMessage());
    }

    /**
     * Clears the backing list without telling the adapter. The next notifyDataSetChanged shows the
     * empty list.
     */
    @Override
    public void clearAllMessage() {
        messageList.clear();
    }

    @Override
    public void onSendMessageSuccess(TIMMessage message) {
        // A sent message is appended like an incoming one, with scroll forced so the list follows
        // it.
        showMessage(message, true);
    }

    /**
     * Finds the local entry by its unique id. For the two handled codes it shows a toast and
     * refreshes the list; other codes give no feedback here. The login check runs before the
     * search, so a login mismatch closes the screen instead.
     */
    @Override
    public void onSendMessageFail(final int errCode, String desc, TIMMessage message) {
        long id = message.getMsgUniqueId();
        if (checkImLogout()) return;
        for (Message message1 : messageList) {
            if (message1.getMessage().getMsgUniqueId() == id) {
                switch (errCode) {
                    //错误码80001代表敏感词汇
                    case 80001:
                        ToastHelper.showDefaultToast("发送失败:" + getString(R.string.chat_content_bad));
                        adapter.notifyDataSetChanged();
                        break;
                    case 10017:
                        ToastHelper.showDefaultToast("发送失败:" + getString(R.string.chat_shut_up));
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    }

    /**
     * 检查IM是否退出(同一账号登录)
     *
     * @return 账户不一致时return true
     */
    private boolean checkImLogout() {
        // On a mismatch it finishes the screen and broadcasts broad_cast_logout. Callers must
        // return without sending when this reports true.
        if (!StringUtils.equals(UserModel.getInstance().id, TIMManager.getInstance().getLoginUser())) {
            finish();
            sendBroadcast(new Intent("broad_cast_logout"));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Handles one live or sent message. null only refreshes the list. A group state change
     * broadcasts broad_cast_chat_room and either reopens the input or closes the screen. TYPING
     * replaces the title for 3 s. Excluded custom messages are dropped. Any other message is
     * appended and then either scrolled to or counted as unread.
     */
    @Override
    public void showMessage(TIMMessage message, boolean scroll) {
        if (message == null) {
            adapter.notifyDataSetChanged();
        } else {
            Message mMessage = MessageFactory.getMessage(message);
            if (mMessage == null) {
                return;
            }
            if (mMessage instanceof CustomMessage && ((CustomMessage) mMessage).getType() == CustomMessage.Type.GOROUP_STATE_CHANGE) {
                GroupState state = (GroupState) ((CustomMessage) mMessage).getRealData();
                try {
                    sendBroadcast(new Intent("broad_cast_chat_room"));

                    // Only states 0, 1 and 2 act. Any other value just sends the broadcast.
                    if (state.getState() == 0) {
                        ToastHelper.showDefaultToast("当前聊天室已被重新打开！");
                        groupState = "NORMAL";
                        input.setShowSilenceView(false);
                    } else if (state.getState() == 1) {
                        ToastHelper.showDefaultToast("当前聊天室已关闭！");
                        finish();
                    } else if (state.getState() == 2) {
                        ToastHelper.showDefaultToast("当前聊天室已被解散！");
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (mMessage instanceof CustomMessage && ((CustomMessage) mMessage).getType() == CustomMessage.Type.TYPING) {
                // Each new TYPING notice cancels the pending reset and restarts the 3000 ms timer,
                // so the title returns 3 s after the last notice.
                mTv_title.setText(getString(R.string.chat_typing));
                handler.removeCallbacks(resetTitle);
                handler.postDelayed(resetTitle, 3000);
            } else {
                if (mMessage instanceof CustomMessage && CustomMsgFilter.isShouldExclude((CustomMessage) mMessage))
                    return;
                // setHasTime gets the message before this one to decide whether this one shows a
                // time label. The very first message gets null.
                if (messageList.size() == 0) {
                    mMessage.setHasTime(null);
                } else {
                    mMessage.setHasTime(messageList.get(messageList.size() - 1).getMessage());
                }
                // isEnd means the caller did not force a scroll and the view was not at the bottom
                // before the insert. With the header at position 0, an adapter count of 20 and
                // last visible position 20 means the bottom is in view, so the list follows. A
                // last visible position of 15 leaves the view where it is.
                boolean isEnd = !scroll && (listView.getLastVisiblePosition() != adapter.getCount());
                messageList.add(mMessage);
                adapter.notifyDataSetChanged();
                selectList(!isEnd);

                if (isEnd && listView.getLastVisiblePosition() < adapter.getCount()) {
                    // Marks the new message's list position (the header comes first) as unread.
                    // checkIds clears it once it scrolls into view.
                    unReadIds.add(adapter.getCount());
                    unReadImage.setText("" + unReadIds.size());
                    unReadImage.setVisibility(unReadIds.size() > 0 ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Puts a history page at the front. The loop treats each next SDK entry as the older
     * neighbour: messages.get(i + 1) is passed to setHasTime, and the final entry gets null. Each
     * kept message goes to index 0, so messageList stays oldest first. Deleted, unconvertible and
     * excluded messages are skipped and not counted in size.
     */
    @Override
    public void showMessage(List<TIMMessage> messages) {
        int size = 0;
        for (int i = 0; i < messages.size(); i++) {
            Message message = MessageFactory.getMessage(messages.get(i));
            if (message == null) {
                continue;
            }
            if (messages.get(i).status() == TIMMessageStatus.HasDeleted) {
                continue;
            }
            if (message instanceof CustomMessage && CustomMsgFilter.isShouldExclude((CustomMessage) message))
                continue;
            if (i != messages.size() - 1) {
                message.setHasTime(messages.get(i + 1));
                messageList.add(0, message);
            } else {
                message.setHasTime(null);
                messageList.add(0, message);
            }
            size++;
        }

        // The first batch scrolls to the bottom. Later pages select position size, which with the
        // header at 0 is the newest message of the new page, the row just above the former top.
        // That selection is skipped when the page fills the whole list.
        if (isFrist) {
            isFrist = false;
            notifationList(true);
        } else {
            adapter.notifyDataSetChanged();
            if (size < messageList.size())
                listView.setSelection(size);
        }
    }

    @Override
    public void showDraft(TIMMessageDraft draft) {
        // Appends the saved draft text to whatever is already typed.
        input.getText().append(TextMessage.getString(draft.getElems(), this));
    }

    /**
     * Each time the screen leaves the foreground, it saves the typed text as a draft (or clears
     * the draft when empty), marks the conversation read, and stops media playback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (input.getText().length() > 0) {
            Message message = new TextMessage(input.getText());
            presenter.saveDraft(message.getMessage());
        } else {
            presenter.saveDraft(null);
        }
        presenter.readMessages();
        MediaUtil.getInstance(this).stop();
    }

    @Override
    protected void onDestroy() {
        // For groups other than guild rooms, ordinary members leave the group when the screen is
        // destroyed, and the group is also left if the self-info query fails. Owners and admins
        // stay. quiteImGroup only broadcasts and touches no views.
        if (type == TIMConversationType.Group && roomType != RoomType.GUILD_ROOM) {
            TIMGroupManager.getInstance().getSelfInfo(identify, new TIMValueCallBack<TIMGroupSelfInfo>() {
                @Override
                public void onError(int i, String s) {
                    quiteImGroup();
                }

                @Override
                public void onSuccess(TIMGroupSelfInfo info) {
                    //退出群聊
                    if (info.getRole() == TIMGroupMemberRoleType.Normal)
                        quiteImGroup();
                }
            });
        }
        super.onDestroy();
        presenter.stop();
        // Only the instance still stored in chatActivity removes the global group event listener.
        // Destroying an older screen therefore leaves the newer screen's listener in place.
        if (type == TIMConversationType.Group && chatActivity == this) {
            TIMManager.getInstance().setGroupEventListener(null);
        }
        if (chatActivity == this) {
            chatActivity = null;
        }
    }

    /**
     * Broadcasts broad_cast_chat_room whether the quit succeeds or fails, so receivers refresh in
     * both cases.
     */
    private void quiteImGroup() {
        TIMGroupManager.getInstance().quitGroup(identify, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                sendBroadcast(new Intent("broad_cast_chat_room"));
            }

            @Override
            public void onSuccess() {
                sendBroadcast(new Intent("broad_cast_chat_room"));
            }
        });
    }


    /**
     * Restores the stored title after a typing notice. It is posted and cancelled only through
     * handler.
     */
    private Runnable resetTitle = new Runnable() {
        @Override
        public void run() {
            mTv_title.setText(titleStr);
        }
    };
}
