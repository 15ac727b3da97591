/*
 * Robolectric tests of finding players, opening their profiles, reading friends' dynamics and
 * picking friends to forward to. Each test starts from AppRun.freshServer, signs a user in, opens
 * a screen (often the 互动 tab that FriendRun.friendTab builds), acts on its views, and checks
 * toasts, list rows and the intents the app starts. FriendRun.drain returns the last started
 * intent and drops earlier ones. Tests call it before a click to clear stale launches and after
 * the click to read the launch it caused. AppRun.settle waits a given number of milliseconds so
 * asynchronous callbacks land before the checks.
 */
package com.tencent.mstory2gamer.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.ui.friend.fragment.FrientAppFragment;
import com.tencent.mstory2gamer.ui.index.TabhostActivity;
import com.tencent.mstory2gamer.ui.index.fragment.friend.FriendChatFragment;
import com.tencent.mstory2gamer.ui.usercenter.MeRun;
import com.tencent.sdk.utils.Aes4Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Finding players, their profiles and their friends' dynamics, and picking friends to share to. */
@RunWith(RobolectricTestRunner.class)
public class FindFriendsTest {

    @Before
    public void setUp() {
        // Runs before every test so each one starts from the same server set-up, whatever an
        // earlier test changed.
        AppRun.freshServer();
    }

