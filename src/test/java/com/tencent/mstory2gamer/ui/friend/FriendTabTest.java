/*
 * Robolectric tests of the 互动 tab's pages: the chat-room list, the conversation list, the
 * create-room button and the game page with its bound role and game friends. Each test resets the
 * server, opens the tab as a given user on a given page through FriendRun.friendTab, then reads
 * rows and visible text or taps views and checks the intents and toasts that follow. Page indexes
 * follow the tab titles checked first: 0 is rooms, 1 is game, 3 is messages.
 */
package com.tencent.mstory2gamer.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.TIMConversationType;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.ui.friend.fragment.FriendGameFragment;
import com.tencent.mstory2gamer.ui.im.ChatActivity;
import com.tencent.mstory2gamer.ui.index.CreateChatRoomActivity;
import com.tencent.mstory2gamer.ui.index.TabhostActivity;
import com.tencent.mstory2gamer.ui.index.fragment.friend.ChatRoomFragment;
import com.tencent.mstory2gamer.ui.index.fragment.friend.FriendChatFragment;
import com.tencent.mstory2gamer.ui.webview.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The 互动 tab: chat rooms and game friends. */
@RunWith(RobolectricTestRunner.class)
public class FriendTabTest {

    @Before
    public void setUp() {
        AppRun.freshServer();
    }

    @Test
    public void chatRoomPageListsTheRoomsAndOpensTheTappedOne() {
        TabhostActivity tab = FriendRun.friendTab("10001", 0);
        // The hub's four tab titles, in order, joined the way texts joins them.
        assertTrue(FriendRun.texts(FriendRun.hub(tab)).contains("聊天室 | 游戏 | 社区 | 消息"));
        ListView rooms = FriendRun.page(tab, ChatRoomFragment.class).findViewById(R.id.mRefreshListView);
        // the guild room first, then the server's rooms, named as the IM service knows them (a room
        // with a video in the game config, once the launcher has loaded it, also shows the video's name)
        assertTrue(FriendRun.texts(rooms), FriendRun.texts(rooms).matches(".*星光公会公会聊天室 \\| 综合聊天室 (\\| 综合聊天室 )?\\| 钓鱼交流.*"));

        // The room's identifier, display name, group conversation type and Normal member role all
        // reach ChatActivity as extras.
        FriendRun.tap(rooms, "钓鱼交流");
        Intent chat = FriendRun.drain();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("@TGS#2ROOM02", chat.getStringExtra("identify"));
        assertEquals("钓鱼交流", chat.getStringExtra("name"));
        assertEquals(TIMConversationType.Group, chat.getSerializableExtra("type"));
        assertEquals(TIMGroupMemberRoleType.Normal, chat.getSerializableExtra("group_member_role"));
    }

    @Test
    public void aRoomClosedSinceTheListLoadedOpensClosedAndTheListReloads() {
        TabhostActivity tab = FriendRun.friendTab("10001", 0);
        ListView rooms = FriendRun.page(tab, ChatRoomFragment.class).findViewById(R.id.mRefreshListView);
        // The room is closed after the list loaded, so the row still shows it open. The tap must
        // discover the closed state and pass CLOSE in group_state.
        FriendRun.closeRoom("@TGS#2ROOM01");
        FriendRun.tap(rooms, "综合聊天室");
        assertEquals("CLOSE", FriendRun.drain().getStringExtra("group_state"));
        // rowView builds a fresh row from the adapter, so its background reflects the reloaded
        // state: the closed room uses the chat_bg colour.
        View row = FriendRun.rowView(rooms, "综合聊天室");
        assertEquals(tab.getResources().getColor(R.color.chat_bg), ((ColorDrawable) row.getBackground()).getColor());
        // Waiting for the guild room's row makes sure the reload finished before the rows are
        // counted.
        FriendRun.row(rooms, "星光公会公会聊天室");
        // split with limit -1 keeps empty trailing pieces, so pieces minus one counts occurrences.
        // For example, one occurrence gives two pieces and a count of 1. The reload must not add
        // the guild room a second time.
        assertEquals("the guild room once", 1, FriendRun.rows(rooms).split("星光公会公会聊天室", -1).length - 1);
    }

