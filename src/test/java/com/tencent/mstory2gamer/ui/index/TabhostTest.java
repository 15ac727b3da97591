/*
 * Robolectric tests of TabhostActivity, the main screen. They cover tab switching and the URLs its
 * web pages load, guests sent to login, the onFragmentInteraction router and back handling. They
 * also cover the 小悦 icon, a CDK in the clipboard, the chat_key launch extra, the unread badge, the
 * birthday greeting, the team picker and the notification prompt. Each test builds the screen with
 * IndexRun.tabs, mostly as "10001". It reads which fragment is visible with shown() and which
 * intent was started with IndexRun.started or AppRun.nextStarted.
 */
package com.tencent.mstory2gamer.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.LaunchActivity;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.usercenter.QQGameInfoHelper;
import com.tencent.mstory2gamer.api.usercenter.UserInfoUpdateApi;
import com.tencent.mstory2gamer.ui.cdk.CDKActivity;
import com.tencent.mstory2gamer.ui.friend.SearchFriendActivity;
import com.tencent.mstory2gamer.ui.index.fragment.CommunityFragment;
import com.tencent.mstory2gamer.ui.index.fragment.FriendFragment;
import com.tencent.mstory2gamer.ui.index.fragment.HotIndexFragment;
import com.tencent.mstory2gamer.ui.index.fragment.MoreFragment;
import com.tencent.mstory2gamer.ui.index.fragment.UserFragment;
import com.tencent.mstory2gamer.ui.login.LoginNewActivity;
import com.tencent.mstory2gamer.ui.setting.SettingActivity;
import com.tencent.mstory2gamer.ui.view.dialog.SelectTeamDialog;
import com.tencent.mstory2gamer.ui.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.app.Fragment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabhostTest {

    /**
     * Returns the first fragment of that class that is currently visible, or null. assertNull on
     * it therefore passes whether the page is hidden or was never added.
     */
    private static <T extends Fragment> T shown(TabhostActivity tabs, Class<T> cls) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isVisible()) {
                return cls.cast(f);
            }
        }
        return null;
    }

    /**
     * Clicks, then settles so fragment transactions and page loads triggered by the click have
     * run.
     */
    private static void tap(TabhostActivity tabs, int id) {
        tabs.findViewById(id).performClick();
        AppRun.settle(1000);
    }

    @Test
    public void tabsShowTheirPages() {
        TabhostActivity tabs = IndexRun.tabs("10001");
        assertTrue(shown(tabs, HotIndexFragment.class) != null);
        tap(tabs, R.id.radio_area);
        CommunityFragment area = shown(tabs, CommunityFragment.class);
        String url = shadowOf(IndexRun.web(area)).getLastLoadedUrl();
        assertTrue(url, url.contains("/jump?keyindex=19&daid=8&clientuin=10001&"));
        assertTrue(url, url.contains("u1=http%3A%2F%2F") && url.contains("%2Fevents_m.shtml%3FADTAG%3Dapp.menu.event&QQ=10001&roleLevel=45"));
        assertNull(shown(tabs, HotIndexFragment.class));
        // The 小悦 icon is hidden away from the index tab and shown again once the index tab
        // returns.
        assertEquals(View.GONE, tabs.findViewById(R.id.iamge_xiaoyue).getVisibility());
        tap(tabs, R.id.radio_more);
        MoreFragment more = shown(tabs, MoreFragment.class);
        assertTrue(shadowOf(IndexRun.web(more)).getLastLoadedUrl().contains("u1=http%3A%2F%2Fgame.example%2Fapp%2Fevent%2Fall.shtml"));
        tap(tabs, R.id.radio_me);
        assertTrue(shown(tabs, UserFragment.class) != null);
        tap(tabs, R.id.radio_friend);
        assertTrue(shown(tabs, FriendFragment.class) != null);
        tap(tabs, R.id.radio_index);
        assertTrue(shown(tabs, HotIndexFragment.class) != null);
        assertNull(shown(tabs, FriendFragment.class));
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.iamge_xiaoyue).getVisibility());
        // its own art, which carries 小悦 (the launcher icon doesn't)
        assertEquals(R.mipmap.ic_xiaoyue, shadowOf(((ImageView) tabs.findViewById(R.id.iamge_xiaoyue)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void guestsAreSentToLoginFromTheOtherTabs() {
        TabhostActivity tabs = IndexRun.tabs(null);
        IndexRun.drain();
        tap(tabs, R.id.radio_friend);
        IndexRun.started(LoginNewActivity.class);
        // The tap is refused: the radio group stays on the index tab and the friend page is never
        // shown.
        assertEquals(R.id.radio_index, ((RadioGroup) tabs.findViewById(R.id.radio_group)).getCheckedRadioButtonId());
        assertNull(shown(tabs, FriendFragment.class));
        assertTrue(shown(tabs, HotIndexFragment.class) != null);
    }

    @Test
    public void routerOpensScreensAndTabs() {
        TabhostActivity tabs = IndexRun.tabs("10001");
        IndexRun.drain();
        // on 热点 only the 我 and page actions pass
        tabs.onFragmentInteraction(0, TabhostActivity.ACTION_FIND_FRIEND);
        AppRun.settle(500);
        // On the hot tab this action starts nothing.
        assertNull(AppRun.nextStarted());
        tap(tabs, R.id.radio_area);
        // After switching to the area tab, the same action opens the friend search.
        tabs.onFragmentInteraction(0, TabhostActivity.ACTION_FIND_FRIEND);
        AppRun.settle(500);
        IndexRun.started(SearchFriendActivity.class);
        tabs.onFragmentInteraction(0, TabhostActivity.ACTION_SEETING);
        AppRun.settle(500);
        IndexRun.started(SettingActivity.class);
        // ACTION_TO_FRIEND_GAME switches to the friend tab and turns its inner pager to page 1.
        tabs.onFragmentInteraction("", TabhostActivity.ACTION_TO_FRIEND_GAME);
        AppRun.settle(1000);
        FriendFragment friends = shown(tabs, FriendFragment.class);
        assertEquals(1, ((android.support.v4.view.ViewPager) friends.getView().findViewById(R.id.mViewPager)).getCurrentItem());
        assertEquals(R.id.radio_friend, ((RadioGroup) tabs.findViewById(R.id.radio_group)).getCheckedRadioButtonId());
        tabs.onFragmentInteraction(0, TabhostActivity.ACTION_EVENT);
        AppRun.settle(500);
        assertTrue(IndexRun.started(WebViewActivity.class).getStringExtra("key_url").endsWith("/events_m.shtml?ADTAG=app.menu.event"));
        tabs.onFragmentInteraction(0, TabhostActivity.ACTION_FINISH);
        AppRun.settle(500);
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void backAsksOnceThenLeaves() {
        TabhostActivity tabs = IndexRun.tabs("10001");
        tap(tabs, R.id.radio_area);
        CommunityFragment area = shown(tabs, CommunityFragment.class);
        // Three history entries let the web view go back, so the first back press goes back in the
        // page instead of leaving the app.
        for (int i = 1; i <= 3; i++) {
            shadowOf(IndexRun.web(area)).pushEntryToHistory("http://game.example/app/event/e" + i + ".shtml");
        }
        tabs.onBackPressed();
        assertEquals(1, shadowOf(IndexRun.web(area)).getGoBackInvocations());
        tap(tabs, R.id.radio_index);
        // Clears toasts so the assertion reads the one from this back press.
        ShadowToast.reset();
        tabs.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // On the index tab, back leaves the community web view alone; the go-back count is still
        // 1.
        assertEquals(1, shadowOf(IndexRun.web(area)).getGoBackInvocations());
        assertFalse(tabs.isFinishing());
        // A second press right after the prompt finishes the activity.
        tabs.onBackPressed();
        assertTrue(tabs.isFinishing());
    }

    @Test
    public void xiaoyueOpensTheRoleCard() {
        TabhostActivity tabs = IndexRun.tabs("10001");
        IndexRun.drain();
        tap(tabs, R.id.iamge_xiaoyue);
        Intent card = IndexRun.started(WebViewActivity.class);
        assertTrue(card.getStringExtra("key_url").endsWith("/app/xiaoyue/index.shtml"));
        // The default of true makes a missing extra fail the check as well.
        assertFalse(card.getBooleanExtra("key_show_share", true));
        WebViewActivity page = AppRun.start(WebViewActivity.class, card);
        assertEquals("游戏小悦", ((TextView) page.findViewById(R.id.tilte_text)).getText().toString());
    }

    @Test
    public void xiaoyueWithoutARoleOpensTheRoleBinding() {
        // "10003" is expected to have no bound game role, so the icon opens the role binding page
        // with a toast.
        TabhostActivity tabs = IndexRun.tabs("10003");
        IndexRun.drain();
        tap(tabs, R.id.iamge_xiaoyue);
        assertTrue(IndexRun.started(WebViewActivity.class).getStringExtra("key_url").endsWith("/app/select-brk.shtml"));
        assertEquals("您还没有绑定游戏角色", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCdkInTheClipboardOffersTheExchange() {
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Set before the launch, because the main screen checks the clipboard while starting.
        clip.setPrimaryClip(ClipData.newPlainText("cdk", "ABCD1234EFGH"));
        TabhostActivity tabs = IndexRun.tabs("10001");
        IndexRun.drain();
        android.app.Dialog d = IndexRun.dialog();
        assertEquals("ABCD1234EFGH", ((TextView) d.findViewById(R.id.mTvDesc)).getText().toString());
        d.findViewById(R.id.mTvOk).performClick();
        AppRun.settle(500);
        assertEquals("ABCD1234EFGH", IndexRun.started(CDKActivity.class).getStringExtra("cdk"));
        // Accepting the offer empties the clipboard, so the same code is not offered again.
        assertEquals("", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void chatKeyOpensTheChatTab() {
        // The first launch signs the user in and is then closed; the second launch passes chat_key
        // true to the launcher.
        IndexRun.tabs("10001").finish();
        TabhostActivity tabs = IndexRun.launch(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class).putExtra("chat_key", true));
        assertTrue(shown(tabs, FriendFragment.class) != null);
        assertEquals(R.id.radio_friend, ((RadioGroup) tabs.findViewById(R.id.radio_group)).getCheckedRadioButtonId());
    }

    @Test
    public void unreadMessagesShowOnTheBadge() {
        TabhostActivity tabs = IndexRun.tabs("10001");
        TextView point = tabs.findViewById(R.id.tab_point);
        // The badge starts from the current unread count, so one message shows before + 1, and 100
        // more are capped as "99+".
        int before = com.tencent.mstory2gamer.presenter.im.presenter.FriendshipManagerPresenter.hasUnread();
        IndexRun.messagesFrom("10002", 1);
        assertEquals(String.valueOf(before + 1), point.getText().toString());
        assertEquals(View.VISIBLE, point.getVisibility());
        IndexRun.messagesFrom("10002", 100);
        assertEquals("99+", point.getText().toString());
    }

    @Test
    public void startUpRecordsTheDeviceAndGreetsOnTheBirthday() {
        IndexRun.tabs("10002").finish();
        // Saves today's date in yyyy-MM-dd form as the user's birthday on the server before the
        // next launch.
        UserInfoUpdateApi api = new UserInfoUpdateApi(this, (o, e, r) -> { });
        api.birthday = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        api.exec();
        AppRun.settle(1000);
        IndexRun.launch();
        Intent greeting = IndexRun.started(WebViewActivity.class);
        assertTrue(greeting.getStringExtra("key_url").endsWith("/app/srkl.html"));
        String[] device = new String[1];
        // The launch recorded the device as "ANDROID" for this qq on the server.
        QQGameInfoHelper.getDevice("10002", (o, e, r) -> device[0] = r.args1Str);
        AppRun.settle(1000);
        assertEquals("ANDROID", device[0]);
        // once a year
        IndexRun.launch();
        // A second launch on the same day starts nothing.
        assertNull(AppRun.nextStarted());
    }

    @Test
    public void theTeamPickerShowsUntilATeamIsChosen() {
        TabhostActivity tabs = IndexRun.tabs("10001");
        android.app.Dialog picker = IndexRun.dialog();
        // The first showing dialog at start is the team picker.
        assertTrue(picker instanceof SelectTeamDialog);
        picker.findViewById(R.id.btn_select_now).performClick();
        AppRun.settle(1000);
        ((android.widget.RadioButton) picker.findViewById(R.id.radio_group3).findViewWithTag("E")).setChecked(true);
        // With the radio tagged "E" checked, the next-team button shows 巴西, which the yes button
        // then confirms.
        picker.findViewById(R.id.btn_look_next).performClick();
        assertEquals("巴西", ((TextView) picker.findViewById(R.id.text_team_name)).getText().toString());
        picker.findViewById(R.id.btn_image_yes).performClick();
        AppRun.settle(1000);
        assertTrue(picker.findViewById(R.id.text_team_result).isShown());
        assertEquals("巴西", ((TextView) picker.findViewById(R.id.text_team_result)).getText().toString());
        picker.dismiss();
        tabs.finish();
        IndexRun.launch();
        // After a team is chosen, a later launch does not show the picker again.
        assertFalse(IndexRun.dialog() instanceof SelectTeamDialog);
    }

    @Test
    public void withNotificationsOffTheStartAsksToTurnThemOn() {
        android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are turned off before the start so the launch asks about them.
        shadowOf(nm).setNotificationsEnabled(false);
        IndexRun.tabs("10001");
        IndexRun.drain();
        android.app.Dialog ask = null;
        // Keeps the last showing dialog that has an OK button.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            ask = d.isShowing() && d.findViewById(R.id.mTvOk) != null ? d : ask;
        }
        ask.findViewById(R.id.mTvOk).performClick();
        // OK opens the system's application details settings.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, AppRun.nextStarted().getAction());
    }
}
