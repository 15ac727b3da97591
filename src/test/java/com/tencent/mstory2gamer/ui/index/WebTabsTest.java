/*
 * Robolectric tests of the web pages on the main tab screen. Each test opens the screen for user
 * 10001 on one tab through onTab and takes the WebView of the fragment tagged fragment_area. It
 * then gives that WebView a loaded URL or a JavaScript-bridge call through IndexRun and drives the
 * share dialog, the friend chooser or the long-press menu. Results come back from what the WebView
 * last evaluated or loaded, from toasts, from started intents and from the last C2C message AppRun
 * recorded for friend 10002. Most share checks expect an appShareResult call whose JSON carries
 * the shared content or title, the link and a result of 1.
 */
package com.tencent.mstory2gamer.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMMessage;
import com.tencent.mstory2gamer.AppRun;
import com.tencent.mstory2gamer.R;
import com.tencent.mstory2gamer.api.model.RoleModel;
import com.tencent.mstory2gamer.ui.friend.ChooseFriendsActivity;
import com.tencent.mstory2gamer.ui.friend.OtherInfoIndexActivity;
import com.tencent.mstory2gamer.ui.im.ChatActivity;
import com.tencent.mstory2gamer.ui.index.fragment.CommunityFragment;
import com.tencent.mstory2gamer.ui.index.fragment.FriendFragment;
import com.tencent.mstory2gamer.ui.index.fragment.MoreFragment;
import com.tencent.mstory2gamer.ui.usercenter.AlbumWallActivity;
import com.tencent.mstory2gamer.ui.view.dialog.SelectTeamDialog;
import com.tencent.mstory2gamer.wxapi.WXEntryActivity;
import com.tencent.sdk.utils.Aes4Utils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class WebTabsTest {

    /**
     * Address the activity page is reported as loaded at. The share checks look for it as the
     * link, so a share must carry the page on screen and not the tab's start address.
     */
    private static final String PAGE = "http://game.example/app/event/e1.shtml";
    /**
     * Image address returned by the hit test in the long-press test. FileUtil.getURlFileName of
     * it, plus .png, gives the file name the saved copy is expected under.
     */
    private static final String POSTER = "http://images.example/stub/event/poster1.png";

    /** 10001's main screen on the tab given, its page loaded at PAGE with a description. */
    private static TabhostActivity onTab(int tab) {
        TabhostActivity tabs = IndexRun.tabs("10001");
        // Every dialog shown while the screen opens is dismissed, so later lookups of the latest
        // dialog find the share or action dialog this test opens and not one left over from
        // start-up.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        tabs.findViewById(tab).performClick();
        // Settling and then draining lets the tab switch and the work it queued finish before any
        // test reads the page or its WebView.
        AppRun.settle(1000);
        IndexRun.drain();
        return tabs;
    }

    /**
     * Looks the fragment up by tag only. In the Weibo test the same tag is reused after a tab
     * switch, so the WebView returned depends on which fragment holds the tag at the time of the
     * call.
     */
    private static WebView web(TabhostActivity tabs, String tag) {
        WebView web = IndexRun.web(tabs.getSupportFragmentManager().findFragmentByTag(tag));
        return web;
    }

    /**
     * Covers three share routes from the activity page: the top share button to QQ, the same
     * button to a friend in chat, and a share that the page itself asks for through
     * NativeInterface action 2, sent to WeChat friends.
     */
    @Test
    public void theActivityPageSharesAndHearsTheResult() {
        TabhostActivity tabs = onTab(R.id.radio_area);
        WebView web = web(tabs, "fragment_area");
        IndexRun.loaded(web, PAGE);
        // The page hands its description through the local_obj bridge. The expected content is
        // only the text before the img tag, so the markup must be stripped from what is shared.
        IndexRun.page(web, "local_obj", "showSource", "周末双倍经验 <img src=\"http://images.example/stub/e1.png\">");
        tabs.findViewById(R.id.mIvShare).performClick();
        IndexRun.dialog().findViewById(R.id.layout_qq).performClick();
        AppRun.settle(1000);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The reply is a JSON object passed as one quoted string argument, which is why its quotes
        // are escaped, as in appShareResult("{\"content\":...,\"result\":1}").
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("appShareResult(\"{") && js.contains("\\\"content\\\":\\\"周末双倍经验\\\"")
                && js.contains("\\\"link\\\":\\\"" + PAGE + "\\\"") && js.contains("\\\"result\\\":1"));
        // to a friend in chat: the card links the page shown, not the tab's start page
        tabs.findViewById(R.id.mIvShare).performClick();
        IndexRun.dialog().findViewById(R.id.layout_chat).performClick();
        // Hands the chooser's intent back with friend 10002 picked. The card then goes out as a
        // custom element in a C2C message to that friend.
        AppRun.chooseFriend(tabs, shadowOf(tabs).getNextStartedActivityForResult().intent, "10002");
        // The card data escapes slashes as \/, so they are turned back into / before the URL is
        // searched for.
        String card = new String(((TIMCustomElem) AppRun.lastC2CMessage("10002").getElement(0)).getData()).replace("\\/", "/");
        assertTrue(card, card.contains(PAGE));

        // the page asks for a share of another page, to WeChat friends
        IndexRun.page(web, "NativeInterface", "call",
                "{\"action\":2,\"params\":{\"title\":\"抽奖\",\"content\":\"来抽奖吧\",\"link\":\"http://game.example/app/event/lottery.shtml\"}}");
        IndexRun.dialog().findViewById(R.id.layout_weichat).performClick();
        AppRun.settle(1000);
        // Starts WXEntryActivity with the intent the share started, so the reply it carries comes
        // back into the app. The check after it shows the result reached the page.
        AppRun.start(WXEntryActivity.class, IndexRun.started(WXEntryActivity.class));
        js = shadowOf(web).getLastEvaluatedJavascript();
        // The result names the title and link that the page asked to share, not PAGE.
        assertTrue(js, js.contains("\\\"title\\\":\\\"抽奖\\\"") && js.contains("lottery.shtml") && js.contains("\\\"result\\\":1"));
    }

    /**
     * Weibo replies arrive as a new intent to TabhostActivity. The activity page gets the result
     * through evaluated JavaScript. The discover page gets it through a loaded javascript: URL
     * with unescaped JSON, which is why the two checks read different sources.
     */
    @Test
    public void weiboSharesFromTheActivityAndDiscoverPagesAnswerThePage() {
        TabhostActivity tabs = onTab(R.id.radio_area);
        WebView web = web(tabs, "fragment_area");
        IndexRun.loaded(web, PAGE);
        tabs.findViewById(R.id.mIvShare).performClick();
        IndexRun.dialog().findViewById(R.id.layout_weibo).performClick();
        AppRun.settle(1000);
        // the Weibo app answers by bringing the sharing screen back with a new intent
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(tabs, IndexRun.started(TabhostActivity.class));
        String js = shadowOf(web).getLastEvaluatedJavascript();
        // The null check keeps the message readable when no JavaScript was evaluated at all.
        assertTrue(js, js != null && js.contains("\\\"link\\\":\\\"" + PAGE + "\\\"") && js.contains("\\\"result\\\":1"));

        tabs.findViewById(R.id.radio_more).performClick();
        AppRun.settle(1000);
        web = web(tabs, "fragment_area"); // the 发现 page, added last under the same tag
        String guide = "http://web.example/cp/a20170823xszn/m.htm";
        IndexRun.loaded(web, guide);
        // The discover page's share button is found inside that fragment's own view, not in the
        // activity's layout.
        tabs.getSupportFragmentManager().findFragmentByTag("fragment_area").getView().findViewById(R.id.mIvShare).performClick();
        IndexRun.dialog().findViewById(R.id.layout_weibo).performClick();
        AppRun.settle(1000);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(tabs, IndexRun.started(TabhostActivity.class));
        // Here the reply is read with getLastLoadedUrl, because it arrives as a javascript: URL
        // whose JSON quotes are not escaped.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:appShareResult(") && url.contains("\"link\":\"" + guide + "\"") && url.contains("\"result\":1"));
    }

    /**
     * The discover tab's share button stays hidden until a listed page loads. An address from the
     * list with a query and an anchor added still counts. Moving on to a page of the same site
     * that is not listed hides the button again.
     */
    @Test
    public void discoverOffersShareOnListedPagesOnly() {
        TabhostActivity tabs = onTab(R.id.radio_more);
        WebView web = web(tabs, "fragment_area");
        MoreFragment more = null;
        // The discover fragment is found by type and its WebView is taken from it directly. The
        // tag lookup above is not relied on here.
        for (android.support.v4.app.Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            more = f instanceof MoreFragment ? (MoreFragment) f : more;
        }
        web = IndexRun.web(more);
        View share = more.getView().findViewById(R.id.mIvShare);
        assertEquals(View.GONE, share.getVisibility());
        // A listed address with a query string and an anchor appended must still show the button.
        IndexRun.loaded(web, "http://web.example/cp/a20170823xszn/m.htm?ADTAG=app#top");
        assertEquals(View.VISIBLE, share.getVisibility());
        // shared to a friend in chat, the card links this page, not the tab's start page
        share.performClick();
        IndexRun.dialog().findViewById(R.id.layout_chat).performClick();
        AppRun.chooseFriend(tabs, shadowOf(tabs).getNextStartedActivityForResult().intent, "10002");
        String card = new String(((TIMCustomElem) AppRun.lastC2CMessage("10002").getElement(0)).getData()).replace("\\/", "/");
        assertTrue(card, card.contains("web.example/cp/a20170823xszn/m.htm"));
        // Calls the WebViewClient directly, as a link followed on the page would, with a page of
        // the same site that is not on the list.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://web.example/cp/a20170823xszn/other.htm");
        assertEquals(View.GONE, share.getVisibility());
    }

    /**
     * Each NativeInterface action number opens its own destination. Action 1 opens the profile, 5
     * a C2C chat, 4 the album wall, 10 the team dialog, and 8 the friend tab on its second page.
     */
    @Test
    public void pageCallsOpenProfilesChatsAlbumsAndTabs() {
        TabhostActivity tabs = onTab(R.id.radio_area);
        WebView web = web(tabs, "fragment_area");
        // The friend's QQ goes to the page encrypted with Aes4Utils.encryptQQ. The profile and
        // chat intents must carry it decrypted, as 10002.
        String friend = "{\"qq\":\"" + Aes4Utils.encryptQQ("10002") + "\"}";
        IndexRun.page(web, "NativeInterface", "call", "{\"action\":1,\"params\":" + friend + "}");
        assertEquals("10002", ((RoleModel) IndexRun.started(OtherInfoIndexActivity.class).getSerializableExtra("role_key")).qq);
        IndexRun.page(web, "NativeInterface", "call", "{\"action\":5,\"params\":" + friend + "}");
        Intent chat = IndexRun.started(ChatActivity.class);
        assertEquals("10002", ((RoleModel) chat.getSerializableExtra("role_key")).id);
        assertEquals(TIMConversationType.C2C, chat.getSerializableExtra("type"));
        IndexRun.page(web, "NativeInterface", "call", "{\"action\":4}");
        IndexRun.started(AlbumWallActivity.class);
        IndexRun.page(web, "NativeInterface", "call", "{\"action\":10}");
        assertTrue(IndexRun.dialog() instanceof SelectTeamDialog);
        IndexRun.dialog().dismiss();
        IndexRun.page(web, "NativeInterface", "call", "{\"action\":8}");
        FriendFragment friends = (FriendFragment) tabs.getSupportFragmentManager().findFragmentByTag("fragment_friend");
        assertTrue(friends.isVisible());
        // Item 1 is the second page of the friend tab's pager.
        assertEquals(1, ((ViewPager) friends.getView().findViewById(R.id.mViewPager)).getCurrentItem());
        // links to other apps leave the page
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/chat"));
        assertEquals("weixin://dl/chat", AppRun.nextStarted().getDataString());
    }

    /** Long-presses the page and picks the item at that place of the menu shown; returns its text. */
    private static String longPress(WebView web, int item) {
        web.showContextMenu();
        // Expects the context menu as an AlertDialog with a list. The item id is passed as well,
        // so the click carries the same arguments a tap would.
        android.widget.ListView menu = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        String text = menu.getAdapter().getItem(item).toString();
        menu.performItemClick(null, item, menu.getAdapter().getItemId(item));
        return text;
    }

    /**
     * Save writes the poster under the SDK image folder, named from its URL plus .png. Forwarding
     * then sends that same saved file as an image message to 10002.
     */
    @Test
    public void longPressOnAnImageSavesItOrSendsItToAFriend() {
        TabhostActivity tabs = onTab(R.id.radio_area);
        CommunityFragment area = (CommunityFragment) tabs.getSupportFragmentManager().findFragmentByTag("fragment_area");
        WebView web = IndexRun.web(area);
        shadowOf(web).setHitTestResult(org.robolectric.shadows.ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, POSTER));
        assertEquals("保存", longPress(web, 0));
        // Waits longer here so the image is saved before the file is checked.
        AppRun.settle(3000);
        String saved = com.tencent.mstory2gamer.utils.im.FileUtil.getURlFileName(POSTER) + ".png";
        // File.length() is 0 for a missing file, so this check requires a file that exists and is
        // not empty.
        assertTrue(new java.io.File(com.tencent.sdk.base.config.SDKConfig.SystemConstants.IMG, saved).length() > 0);

        assertEquals("转发给好友", longPress(web, 1));
        AppRun.settle(500);
        Intent choose = shadowOf(tabs).getNextStartedActivityForResult().intent;
        assertEquals(ChooseFriendsActivity.class.getName(), choose.getComponent().getClassName());
        AppRun.chooseFriend(tabs, choose, "10002");
        TIMMessage last = AppRun.lastC2CMessage("10002");
        assertTrue(last.getElement(0) instanceof com.tencent.TIMImageElem);
        // The image element's path ends in the saved file name, so forwarding reuses the file
        // saved above.
        assertTrue(((com.tencent.TIMImageElem) last.getElement(0)).getPath().endsWith(saved));
    }
}
