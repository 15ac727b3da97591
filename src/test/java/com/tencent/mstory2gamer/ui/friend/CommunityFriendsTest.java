/*
 * Covers the community friend features across screens: the list on the 互动 tab and on the
 * user-centre friend screen, opening chat, profile, search and dynamics from there, deleting a
 * friend from both the community and game pages, and sending, seeing and accepting friend
 * requests. Each test starts from a fresh server. FriendRun.imFriends takes the user's qq first,
 * then that user's friends. For example, ("10001", "10002", "10003") shows "2位好友" for 10001.
 * friendTab is called with 2 for the community fragment and 1 for the game fragment.
 */
package com.tencent.mstory2gamer.ui.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.ui.friend.fragment.FriendGameFragment;
import com.tencent.mstory2gamer.ui.friend.fragment.FrientAppFragment;
import com.tencent.mstory2gamer.ui.index.IndexRun;
import com.tencent.mstory2gamer.ui.index.TabhostActivity;
import com.tencent.mstory2gamer.ui.message.MessageActivity;
import com.tencent.mstory2gamer.ui.usercenter.MeRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 互动 tab's community friends: the IM friend list, requests, deleting. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFriendsTest {

    @Before
    public void setUp() {
        AppRun.freshServer();
    }

    @Test
    public void communityPageListsTheImFriendsAndARowOpensChat() {
        // 10001 has the single friend 10002, so the page shows "1位好友".
        FriendRun.imFriends("10001", "10002");
        TabhostActivity tab = FriendRun.friendTab("10001", 2);
        View page = FriendRun.page(tab, FrientAppFragment.class);
        ListView list = page.findViewById(R.id.mLv);
        // The failure message is every text on the page, to help when the row is missing.
        assertTrue(FriendRun.texts(page), FriendRun.rows(list).contains("10002"));
        assertTrue(FriendRun.rows(list).contains("1位好友"));

        FriendRun.tap(list, "10002");
        FriendRun.assertChatWith("10002");
    }

    @Test
    public void userCentreFriendsScreenListsTheImFriends() {
        FriendRun.imFriends("10001", "10002");
        FriendActivity friends = AppRun.start(FriendActivity.class, new Intent());
        String shown = FriendRun.texts(friends.getWindow().getDecorView());
        assertTrue(shown, shown.contains("社区好友"));
        assertTrue(FriendRun.rows((ListView) friends.findViewById(R.id.mLv)).contains("10002"));
    }

    @Test
    public void userCentreFriendsScreenOpensTheChatProfileSearchAndDynamics() {
        FriendRun.imFriends("10001", "10002");
        FriendActivity friends = AppRun.start(FriendActivity.class, new Intent());
        ListView list = friends.findViewById(R.id.mLv);
        // FriendRun.drain() is called before the taps.
        FriendRun.drain();
        FriendRun.tap(list, "10002");
        FriendRun.assertChatWith("10002");
        // The avatar opens the profile with role_key id 10002. mTvFind opens search and mTvLook
        // opens friend dynamics.
        FriendRun.rowView(list, "10002").findViewById(R.id.mIvIcon).performClick();
        assertEquals("10002", ((RoleModel) IndexRun.started(OtherInfoIndexActivity.class).getSerializableExtra("role_key")).id);
        friends.findViewById(R.id.mTvFind).performClick();
        IndexRun.started(SearchFriendActivity.class);
        friends.findViewById(R.id.mTvLook).performClick();
        IndexRun.started(FriendDynamicActivity.class);
    }

    @Test
    public void deletingAFriendDropsItOnBothSides() {
        FriendRun.imFriends("10001", "10002", "10003");
        TabhostActivity tab = FriendRun.friendTab("10001", 2);
        ListView list = FriendRun.page(tab, FrientAppFragment.class).findViewById(R.id.mLv);
        assertTrue(FriendRun.rows(list), FriendRun.rows(list).contains("2位好友"));

        FriendRun.press(list, "10003");
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(FriendRun.texts(menu.getWindow().getDecorView()).contains("删除"));
        ((ListView) menu.findViewById(R.id.mLv)).performItemClick(null, 0, 0);
        AppRun.settle(2000);
        assertFalse(FriendRun.rows(list).contains("10003"));
        assertTrue(FriendRun.rows(list).contains("10002"));
        // The count drops from two friends to one, and 10002 stays.
        assertTrue(FriendRun.rows(list).contains("1位好友"));

        // Opening 10003's own community page shows that 10001 was removed on that side too.
        tab = FriendRun.friendTab("10003", 2);
        list = FriendRun.page(tab, FrientAppFragment.class).findViewById(R.id.mLv);
        assertFalse(FriendRun.rows(list).contains("10001"));
    }

    @Test
    public void deletingOnTheGamePageReloadsTheGameFriends() {
        FriendRun.imFriends("10001", "10002", "10003");
        TabhostActivity tab = FriendRun.friendTab("10001", 1);
        ListView list = FriendRun.page(tab, FriendGameFragment.class).findViewById(R.id.mLv);
        // A game friend is long-pressed and the first menu entry is chosen.
        FriendRun.press(list, "小鱼儿");
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.mLv)).performItemClick(null, 0, 0);
        AppRun.settle(3000);
        // the game friend stays (the game knows it), and no IM friend shows up as a game friend
        assertTrue(FriendRun.rows(list), FriendRun.rows(list).contains("小鱼儿"));
        assertFalse(FriendRun.rows(list).contains("10003"));
    }

    @Test
    public void aRequestFromAProfileLightsTheDotAndWaitsInTheRequestList() {
        FriendRun.imFriends("10001");
        // 10002 finds 10001 and asks from the profile page
        AppRun.signIn("10002");
        FriendRun.drain();
        SearchFriendActivity search = AppRun.start(SearchFriendActivity.class, new Intent());
        ((android.widget.EditText) search.findViewById(R.id.mEtClear)).setText("10001");
        search.findViewById(R.id.mBtnSearch).performClick();
        AppRun.settle(2000);
        FriendRun.tap((ListView) search.findViewById(R.id.mLv), "10001");
        OtherInfoIndexActivity profile = AppRun.start(OtherInfoIndexActivity.class, FriendRun.drain());
        profile.findViewById(R.id.btn_add_friend).performClick();
        AppRun.settle(1000);
        assertEquals("申请成功！", ShadowToast.getTextOfLatestToast());
        // The profile closes itself after a successful request.
        assertTrue(profile.isFinishing());

        TabhostActivity tab = FriendRun.friendTab("10001", 2);
        View hub = FriendRun.hub(tab);
        // On 10001's hub the dot is visible, and the message entry starts MessageActivity.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.mIvPoint).getVisibility());
        hub.findViewById(R.id.layout_msg).performClick();
        Intent msg = FriendRun.drain();
        assertEquals(MessageActivity.class.getName(), msg.getComponent().getClassName());

        MessageActivity requests = AppRun.start(MessageActivity.class, msg);
        ListView list = requests.findViewById(R.id.mLv);
        assertTrue(FriendRun.texts(requests.getWindow().getDecorView()).contains("好友申请"));
        View row = FriendRun.rowView(list, "10002");
        // A visible add button marks the request from 10002 as pending.
        assertEquals(View.VISIBLE, row.findViewById(R.id.mBtnAdd).getVisibility());
    }

    @Test
    public void theProfileTitlesAddFriendReachesTheRequestList() {
        FriendRun.imFriends("10001");
        AppRun.signIn("10002");
        FriendRun.drain();
        // The profile title's "+好友" path toasts "申请成功" without the "！" that btn_add_friend shows,
        // and it hides itself after the request.
        OtherInfoIndexActivity profile = MeRun.profileOf("10001");
        TextView add = profile.findViewById(R.id.send_text);
        assertTrue(FriendRun.texts(profile.getWindow().getDecorView()).contains("+好友"));
        add.performClick();
        AppRun.settle(1000);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, add.getVisibility());

        // The test switches to 10001 to see the request arrive.
        AppRun.signIn("10001");
        MessageActivity requests = AppRun.start(MessageActivity.class, new Intent());
        View row = FriendRun.rowView((ListView) requests.findViewById(R.id.mLv), "10002");
        assertEquals(View.VISIBLE, row.findViewById(R.id.mBtnAdd).getVisibility());
    }

    @Test
    public void acceptingARequestMakesBothFriends() {
        FriendRun.imFriends("10001");
        // FriendRun.ask is called with 10002 and then 10001.
        FriendRun.ask("10002", "10001");
        AppRun.signIn("10001");
        MessageActivity requests = AppRun.start(MessageActivity.class, new Intent());
        ListView list = requests.findViewById(R.id.mLv);
        FriendRun.rowView(list, "10002").findViewById(R.id.mBtnAdd).performClick();
        AppRun.settle(1000);
        assertEquals("已成功添加该好友！", ShadowToast.getTextOfLatestToast());
        View row = FriendRun.rowView(list, "10002");
        // Once the request is accepted, its add button is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.mBtnAdd).getVisibility());

        // 10002's community page now lists 10001, and 10002's request dot is hidden.
        TabhostActivity tab = FriendRun.friendTab("10002", 2);
        assertTrue(FriendRun.texts(FriendRun.page(tab, FrientAppFragment.class)).contains("10001"));
        assertEquals(View.GONE, FriendRun.hub(tab).findViewById(R.id.mIvPoint).getVisibility());
    }
}