    @Test
    public void messagesPageListsTheConversationsAndOpensOne() {
        AppRun.signIn("10001");
        AppRun.signIn("10002");
        TIMTextElem text = new TIMTextElem();
        text.setText("周末一起下副本吗");
        TIMMessage msg = new TIMMessage();
        msg.addElement(text);
        // 10002, signed in last, sends the text straight over the IM conversation. Answer fails
        // the test on any send error.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "10001").sendMessage(msg, new FriendRun.Answer<TIMMessage>());

        TabhostActivity tab = FriendRun.friendTab("10001", 3);
        ListView list = FriendRun.page(tab, FriendChatFragment.class).findViewById(R.id.mRefreshListView);
        // The conversation row must show the sender id and the last message's text.
        assertTrue(FriendRun.rows(list), FriendRun.rows(list).contains("10002 | ") && FriendRun.rows(list).contains(" | 周末一起下副本吗"));
        FriendRun.tap(list, "周末一起下副本吗");
        FriendRun.assertChatWith("10002");
    }

    @Test
    public void onlyRoomAdminsMayCreateARoom() {
        TabhostActivity tab = FriendRun.friendTab("10001", 0);
        // 10001 sees no add button. The admin account 100000001 sees it, and its click starts
        // CreateChatRoomActivity.
        assertEquals(View.GONE, FriendRun.hub(tab).findViewById(R.id.ic_add_chat_room).getVisibility());

        tab = FriendRun.friendTab("100000001", 0);
        View add = FriendRun.hub(tab).findViewById(R.id.ic_add_chat_room);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        assertEquals(CreateChatRoomActivity.class.getName(), FriendRun.drain().getComponent().getClassName());
    }

    @Test
    public void gamePageShowsTheBoundRoleAndItsGameFriends() {
        TabhostActivity tab = FriendRun.friendTab("10001", 1);
        String shown = FriendRun.texts(FriendRun.page(tab, FriendGameFragment.class));
        // The bound role's area, then its name and level, followed by a game friend's name, level
        // and friend count, as texts joins them.
        assertTrue(shown, shown.contains("一区 | 晴天之剑  Lv.45"));
        assertTrue(shown, shown.contains("小鱼儿 | Lv.38 | 1位好友"));
    }

    @Test
    public void gamePageAsksAPlayerWithoutARoleToBindOne() {
        // 10003 has no bound role: the no-bind layout replaces the list, and its image opens a web
        // page whose URL ends in the role-selection path.
        TabhostActivity tab = FriendRun.friendTab("10003", 1);
        View page = FriendRun.page(tab, FriendGameFragment.class);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_no_bind).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.mLv).getVisibility());
        page.findViewById(R.id.image_no_bind).performClick();
        Intent web = FriendRun.drain();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("key_url").endsWith("/app/select-brk.shtml"));
    }

    @Test
    public void searchFiltersTheListByNickname() {
        TabhostActivity tab = FriendRun.friendTab("10001", 1);
        View page = FriendRun.page(tab, FriendGameFragment.class);
        EditText key = page.findViewById(R.id.mEtClear);
        ListView list = page.findViewById(R.id.mLv);

        // An empty keyword is refused with a toast.
        page.findViewById(R.id.mBtnSearch).performClick();
        AppRun.settle(200);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        key.setText("鱼");
        page.findViewById(R.id.mBtnSearch).performClick();
        AppRun.settle(200);
        assertTrue(FriendRun.rows(list).contains("小鱼儿"));

        // A keyword that no friend matches gives the not-found toast and empties the list.
        key.setText("龙");
        page.findViewById(R.id.mBtnSearch).performClick();
        AppRun.settle(200);
        assertEquals("你搜索的好友不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(!FriendRun.rows(list).contains("小鱼儿"));

        // Clearing the field brings back the full list without pressing search, so the page reacts
        // to the text change on its own.
        key.setText("");
        AppRun.settle(200);
        assertTrue(FriendRun.rows(list).contains("小鱼儿"));
    }

    @Test
    public void gameFriendRowOpensChatAndItsAvatarTheProfile() {
        TabhostActivity tab = FriendRun.friendTab("10001", 1);
        ListView list = FriendRun.page(tab, FriendGameFragment.class).findViewById(R.id.mLv);
        // The row tap opens the one-to-one chat with 10002.
        FriendRun.tap(list, "小鱼儿");
        FriendRun.assertChatWith("10002");

        // The avatar has its own click, separate from the row's: it opens the profile instead of
        // the chat, with type_friend set to 2.
        FriendRun.rowView(list, "小鱼儿").findViewById(R.id.mIvIcon).performClick();
        AppRun.settle(500);
        Intent profile = FriendRun.drain();
        assertEquals(OtherInfoIndexActivity.class.getName(), profile.getComponent().getClassName());
        RoleModel role = (RoleModel) profile.getSerializableExtra("role_key");
        assertEquals("10002", role.id);
        assertEquals(2, role.type_friend);
    }
}