    @Test
    public void findFriendSearchesPlayersByNicknameAndOpensTheProfile() {
        // Page index 2 of the hub's TabLayout holds FrientAppFragment. friendTab selects that page
        // and waits for it to load.
        TabhostActivity tab = FriendRun.friendTab("10001", 2);
        FriendRun.page(tab, FrientAppFragment.class).findViewById(R.id.mTvFind).performClick();
        // The find button only starts an activity. drain takes that intent, and AppRun.start
        // launches SearchFriendActivity with it, so the search screen gets the extras the app
        // sent.
        SearchFriendActivity search = AppRun.start(SearchFriendActivity.class, FriendRun.drain());
        search.findViewById(R.id.mBtnSearch).performClick();
        // With the field still empty, the search is refused with a toast. The short settle lets
        // that toast post.
        AppRun.settle(200);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.mEtClear)).setText(" 小 ");
        search.findViewById(R.id.mBtnSearch).performClick();
        // The longer wait covers the search round trip before the list rows are read.
        AppRun.settle(2000);
        ListView list = search.findViewById(R.id.mLv);
        // The rows string doubles as the failure message, so a failure shows every row the adapter
        // held.
        assertTrue(FriendRun.rows(list), FriendRun.rows(list).contains("小鱼"));
        assertFalse(FriendRun.rows(list).contains("阿狸"));
        // Tapping the result launches the profile screen with the player's RoleModel under
        // role_key. 10002 is the id the server set-up gives the matched player.
        FriendRun.tap(list, "小鱼");
        Intent profile = FriendRun.drain();
        assertEquals(OtherInfoIndexActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10002", ((RoleModel) profile.getSerializableExtra("role_key")).id);
    }

    @Test
    public void profileShowsThePlayerAndOffersChat() {
        AppRun.signIn("10001");
        // The profile is started with a RoleModel carrying only an id and a nickname. The
        // data-section title and the star sign checked below are not in that model, so they must
        // be fetched for id 10002.
        RoleModel role = new RoleModel();
        role.id = "10002";
        role.nickName = "小鱼";
        OtherInfoIndexActivity profile = AppRun.start(OtherInfoIndexActivity.class,
                new Intent().putExtra("role_key", role));
        // texts walks the whole decor view, so these strings may sit anywhere on screen, as long
        // as they are visible.
        String shown = FriendRun.texts(profile.getWindow().getDecorView());
        assertTrue(shown, shown.contains("小鱼") && shown.contains("TA的数据") && shown.contains("狮子座"));
        // Clears the launches made while opening the profile, so assertChatWith reads the intent
        // that the chat button starts.
        FriendRun.drain();
        profile.findViewById(R.id.btn_chat).performClick();
        FriendRun.assertChatWith("10002");
    }

    @Test
    public void profileMomentsLinksCarryThePlayersEncryptedId() {
        AppRun.signIn("10001");
        OtherInfoIndexActivity profile = MeRun.profileOf("10002");
        // Both the game link and the area link must open a web page whose URL carries the viewed
        // player's id, encrypted, in the sOpenId query parameter.
        for (int link : new int[]{R.id.layout_game, R.id.layout_area}) {
            // Drained before each click so the intent read after it belongs to that link alone.
            FriendRun.drain();
            profile.findViewById(link).performClick();
            String url = FriendRun.drain().getStringExtra("key_url");
            // The regex keeps only the value of sOpenId, up to the next '&'. Decrypting it must
            // give back 10002, and the whole URL serves as the failure message.
            assertEquals(url, "10002", Aes4Utils.decryptUIN(url.replaceAll(".*sOpenId=([^&]*).*", "$1")));
        }
    }

    @Test
    public void lookShowsTheFriendsDynamicsOnlyWithFriends() {
        // imFriends with no friends listed deletes every IM friend of 10001, so the first press of
        // look finds an empty friend list.
        FriendRun.imFriends("10001");
        TabhostActivity tab = FriendRun.friendTab("10001", 2);
        FriendRun.page(tab, FrientAppFragment.class).findViewById(R.id.mTvLook).performClick();
        // With no friends, the look button shows a toast and starts nothing, so drain returns
        // null.
        assertEquals("您还没好友,去找好友吧", ShadowToast.getTextOfLatestToast());
        assertEquals(null, FriendRun.drain());

        // The tab is opened again after the friendship is set up, and this time the button starts
        // the dynamics screen.
        FriendRun.imFriends("10001", "10002");
        tab = FriendRun.friendTab("10001", 2);
        FriendRun.page(tab, FrientAppFragment.class).findViewById(R.id.mTvLook).performClick();
        Intent look = FriendRun.drain();
        // user_key is sent empty rather than holding one user's id. The next test starts the
        // screen with that same empty value.
        assertEquals("", look.getStringExtra("user_key"));
        FriendDynamicActivity dynamics = AppRun.start(FriendDynamicActivity.class, look);
        ListView list = dynamics.findViewById(R.id.list_view);
        // The feed must list the friend's signature update. The rows string is again the failure
        // message.
        assertTrue(FriendRun.rows(list), FriendRun.rows(list).contains("发布了新签名：周末一起下副本"));
        assertFalse(FriendRun.rows(list).contains("今天去钓鱼"));
    }

    @Test
    public void aPostIsSavedOnceAndForwardedToAFriendsChat() {
        // imFriends leaves the first argument signed in, so the feed opened below belongs to
        // 10002, whose only friend is 10001.
        FriendRun.imFriends("10002", "10001");
        FriendDynamicActivity dynamics = AppRun.start(FriendDynamicActivity.class, new Intent().putExtra("user_key", ""));
        ListView list = dynamics.findViewById(R.id.list_view);
        // row returns the adapter position, header counted, and retries up to 20 times half a
        // second apart while the feed loads.
        int post = FriendRun.row(list, "发布在同萌会的 我的披风设计");
        // Menu item id 1 saves the post's image. The long settle covers the download. A second
        // save of the same post gives the already-saved toast instead of the success toast.
        dynamics.onContextItemSelected(menuItem(1, post));
        AppRun.settle(3000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        dynamics.onContextItemSelected(menuItem(1, post));
        AppRun.settle(500);
        assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());

        // Menu item id 2 forwards the post. The app starts ChooseFriendsActivity for a result with
        // relay_chat set, and the test answers that request itself below.
        dynamics.onContextItemSelected(menuItem(2, post));
        ShadowActivity.IntentForResult pick = shadowOf(dynamics).getNextStartedActivityForResult();
        assertEquals(ChooseFriendsActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertTrue(pick.intent.getBooleanExtra("relay_chat", false));

        // The picker's answer is an ArrayList of RoleModel under identify. One APP_FRIEND with id
        // 10001 makes the forward go to 10001's chat.
        RoleModel friend = new RoleModel();
        friend.id = "10001";
        friend.type_friend = RoleModel.APP_FRIEND;
        shadowOf(dynamics).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("identify", new ArrayList<>(Collections.singletonList(friend))));
        AppRun.settle(3000);

        // Signed in as 10001, page 3 lists that user's conversations. The forward must appear as a
        // conversation with 10002 whose last message is the image placeholder.
        TabhostActivity tab = FriendRun.friendTab("10001", 3);
        ListView chats = FriendRun.page(tab, FriendChatFragment.class).findViewById(R.id.mRefreshListView);
        assertTrue(FriendRun.rows(chats), FriendRun.rows(chats).contains("10002 | "));
        assertTrue(FriendRun.rows(chats).contains("[图片]"));
    }

    /** The context menu's item id, chosen on the list row given. */
    private static MenuItem menuItem(int id, final int position) {
        // getMenuInfo is overridden so onContextItemSelected sees an AdapterContextMenuInfo
        // carrying the row's position. The view and the id are left null and 0.
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, 0);
            }
        };
    }

    @Test
    public void pickerOffersAClosedRoomOnlyToItsOwnerOrAdmins() {
        // After two rooms are closed on the server, the chat-room broadcast is sent from the open
        // tab and the test waits, so the closed states are known before the picker opens.
        TabhostActivity tab = FriendRun.friendTab("10001", 0);
        for (String room : new String[]{"@TGS#2ROOM01", "@TGS#UNIONG1"}) {
            FriendRun.closeRoom(room);
        }
        tab.sendBroadcast(new Intent("broad_cast_chat_room"));
        AppRun.settle(3000);

        Activity picker = AppRun.start(ChooseFriendsActivity.class, new Intent().putExtra("relay_chat", true));
        ListView list = picker.findViewById(R.id.list_view);
        // The closed general room shows the closed-room toast and is not picked. @TGS#UNIONG1 is
        // closed too, yet it must still be pickable for 10001, as the check below shows.
        FriendRun.tap(list, "综合聊天室");
        assertEquals("该聊天室已被关闭，无法发送消息!", ShadowToast.getTextOfLatestToast());
        FriendRun.tap(list, "星光公会公会聊天室");
        FriendRun.tap(list, "钓鱼交流");
        // Send returns the picks under identify. Two are expected, in either order, so their ids
        // are joined and searched rather than compared by index.
        picker.findViewById(R.id.send_text).performClick();
        List<RoleModel> picked = (List<RoleModel>) shadowOf(picker).getResultIntent().getSerializableExtra("identify");
        assertEquals(2, picked.size());
        assertTrue(picked.get(0).id + picked.get(1).id, (picked.get(0).id + picked.get(1).id).contains("@TGS#UNIONG1"));
        assertTrue((picked.get(0).id + picked.get(1).id).contains("@TGS#2ROOM02"));
    }

    @Test
    public void pickerReturnsTheFriendsPicked() {
        FriendRun.imFriends("10001", "10002");
        Activity picker = AppRun.start(ChooseFriendsActivity.class, new Intent().putExtra("relay_chat", true));
        // Starting with relay_chat true must show the forward title on the picker.
        assertTrue(FriendRun.texts(picker.getWindow().getDecorView()).contains("转发给好友"));
        // With nothing picked, send shows a toast instead of returning a result.
        picker.findViewById(R.id.send_text).performClick();
        AppRun.settle(200);
        assertEquals("请选择好友！", ShadowToast.getTextOfLatestToast());

        ListView list = picker.findViewById(R.id.list_view);
        // Rows are matched by the text 10002, so the friend's row must show that id.
        FriendRun.tap(list, "10002");
        picker.findViewById(R.id.send_text).performClick();
        // One pick finishes the picker with RESULT_OK and returns exactly that one RoleModel.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<RoleModel> picked = (List<RoleModel>) shadowOf(picker).getResultIntent().getSerializableExtra("identify");
        assertEquals(1, picked.size());
        assertEquals("10002", picked.get(0).id);
    }
}
