package com.tencent.mstory2gamer.ui.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.api.model.RoomType;
import com.tencent.mstory2gamer.presenter.im.event.MessageEvent;
import com.tencent.mstory2gamer.ui.index.CreateChatRoomActivity;
import com.tencent.mstory2gamer.presenter.rtchat.ILiveState;
import com.tencent.mstory2gamer.presenter.rtchat.RtChatService;
import com.tencent.mstory2gamer.ui.rtchat.GlobalTimer;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

/**
 * What the chat and call tests share: a process without the IM observers and call state of earlier
 * tests, signing in with the message service the login starts, opening a chat the way the friend
 * list and the chat-room list do, and reading what the message list shows. The IM and iLive
 * stand-ins keep their users, messages and rooms for the whole JVM, so each test uses ids of its own.
 */
public final class ImRun {
    private static RtChatService sService;
    // each id is a phone of its own: the call state the process keeps is kept per id
    private static final Map<String, int[]> PHONES = new HashMap<>();
    private static String sPhone;

    private ImRun() {
    }

    /** A fresh server stand-in; no observer, call or message service left from an earlier test. */
    public static void fresh() {
        AppRun.freshServer();
        MessageEvent.getInstance().clear();
        sService = null;
        PHONES.clear();
        sPhone = null;
        ILiveState.phoneState = ILiveState.IEISURE;
        ILiveState.roomId = 0;
        GlobalTimer.getInstance(EventBus.getDefault()).cancelTimer();
    }

    /** Signs in as qq on the login screen (on qq's phone) and runs the message service it starts, as Android does. */
    public static void signIn(String qq) {
        if (sPhone != null) {
            PHONES.put(sPhone, new int[]{ILiveState.phoneState, ILiveState.roomId});
        }
        int[] phone = PHONES.containsKey(qq) ? PHONES.get(qq) : new int[]{ILiveState.IEISURE, 0};
        ILiveState.phoneState = phone[0];
        ILiveState.roomId = phone[1];
        sPhone = qq;
        AppRun.signIn(qq);
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (sService == null) {
                sService = Robolectric.buildService(RtChatService.class, intent).create().get();
            }
            sService.onStartCommand(intent, 0, 1);
        }
        AppRun.settle(500);
    }

    /** The one-to-one chat with peer, opened as BaseGameActivity.goChatActivity does. */
    public static ChatActivity c2c(String peer, String nick) {
        RoleModel role = new RoleModel();
        role.id = peer;
        role.qq = peer;
        role.nickName = nick;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("role_key", role);
        intent.putExtra("type", TIMConversationType.C2C);
        return AppRun.start(ChatActivity.class, intent);
    }

    /** The room chat, opened as the chat-room list does once the user's role in it is known. */
    public static ChatActivity group(String groupId, String name, String creater, TIMGroupMemberRoleType role) {
        return group(groupId, name, creater, role, "NORMAL");
    }

    /** The same, for a room in the state the server's room list gives (NORMAL, CLOSE). */
    public static ChatActivity group(String groupId, String name, String creater, TIMGroupMemberRoleType role, String state) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        intent.putExtra("type", TIMConversationType.Group);
        intent.putExtra("group_type", RoomType.OFFICAL_ROOM);
        intent.putExtra("group_member_role", role);
        intent.putExtra("group_state", state);
        intent.putExtra("identify", groupId);
        intent.putExtra("name", name);
        intent.putExtra("creater", creater);
        return AppRun.start(ChatActivity.class, intent);
    }

    /** A new chat room made on the "新增聊天室" screen by the signed-in user, its owner; its group id. */
    public static String createRoom(String name) {
        List<TIMConversation> before = TIMManager.getInstance().getConversionList();
        CreateChatRoomActivity create = AppRun.start(CreateChatRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateChatRoomActivity.class));
        ((TextView) create.findViewById(R.id.edit_name)).setText(name);
        create.findViewById(R.id.mBtnOk).performClick();
        AppRun.settle(2000);
        List<TIMConversation> after = TIMManager.getInstance().getConversionList();
        return after.get(before.size()).getPeer();
    }

    /** Joins the room as the signed-in user, as a tap on it in the chat-room list does. */
    public static void join(String groupId) {
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", null);
        AppRun.settle(200);
    }

    /** Types text into the chat's input and taps send. */
    public static void send(ChatActivity chat, String text) {
        ((TextView) chat.findViewById(R.id.input)).append(text);
        chat.findViewById(R.id.btn_send).performClick();
        AppRun.settle(500);
    }

    /** The texts of every row of the message list, one string per row. */
    public static List<String> rows(ChatActivity chat) {
        ListView list = (ListView) chat.findViewById(R.id.list);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            rows.add(texts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    /** Long-presses the message row (0 is the first message) and picks the context-menu item titled item. */
    public static void menu(ChatActivity chat, int row, String item) {
        ListView list = (ListView) chat.findViewById(R.id.list);
        list.getChildAt(row + list.getHeaderViewsCount() - list.getFirstVisiblePosition()).performLongClick();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(items.getAdapter().getItem(i)))) {
                items.performItemClick(null, i, i);
                AppRun.settle(500);
                return;
            }
        }
        throw new AssertionError("no " + item + " in the menu");
    }

    /** Pulls the list down from its top, as a finger does, to load what is above. */
    public static void pullDown(ListView list) {
        list.setSelection(0);
        AppRun.settle(100);
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        for (int y = 150; y <= 700; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 700, 0));
        AppRun.settle(500);
    }

    /** The bubble of the message row (0 is the first message), left or right, whichever shows. */
    public static ViewGroup bubble(ChatActivity chat, int row) {
        ListView list = (ListView) chat.findViewById(R.id.list);
        View v = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
        View left = v.findViewById(R.id.leftPanel);
        return (ViewGroup) v.findViewById(left.getVisibility() == View.VISIBLE ? R.id.leftMessage : R.id.rightMessage);
    }

    /** The visible texts of the view and its children, space-separated. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        texts(v, sb);
        return sb.toString().trim();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }
}
